/*
 * Base of the member-server exceptions; NameData.post throws it directly for any status other than
 * 200, 401, 403 or 5xx.
 */
package com.obmelin.http;

/**
 * 所有访问会员服务器的异常
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
