/*
 * Holds a status code and the raw body bytes; getBody decodes those bytes as UTF-8 again on each
 * call.
 */
package com.cmic.tyrz_android_common.http;

import java.nio.charset.StandardCharsets;

public class HttpResponse {

    public final int code;
    public final byte[] data;

    public HttpResponse(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public String getBody() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
