/*
 * Accepts a listener, URL, method and JSON body, and currently does nothing with them.
 */
package com.quanozo.saassdk;

public final class RequestDispatcher {
    public static void dispatchRequest(IRequestListener iRequestListener, String url, String method, String jsonString) {
    }
}
