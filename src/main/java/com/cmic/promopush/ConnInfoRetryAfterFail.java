/*
 * Sends the getConnInfo POST again using the headers and body stored on the given
 * ConnInfoCallback, and sends the reply back to that same callback. Its AES key can therefore
 * still decrypt the answer and its RetryBean keeps counting. Nothing is rebuilt, so the timestamp,
 * traceId and sign are those of the first attempt.
 */
package com.cmic.promopush;

import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import java.util.HashMap;

class ConnInfoRetryAfterFail implements Runnable {


    /**
     * 请求成功重试，说明服务器错误
     */

    private final ConnInfoCallback callback;


    public ConnInfoRetryAfterFail(ConnInfoCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {


        HashMap<String, Object> headers = callback.headers;
        HashMap<String, Object> body = callback.body;


        HttpRequest request = new HttpRequest("https://push.promo.example/mqttlive/getConnInfo", headers, body, "POST");
        RzLogUtils.d("HttpEngine", "url：" + "https://push.promo.example/mqttlive/getConnInfo" + ",header: " + JsonUtils.getJsonFromObjectMap(headers) + ",body: " + JsonUtils.getJsonFromObjectMap(body));
        new androidx.versionedparcelable.AsyncHttpCall().execute(request, callback, null);
    }
}
