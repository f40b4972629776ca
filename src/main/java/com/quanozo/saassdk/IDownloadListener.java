/*
 * Every callback names its bookCode, so one listener can tell apart the downloads of different
 * books.
 */
package com.quanozo.saassdk;

/**
 * Download progress of one book, reported on the main thread.
 */
public interface IDownloadListener {
    void onStart(String bookCode);

    void onProgress(String bookCode, float progress);

    void onFinish(String bookCode);

    void onError(String bookCode, int errorCode, String errorMsg);
}
