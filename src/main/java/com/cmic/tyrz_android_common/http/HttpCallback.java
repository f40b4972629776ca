/*
 * Receives the outcome of a request from HttpRequester.execute or HttpDownloader.download.
 */
package com.cmic.tyrz_android_common.http;

public interface HttpCallback {

    void onSuccess(HttpResponse response);

    void onError(HttpError error);
}
