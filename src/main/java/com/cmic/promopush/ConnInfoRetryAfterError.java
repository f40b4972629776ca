package com.cmic.promopush;

import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import java.util.HashMap;

/**
 * Re-sends getConnInfo after an HTTP error or a failed resultCode. It uses the same stored headers and body and goes back
 * to the same callback, so the retry count carries across attempts.
 */
class ConnInfoRetryAfterError implements Runnable {


    private final ConnInfoCallback callback;


    public ConnInfoRetryAfterError(ConnInfoCallback callback) {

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
