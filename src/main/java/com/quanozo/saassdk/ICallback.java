/*
 * Carries the outcome of one request as parsed JSON or an error code and message. Only onSuccess
 * must be implemented, because onError has a body that passes the error on to ErrorNotifier.
 */
package com.quanozo.saassdk;

import org.json.JSONObject;

/**
 * Result of one EllaNet request. onError has an empty default body, the same as ErrorNotifier, so a
 * success-only lambda (EllaReaderApi.translate) drops errors.
 */
public interface ICallback {
    void onSuccess(JSONObject json);

    default void onError(String code, String msg) {
        ErrorNotifier.notifyError(this, code, msg);
    }
}
