/*
 * Holds one live-host reply as a plain bean: a status code, a message and a typed payload kept
 * under content. It does no checks of its own, so callers read the code themselves.
 */
package com.lornelio.xbase.qk.bean;

/**
 * Envelope of the live host: {code, message, content}. Code 200 is success.
 */
public class ResponseLiveData<T> {

    private int code;
    private String message;
    private T content;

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

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
