/*
 * Sends three signed API calls (book rental, word lookup and Chinese text segmentation) through
 * the viewer's native HTTPS call. Each public method builds a two-element array holding a JSON
 * body and an equivalent query string, then passes it to dispatchRequest. dispatchRequest rejects
 * the call if the reader is marked active or the parameters could not be built. Otherwise it stops
 * any running download and runs doRequest on the network executor. doRequest marks the reader
 * active around the blocking call, so concurrent requests are reported as busy with code 1012.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.quanozo.QuanoZoViewer;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class EllaNet {
    public EllaNet() {
    }

    public static void rentBook(Activity activity, int mode, String sign, ICallback callback) {
        dispatchRequest(activity,mode,"/rest/api/service/cloudorder/order/rent/book",
                buildJsonParams(sign), callback);
    }

    public static void queryWord(Context activity, int mode, String sign, String word, int type, String uid, ICallback callback) {
        dispatchRequest(activity,mode, "/clouduser/word/v1/queryWord",
                buildWordParams(sign,word,type,uid), callback);
    }

    public static void segmentChinese(Context activity, int mode, String sign, String queryText, ICallback callback) {
        dispatchRequest(activity,mode, "/rest/api/service/clouduser/alinlp/v1/chineseSegmentation",
                buildQueryParams(sign,queryText), callback);
    }

    /**
     * params[0] is the JSON body and params[1] the query string. A status of "1" in the response
     * is success; any other status passes the server's code and message to the callback.
     * Unparseable JSON gives 1010 with the raw text, and an empty response gives 1010 with
     * "response is null".
     */
    private static void doRequest(Context activity, int mode, String url, String[] params, ICallback callback) {
        QuanoZoViewer.initLib(activity);
        QuanoZoViewer.initJNI(activity, activity.getAssets());
        QuanoZoViewer.setServerMode(mode);
        // Marks the reader active for the duration of the blocking call, so dispatchRequest turns
        // away overlapping requests.
        EllaReaderApi.getInstance().setReaderActive(true);
        String result = QuanoZoViewer.onPostHttpsRequest(url, params[0], params[1]);
        ReaderUtils.resetCocosActivity();
        EllaReaderApi.getInstance().setReaderActive(false);
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                String status = json.optString("status");
                String code = json.optString("code");
                String message = json.optString("message");
                if (TextUtils.equals("1", status)) {
                    callback.onSuccess(json);
                } else {
                    callback.onError(code,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(String.valueOf(1010),result);
            }
        } else {
            callback.onError(String.valueOf(1010),"response is null");
        }
    }

    /**
     * Busy requests always fail with code 1012 and are also written to the error log.
     */
    private static void notifyBusy(ICallback callback) {
        String message = "The request is in progress,please try again later";
        callback.onError(String.valueOf(1012),message);
        ReaderUtils.logError("EllaNet",message);
    }

    /**
     * Query values are inserted without URL encoding. A JSONException makes this return null,
     * which dispatchRequest reports as code 1011.
     */
    private static String[] buildJsonParams(String sign) {
        try {
            String appPackage = SaasApp.getApplication().getPackageName();
            String appSign = ReaderUtils.getSignatureMd5();
            String deviceCode = AndroidDeviceCode.getDeviceCode(SaasApp.getApplication());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appPackage",appPackage);
            jsonObject.put("appSign",appSign);
            jsonObject.put("deviceCode",deviceCode);
            jsonObject.put("sign",sign);
            String urlParams = String.format("appPackage=%s&appSign=%s&deviceCode=%s&sign=%s",
                    appPackage,appSign,deviceCode,sign);
            return new String[]{jsonObject.toString(),urlParams};
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] buildQueryParams(String sign, String text) {
        try {
            String appPackage = SaasApp.getApplication().getPackageName();
            String appSign = ReaderUtils.getSignatureMd5();
            String deviceCode = AndroidDeviceCode.getDeviceCode(SaasApp.getApplication());
            // sign must itself be JSON text; if it does not parse, the method returns null and the
            // request fails with 1011. A sign without appKey gives an empty appKey.
            JSONObject signObj = new JSONObject(sign);
            String appKey = signObj.optString("appKey");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appPackage",appPackage);
            jsonObject.put("appSign",appSign);
            jsonObject.put("deviceCode",deviceCode);
            jsonObject.put("sign",sign);
            jsonObject.put("queryText",text);
            jsonObject.put("appKey",appKey);
            String urlParams = String.format("appKey=%s&appPackage=%s&appSign=%s&deviceCode=%s&queryText=%s&sign=%s",
                    appKey,appPackage,appSign,deviceCode,text,sign);
            return new String[]{jsonObject.toString(),urlParams};
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] buildWordParams(String sign, String word, int type, String uid) {
        try {
            // The TreeMap sorts keys, so the JSON body and query string both list appPackage,
            // appSign, deviceCode, sign, type, uid, word in that order.
            TreeMap<String, String> mapObj = new TreeMap<>();
            String appPackage = SaasApp.getApplication().getPackageName();
            String appSign = ReaderUtils.getSignatureMd5();
            String deviceCode = AndroidDeviceCode.getDeviceCode(SaasApp.getApplication());
            mapObj.put("appPackage",appPackage);
            mapObj.put("appSign",appSign);
            mapObj.put("deviceCode",deviceCode);
            mapObj.put("word",word);
            mapObj.put("uid",uid);
            mapObj.put("type",String.valueOf(type));
            mapObj.put("sign",sign);
            JSONObject queryParam = new JSONObject();
            StringBuilder urlParams = new StringBuilder();
            for(Map.Entry<String,String> entry : mapObj.entrySet()){
                queryParam.put(entry.getKey(),entry.getValue());
                urlParams.append(entry.getKey()).append("=")
                        .append(entry.getValue()).append("&");
            }
            int len = urlParams.length();
            // Drops the trailing "&"; the map always holds seven entries, so the builder is never
            // empty here.
            urlParams.deleteCharAt(len-1);
            return new String[]{queryParam.toString(),urlParams.toString()};
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void requestAsync(Context activity, int mode, String url, String[] params, ICallback callback) {
        // Any running download is stopped before the request, so its listener receives the 1022
        // pause notice.
        DownloadControl.getInstance().stop();
        AppExecutors.runNetworkTask(() -> doRequest(activity,mode,url, params, callback));
    }

    private static void dispatchRequest(Context activity, int mode, String url, String[] params, ICallback callback) {
        // The busy check happens at dispatch time, and the busy error is delivered on the task
        // executor. A null params array is reported synchronously on the caller's thread.
        if(EllaReaderApi.getInstance().isReaderActive()) {
            AppExecutors.runTask(() -> reportBusy(callback));
        } else if (params == null) {
            String message = "request param failed";
            callback.onError(String.valueOf(1011),message);
            ReaderUtils.logError("EllaNet",message);
        } else {
            AppExecutors.runTask(() -> requestAsync(activity,mode, url, params,callback));
        }
    }

    public static void reportBusy(ICallback callback) {
        EllaNet.notifyBusy(callback);
    }
}
