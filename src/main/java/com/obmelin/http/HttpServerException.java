/*
 * NameData.post throws this for any status of 500 or above, after the 401 and 403 checks.
 */
package com.obmelin.http;

/**
 * 服务器内部错误（5xx）
 */
public class HttpServerException extends HttpException {
    public HttpServerException(String message) {
        super(message);
    }

    public HttpServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
