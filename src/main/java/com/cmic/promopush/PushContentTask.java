/*
 * Builds and sends the signed getPushContent pull on the worker thread that rescPreload starts. It
 * also fills in the request fields of the shared requestBundle, so the bundles, task and user
 * callback move on together to PushContentCallback. The sign mixes the MD5 of the app's signing
 * bytes with the SDK version, pushId, traceId, appid and timestamp. The reply is handled
 * asynchronously, and exceptions thrown while building the request go to the handler given to the
 * constructor.
 */
package com.cmic.promopush;

import android.text.TextUtils;

import com.cmic.promopush.ViewFinder;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.EncUtil;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;

import java.util.HashMap;

class PushContentTask extends ThreadUtils.SafeRunnable {
    final PromoPush promoPush;
    final String pushId;
    final String contactId;
    final ConcurrentBundle requestBundle;
    final ConcurrentBundle eventBundle;
    final PromoPush.OnCallBack callback;

    /**
     * The handler passed to the superclass is the one rescPreload builds to report uncaught
     * failures as ExceptionUnknown.
     */
    public PushContentTask(PromoPush promoPush, Thread.UncaughtExceptionHandler tryHandler, String pushId, String contactId, ConcurrentBundle requestBundle, ConcurrentBundle eventBundle, PromoPush.OnCallBack callback) {
        super(tryHandler);
        this.promoPush = promoPush;
        this.pushId = pushId;
        this.contactId = contactId;
        this.requestBundle = requestBundle;
        this.eventBundle = eventBundle;
        this.callback = callback;
    }

    @Override
    public void runSub() {
        String appName = promoPush.mContext.getPackageName();

        byte[] signArray = SignUtil.getSign(promoPush.mContext, appName);

        String sign = EncUtil.getMD5String(signArray);
        //这里要生成一个自己的traceid;
        String traceId = UmcUtils.getSimpleUUID();
        String timestamp = TimeUtils.getCurrentTime();
        // The left operand is already a String, so '1' is appended as the character 1 and not as
        // its numeric code. The order of the parts fixes the sign.
        String token = sign + "promo_push_android_2.1.0" + '1' + pushId + traceId + promoPush.mAppid + timestamp;
        token = MD5STo16Byte.getMD5Str32(token);
        // The token is lowercased only when the MD5 helper returned a value; a null token is still
        // put into the body.
        if (token != null) {
            token = token.toLowerCase();
        }
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("interfaceVersion", "2.0");
        headers.put("timestamp", timestamp);
        headers.put("traceId", traceId);
        HashMap<String, Object> body = new HashMap<>();
        body.put("sdkVersion", "promo_push_android_2.1.0");
        body.put("pushId", pushId);
        body.put("appid", promoPush.mAppid);
        body.put("clientType", "1");
        // contactId is optional; when it is empty the pull is not limited to one contact.
        if (!TextUtils.isEmpty(contactId)) {
            body.put("contactId", contactId);
        }
        body.put("sign", token);
        // These fields go into the same bundle that PushContentCallback and callBackOnMainThread
        // complete later, so the log describes this request.
        ViewFinder.putTraceId(requestBundle, traceId);
        ViewFinder.putRequestType(requestBundle, "eventReachbyPull");
        ViewFinder.putPushId(requestBundle, pushId);
        // A second clock read, so requestTime can differ slightly from the signed timestamp.
        ViewFinder.putRequestTime(requestBundle, TimeUtils.getCurrentTime());
        ViewFinder.putSdkVersion(requestBundle, "promo_push_android_2.1.0");
        PushContentCallback pushContentCallback = new PushContentCallback(PushContentTask.this);
        HttpRequest request = new HttpRequest("https://push.promo.example/personalized/getPushContent", headers, body, "POST");

        RzLogUtils.d("HttpEngine", "url：" + "https://push.promo.example/personalized/getPushContent" + ",header: " + JsonUtils.getJsonFromObjectMap(headers) + ",body: " + JsonUtils.getJsonFromObjectMap(body));
        // Returns at once; the reply arrives in PushContentCallback, which holds this task for its
        // bundles, contactId and user callback.
        new androidx.versionedparcelable.AsyncHttpCall().execute(request, pushContentCallback, null);


    }
}
