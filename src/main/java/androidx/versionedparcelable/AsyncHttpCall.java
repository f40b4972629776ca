/*
 * Sends an HTTP request off the caller's thread. execute wraps HttpRequester.execute(request,
 * callback) in a SafeRunnable, hands it to ThreadUtils' sub-thread executor and returns at once.
 */
package androidx.versionedparcelable;

import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.http.HttpRequester;
import com.cmic.tyrz_android_common.utils.ThreadUtils;

/**
 * The push SDK's asynchronous HTTP call (com.cmic.tyrz_android_common), moved here by R8:
 * execute(request, callback, extra) sends the request on a sub thread through HttpRequester. The
 * third argument is passed as null by every caller.
 */
public class AsyncHttpCall {

    public void execute(final HttpRequest request, final HttpCallback callback, Object extra) {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                // A fresh HttpRequester is made per call, so no requester instance is shared
                // between calls.
                new HttpRequester().execute(request, callback);
            }
        });
    }
}
