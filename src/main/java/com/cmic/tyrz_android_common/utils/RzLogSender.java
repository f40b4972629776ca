/*
 * Sends one log record to a fixed HTTPS endpoint without blocking the caller. The static
 * initializer reads parentSDKVersion by reflection once, when the class loads. sendLog then works
 * on a background thread. It builds a signed header map and adds app and device fields to the
 * caller's ConcurrentBundle. It wraps both into a JSON header/body pair and posts them
 * asynchronously. The callback only logs whether the send succeeded.
 */
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.mixsdk.MixSdkVersion;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.http.HttpResponse;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RzLogSender {

    public final static String LOGURL = "https://log1.auth.example:9443/log/logReport";
    public final static String TAG = "RzLogSender";
    /**
     * Stays "" unless the reflective read in the static block finds a non-empty value; every
     * sendLog call copies it into the log.
     */
    public static String parentSDKVersion="";
    static {
        // The field is read through reflection and every Throwable is caught. If the field is
        // missing or inaccessible at runtime, class loading still succeeds and the version stays
        // empty.
        try {
            String declaredVersion = MixSdkVersion.parentSDKVersion;
            Field parentSDKVersionField = MixSdkVersion.class.getField("parentSDKVersion");
            String name = (String) parentSDKVersionField.get(null);
            if (!TextUtils.isEmpty(name)) {
                parentSDKVersion = name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; all work runs on a sub-thread. The caller's mCachedLog is modified in
     * place, so the bundle keeps the added fields after the call.
     */
    public static void sendLog(final Context context, final String appid, final ConcurrentBundle mCachedLog) {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                HashMap header = new HashMap<>();
                String timeStamp = TimeUtils.getCurrentTime();
                String nonce = UmcUtils.generateNonce32();
                header.put("version", "2.0");
                header.put("systemtime", timeStamp);
                header.put("appid", appid);
                header.put("msgid", nonce);

                // The signed string concatenates version, appid, timestamp and nonce in the same
                // order and with the same values as the header entries above. Changing any header
                // value without changing this string makes them disagree.
                header.put("sign", MD5STo16Byte
                        .getMD5Str32("2.0" + appid + timeStamp + nonce + "YOUR_SIGN_SALT"));

                mCachedLog.putString("appid", appid);
                mCachedLog.putString("parentSDKVersion", parentSDKVersion);
                mCachedLog.putString("appName", RzPackageUtils.getAppName(context));
                mCachedLog.putString("appVersion", RzPackageUtils.getVersionInformation(context));
                mCachedLog.putString("clientType", "android");
                mCachedLog.putString("operatorType", RzTelephonyUtils.getSimOperator(context));
                mCachedLog.putString("networkType",
                        String.valueOf(RzTelephonyUtils.getNetWorkType(context)));
                mCachedLog.putString("brand", RzTelephonyUtils.getDeviceBrand());
                mCachedLog.putString("AID", RzTelephonyUtils.getAID());
                mCachedLog.putString("reqDevice", RzTelephonyUtils.getDeviceModel());
                mCachedLog.putString("reqSystem", RzTelephonyUtils.getBuildVersion());


                // Despite the variable names, the bundle built from mCachedLog ends up under
                // body.log, and the signed map goes under "header".
                JSONObject headerJsonObject =
                        JsonUtils.getJsonObjectFromMap(mCachedLog.getValue());

                JSONObject bodyJsonObject = JsonUtils.getJsonObjectFromMap(header);

                JSONObject logJsonObject = new JSONObject();
                // If the put fails, the exception is only printed and the body is sent without a
                // "log" key.
                try {
                    logJsonObject.put("log", headerJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("header", bodyJsonObject);
                params.put("body", logJsonObject);


                HttpCallback mHttpCallback = new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        RzLogUtils.d(TAG, "send log ");
                    }

                    @Override
                    public void onError(HttpError error) {
                        RzLogUtils.d(TAG, "send log error");

                    }
                };
                // No separate HTTP headers are passed; the signed fields travel inside the JSON
                // body, which is why the debug line prints a null header.
                HttpRequest httpRequest = new HttpRequest(LOGURL, null, params, "POST");
                RzLogUtils.d("HttpEngine", "url：" + LOGURL + ",header: " + JsonUtils.getJsonFromObjectMap(null)
                        + ",body: " + JsonUtils.getJsonFromObjectMap(params));
                new androidx.versionedparcelable.AsyncHttpCall().execute(httpRequest, mHttpCallback, null);
            }
        });
    }
}
