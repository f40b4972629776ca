/*
 * Holds one request's values; method is the HTTP verb passed to setRequestMethod.
 */
package com.cmic.tyrz_android_common.http;

import java.util.Map;

/**
 * One request: headers become HTTP headers, a non-null body is sent as a JSON object.
 */
public class HttpRequest {

    public final String url;
    /**
     * Each value is turned into text with String.valueOf, so a null value is sent as "null".
     */
    public final Map<String, ?> headers;
    public final Map<String, ?> body;
    public final String method;

    public HttpRequest(String url, Map<String, ?> headers, Map<String, ?> body, String method) {
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.method = method;
    }
}
