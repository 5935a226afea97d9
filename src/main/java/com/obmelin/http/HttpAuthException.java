/*
 * NameData.post throws this first, before any other status check, and catching HttpException also
 * catches it.
 */
package com.obmelin.http;

/**
 * 服务器拒绝访问（401、403）
 */
public class HttpAuthException extends HttpException {
    public HttpAuthException(String message) {
        super(message);
    }

    public HttpAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
