/*
 * Joins a query string onto a URL.
 */
package com.cmic.tyrz_android_common.utils;

public class UrlUtils {

    /**
     * Appends the query to the URL, after "?" or, when it already has a query, after "&".
     */
    public static String appendUri(String url, String query) {
        // E.g. "a?x=1" with "y=2" gives "a?x=1&y=2", and "a" gives "a?y=2"; the query is not
        // encoded.
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
