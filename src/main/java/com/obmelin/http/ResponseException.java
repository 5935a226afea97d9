/*
 * Extends HttpException, so the throws HttpException clauses in NameData also cover it.
 */
package com.obmelin.http;

/**
 * 服务器的回复无法读取
 */
public class ResponseException extends HttpException {
    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
