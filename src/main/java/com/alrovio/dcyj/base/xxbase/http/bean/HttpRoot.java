package com.alrovio.dcyj.base.xxbase.http.bean;

/**
 * Envelope of every reply on the OKHttp path: {"code":200,"message":"...","data":...}.
 * code 200 means success; StringCallBack sends any other code to onError with message.
 */
public class HttpRoot<T> {
    public int code;
    public String message;
    public T data;
}
