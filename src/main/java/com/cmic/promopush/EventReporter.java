/*
 * Builds analytics event packets and sends them over HTTP. postEventAsync unpacks a bundle on a
 * worker thread and calls postEvent. postEvent assembles the form parameters (credentials, app and
 * SDK info, device aid, two signatures) and a header map from buildBaseParams, then posts them to
 * eventUrl. The EventResponseCallback it attaches carries every input needed to resend the event.
 * eventUrl is shared static state: it starts from the value saved in the "event_configsp"
 * preferences, falls back to a built-in address, and is replaced by EventResponseCallback when the
 * server sends a new one.
 */
package com.cmic.promopush;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.tyrz_android_common.http.HttpRequester;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.EncUtil;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.RzPackageUtils;
import com.cmic.tyrz_android_common.utils.RzTelephonyUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class EventReporter {

    /**
     * This is read once at class load. Because EventResponseCallback both assigns this field and
     * saves the same key, a new address applies to later posts in this process and is loaded again
     * on the next start.
     */
    public static String eventUrl = SPUtils.getInstance("event_configsp").getString("event_remote_url", "https://da.mmarket.com/udata_v5/appsdk/posteventlog");

    /**
     * 构建公参
     * @param appId appId
     * @param sendTime 时间
     * @return 公参
     */
    public static HashMap<String, Object> buildBaseParams(String appId, String sendTime) {
        // A fresh traceId is made on each call, so every post gets its own id even when two events
        // share a sendTime.
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("protocolVersion", "1.0");
        headers.put("interfaceVersion", "2.0");
        headers.put("appId", appId);
        headers.put("traceId", UmcUtils.getSimpleUUID());
        headers.put("timestamp", sendTime);
        return headers;
    }

    /**
     * 异步发送事件
     *
     * @param context   上下文
     * @param appId     应用ID
     * @param appSecret 应用密钥
     * @param bundle 携带的属性
     */
    public static void postEventAsync(final Context context, final String appId, final String appSecret, final ConcurrentBundle bundle) {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                ConcurrentHashMap<String, Object> map = bundle.getValue();
                // eventName is taken out of the map so that it travels as its own parameter rather
                // than inside data; a missing or empty name becomes "". rzzzid is left in the map,
                // so it goes both inside data and, when non-empty, as a header.
                String eventName = (String) map.get("eventName");
                eventName = TextUtils.isEmpty(eventName) ? "" : eventName;
                map.remove("eventName");
                String rzzzid = (String) map.get("rzzzid");
                postEvent(context, appId, appSecret, eventName, JsonUtils.getJsonFromObjectMap(map), rzzzid, TimeUtils.getCurrentTime(), true);
            }
        });
    }

    /**
     * 发送事件包
     *
     * @param context          上下文
     * @param appId            应用ID
     * @param appSecret        应用密钥
     * @param eventName        事件名
     * @param data             data字段
     * @param rzzzId           RZZZ_ID
     * @param sendTime         发送时间
     * @param canSaveOnFailure 是否允许失败时保存到缓存（重试调用时设为false）
     */
    public static void postEvent(Context context, String appId, String appSecret, String eventName, String data, String rzzzId, String sendTime, boolean canSaveOnFailure) {
        HashMap<String, String> eventParams = new HashMap<>();
        // An exception thrown before the request is handed off, such as one from reading the
        // package signature, is swallowed here. The callback is then never created, so the event
        // is neither sent nor cached.
        try {
            eventParams.put("TID", appSecret);
            eventParams.put("pid", "1");
            eventParams.put("sdkVersion", "promo_push_android_2.1.0");
            eventParams.put("appName", RzPackageUtils.getAppName(context));
            eventParams.put("appVersion", RzPackageUtils.getVersionInformation(context));
            eventParams.put("appId", appId);
            eventParams.put("sendTime", sendTime);
            eventParams.put("protocolVersion", "1.0");

            String aid = RzTelephonyUtils.getAID();
            eventParams.put("aid", aid);
            eventParams.put("eventName", eventName);
            eventParams.put("data", data);

            byte[] appSign = SignUtil.getSign(context, context.getPackageName());
            eventParams.put("appsign", EncUtil.getMD5String(appSign));
            // The sign is an MD5 over appId, "1.0", the SDK version string, sendTime, aid and
            // eventName joined in that order. These literals repeat the protocolVersion and
            // sdkVersion values put above, so both places must change together to stay consistent.
            String eventSign = MD5STo16Byte.getMD5Str32(appId + "1.0" + "promo_push_android_2.1.0" + sendTime + RzTelephonyUtils.getAID() + eventName);
            eventParams.put("sign", eventSign);

            HashMap<String, Object> headers = buildBaseParams(appId, sendTime);
            // The rzzzid header is added only when it is non-empty; otherwise the headers hold
            // just the five base fields.
            if (!TextUtils.isEmpty(rzzzId)) {
                headers.put("rzzzid", rzzzId);
            }

            // 发起网络请求发送事件包
            new HttpRequester()
                    .post(eventUrl, headers, eventParams,
                            new EventResponseCallback(canSaveOnFailure, appId, appSecret, eventName, data, rzzzId, sendTime));

        } catch (Exception e) {
            // 发送异常时忽略
        }
    }
}
