package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's com.lzy.okgo.model.Response (OkGo is not served): the outcome of one
 * request as handed to a callback. A success carries the parsed body; an error carries the
 * exception that describes it (its message is what the user is shown). code() is the HTTP
 * status, or -1 when no HTTP reply came. Only the members the app calls.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;
    private int code = -1;

    private Response() {
    }

    public static <T> Response<T> success(T body, int httpCode) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = httpCode;
        return response;
    }

    /** httpCode is -1 when no HTTP reply came (network failure). body may hold what was parsed. */
    public static <T> Response<T> error(T body, int httpCode, Throwable throwable) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = httpCode;
        response.exception = throwable;
        return response;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
