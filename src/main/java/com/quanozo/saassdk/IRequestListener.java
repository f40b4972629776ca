/*
 * Outcome of a request about one book, keyed by bookId, with string error codes.
 */
package com.quanozo.saassdk;

public interface IRequestListener {
    void onSuccess(String bookId);

    void onError(String bookId, String code, String msg);
}
