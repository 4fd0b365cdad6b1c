package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * Stand-in for OkGo 3.x: the result handed to callbacks. On success the body is set; on error the
 * exception is set (never null) and the code is -1 when no HTTP response arrived.
 */
public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;
    private final Headers headers;

    public Response(T body, int code, Throwable exception, Headers headers) {
        this.body = body;
        this.code = code;
        this.exception = exception;
        this.headers = headers;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public Headers headers() {
        return headers;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", body=" + body + ", exception=" + exception + "}";
    }
}
