/*
 * Static hooks for a download listener: one for a status code with message, one for float
 * progress, one for a finished book code.
 */
package com.quanozo.saassdk;

public final class DownloadNotifier {
    public static void notifyStatus(IDownloadListener listener, String bookCode, int status, String message) {
    }

    public static void notifyProgress(IDownloadListener listener, String bookCode, float progress) {
    }

    public static void notifyFinished(IDownloadListener listener, String bookCode) {
    }
}
