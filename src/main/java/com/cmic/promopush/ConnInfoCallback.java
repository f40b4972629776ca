/*
 * Handles the reply to the getConnInfo request that PromoPush.getConfigInfo builds. An HTTP error,
 * or a reply whose resultCode is not success, posts a ConnInfoRetryAfterError on the push thread's
 * handler after the RetryBean's duration, but only while retryBean.useOne() returns true. A
 * success reply has data.resultdata decrypted with the AES key made for that request. The result
 * is parsed into a PushConfigBean and handed, with a new startConn log bundle, to
 * PromoPush.establishMQttConnection. The retry runnable reads headers and body from this object
 * and uses it again as its callback, so one RetryBean is shared across all attempts.
 */
package com.cmic.promopush;

import android.content.Context;
import android.os.Handler;

import com.cmic.promopush.ViewFinder;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.bean.RetryBean;
import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.AESUtils;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.RzLogSender;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.cmic.tyrz_android_common.base.ResultCode;

class ConnInfoCallback implements HttpCallback {
    /**
     * The raw AES key whose RSA-encrypted form was sent as reqSecrect in the request body, so only
     * this key can decrypt the resultdata of the reply.
     */
    private final byte[] key;
    private final Context context;
    private final Handler handler;
    private final RetryBean retryBean;
    /**
     * Package-private, together with body, so a retry can resend the exact first request;
     * timestamp, traceId and sign are not rebuilt.
     */
    final HashMap<String, Object> headers;
    final HashMap<String, Object> body;
    /**
     * The getConnInfo log bundle from getConfigInfo. It is sent again after every attempt,
     * carrying that attempt's result code.
     */
    private final ConcurrentBundle bundle;
    final PromoPush promoPush;
    private final String pushId;

    public ConnInfoCallback(PromoPush promoPush, byte[] key, String pushId, Context context, Handler handler, RetryBean retryBean, HashMap<String, Object> headers, HashMap<String, Object> body, ConcurrentBundle bundle) {
        this.promoPush = promoPush;
        this.key = key;
        this.pushId = pushId;
        this.context = context;
        this.handler = handler;
        this.retryBean = retryBean;
        this.headers = headers;
        this.body = body;
        this.bundle = bundle;
    }

    @Override
    public void onError(HttpError error) {
        //这里要重试
        if (retryBean.useOne()) {
            //做重试
            handler.postDelayed(new ConnInfoRetryAfterError(this), retryBean.getDuration());

        }
        // Each failed attempt sends the same shared bundle again, carrying this attempt's HTTP
        // error code.
        ViewFinder.putResultCode(bundle, String.valueOf(error.code));
        RzLogSender.sendLog(context, promoPush.mAppid, bundle);
    }

    @Override
    public void onSuccess(final HttpResponse response) {

        try {
            //先解析返回状态码

            JSONObject concurrentJSONObject = new JSONObject(response.getBody());
            String resultCode = concurrentJSONObject.getString("resultCode");
            // The value is thrown away, but getString still throws when desc is missing. Such a
            // reply then goes to the catch, where no log is sent and no retry is scheduled.
            concurrentJSONObject.getString("desc");
            if (ResultCode.Success.equals(resultCode)) {
                JSONObject dataObj = concurrentJSONObject.getJSONObject("data");

                String resultData = dataObj.optString("resultdata");

                // Decrypts with the same key that was generated for this request, so a reply meant
                // for an earlier request with another key cannot be read here.
                String configInfoStr = AESUtils.decrypt(key, resultData);

                JSONObject configInfo = new JSONObject(configInfoStr);
                RzLogUtils.d(PromoPush.TAG, "configInfo" + configInfo.toString());
                //开始对解密后的数据进行解析
                String host = configInfo.getString("host");
                int port = configInfo.getInt("port");
                String clientId = configInfo.getString("clientId");
                String userName = configInfo.getString("username");
                String topic = configInfo.getString("topic");
                int keepAlive = configInfo.getInt("keepAlive");
                int qos = configInfo.getInt("qos");
                boolean cleanSession = configInfo.getBoolean("cleanSession");
                int autoReconnectTimes = configInfo.getInt("autoReconnectTimes");
                int autoReconnectInterval = configInfo.getInt("autoReconnectInterval");

                // These two values become retry_times and retry_interval, which getConfigInfo
                // reads when it builds the next RetryBean. Server settings therefore govern later
                // getConnInfo retries, with the interval in seconds.
                SPUtils.getInstance("push_config_sp").put("retry_times", autoReconnectTimes);
                SPUtils.getInstance("push_config_sp").put("retry_interval", autoReconnectInterval);

                PushConfigBean pushConfigBean = new PushConfigBean(host, port, clientId, userName, topic, keepAlive, qos, cleanSession, autoReconnectTimes, autoReconnectInterval);

                // This local hides the field only inside this block. It starts a separate
                // startConn log, while the getConnInfo field bundle is still completed at the end.
                ConcurrentBundle bundle = new ConcurrentBundle();

                String traceId = UmcUtils.getSimpleUUID();
                if (traceId == null) {
                    traceId = "";
                }
                bundle.putString("traceId", traceId);
                bundle.putString("requestType", "startConn");

                bundle.putString("sdkVersion", "promo_push_android_2.1.0");
                String appid = promoPush.mAppid;
                if (appid == null) {
                    appid = "";
                }
                bundle.putString("appid", appid);
                String pushid = pushId;
                if (pushid == null) {
                    pushid = "";
                }
                bundle.putString("pushid", pushid);
                String requestTime = TimeUtils.getCurrentTime();
                if (requestTime == null) {
                    requestTime = "";
                }
                bundle.putString("requestTime", requestTime);
                promoPush.establishMQttConnection(context, handler, pushConfigBean, bundle);
            } else {
                // Once the retries are used up, a failed resultCode is only logged and nothing
                // more is attempted.
                if (retryBean.useOne()) {
                    //做重试
                    handler.postDelayed(new ConnInfoRetryAfterError(this), retryBean.getDuration());

                }
            }
            // Outside the if block, so this is the field bundle of the getConnInfo request and not
            // the startConn bundle built above.
            ViewFinder.putResultCode(bundle, resultCode);
            RzLogSender.sendLog(context, promoPush.mAppid, bundle);


        } catch (JSONException e) {
            // A malformed reply, or one missing any required config key, ends here with no retry
            // and no log entry.
            e.printStackTrace();
        }
    }
}
