/*
 * Carries a failed request's status code and message to HttpCallback.onError.
 */
package com.cmic.tyrz_android_common.http;

/**
 * code is the HTTP status, or -1 when no answer came (no connection, time-out, write failure).
 */
public class HttpError {

    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
