package com.lornelio.xbase.qk.bean;

/**
 * Envelope of the shop hosts: {code, message, data}. Code 200 is success; RequestBack turns 201
 * (Base64 data) into 200 with the decoded data.
 */
public class ResponseData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
