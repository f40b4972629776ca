/*
 * Runs a GET through HttpRequester and writes the response body to path before passing the
 * response on.
 */
package com.cmic.tyrz_android_common.http;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a URL into a file on the calling thread; the file is written before onSuccess.
 */
public class HttpDownloader {

    public void download(String url, final String path, final HttpCallback callback) {
        new HttpRequester().execute(new HttpRequest(url, null, null, "GET"), new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Try-with-resources closes the file before onSuccess runs, so the callback sees
                // the complete file.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(response.data);
                } catch (IOException e) {
                    // A write failure is reported as code -1, and the return keeps onSuccess from
                    // also being called.
                    callback.onError(new HttpError(-1, String.valueOf(e.getMessage())));
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(HttpError error) {
                callback.onError(error);
            }
        });
    }
}
