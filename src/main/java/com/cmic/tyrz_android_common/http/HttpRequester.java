/*
 * Runs blocking HTTP requests with HttpURLConnection and reports each result to an HttpCallback.
 * Before connecting, the URL's origin can be replaced through a system property. The body is sent
 * as UTF-8 JSON, the whole response is read into memory, and the connection is closed after the
 * callback has run.
 */
package com.cmic.tyrz_android_common.http;

import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The SDK's HTTP engine. Each server's origin (scheme://host[:port]) comes from the setting
 * "cmic.server.&lt;host&gt;", whose default is the origin written in the URL.
 */
public class HttpRequester {

    /**
     * A POST whose params become the JSON body.
     */
    public void post(String url, Map<String, ?> headers, Map<String, ?> params, HttpCallback callback) {
        execute(new HttpRequest(url, headers, params, "POST"), callback);
    }

    /**
     * Sends the request on the calling thread and reports to the callback: onSuccess for a 2xx
     * answer, onError otherwise.
     */
    public void execute(HttpRequest request, HttpCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(request.url)).openConnection();
            // Ten-second limits on connecting and on each read; a timeout arrives as an
            // IOException and is reported with code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method);
            if (request.headers != null) {
                for (Map.Entry<String, ?> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // JsonUtils.getJsonFromObjectMap turns the map into JSON text, which is
                    // encoded as UTF-8 to match the Content-Type charset.
                    out.write(JsonUtils.getJsonFromObjectMap(request.body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the status class: 204 / 100 = 2 is success, while 304 or
            // 404 goes to onError with the server's message.
            if (code / 100 != 2) {
                callback.onError(new HttpError(code, connection.getResponseMessage()));
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                callback.onSuccess(new HttpResponse(code, data.toByteArray()));
            }
        } catch (IOException e) {
            RzLogUtils.d("HttpEngine", request.url + " failed: " + e);
            // Any IO failure, including a failure writing the body, becomes code -1;
            // String.valueOf turns a null message into "null".
            callback.onError(new HttpError(-1, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                // Runs after the callback returns, so callbacks still run while the connection is
                // open.
                connection.disconnect();
            }
        }
    }

    public static String resolve(String url) {
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String origin = pathStart < 0 ? url : url.substring(0, pathStart);
        String host = origin.substring(hostStart).split(":")[0];
        return System.getProperty("cmic.server." + host, origin) + url.substring(origin.length());
    }
}
