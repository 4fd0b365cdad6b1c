package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo 3.x: the error given to onError for HTTP 404 and 5xx responses.
 */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
