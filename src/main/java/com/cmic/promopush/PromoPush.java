/*
 * Acts as the singleton entry point of the push SDK and connects its flows through shared state.
 * registerPush starts a background Looper thread whose handler runs getConfigInfo.
 * ConnInfoCallback decrypts the connection settings and calls establishMQttConnection, which
 * connects through MqttConnectionManager with a PushMessageCallback; arriving messages reach
 * onPushMessageArrive. rescPreload pulls content through PushContentTask, and both paths end in
 * callBackOnMainThread, which reports logs and events and hands JSON results to the user's
 * callback on the main thread. popup shows a cached promo matching a contact id. mPushId is
 * updated by registerPush, popup and rescPreload, and closePush relies on the mHandler that
 * registerPush creates.
 */
package com.cmic.promopush;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.promopush.ViewFinder;
import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.promopush.bean.PushConfigBean;
import com.cmic.promopush.bean.RetryBean;
import com.cmic.promopush.push.MqttConnection;
import com.cmic.promopush.push.MqttConnectListener;
import com.cmic.promopush.push.PushMessageCallback;
import com.cmic.promopush.push.base.MqttConnectionManager;
import com.cmic.promopush.push.base.bean.ConnectionConfig;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.utils.AESUtils;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;
import com.cmic.tyrz_android_common.utils.IRzLogger;
import com.cmic.tyrz_android_common.utils.JsonUtils;
import com.cmic.tyrz_android_common.utils.MD5STo16Byte;
import com.cmic.tyrz_android_common.utils.MD5Util;
import com.cmic.tyrz_android_common.utils.RSAUtil;
import com.cmic.tyrz_android_common.utils.RzDensityUtil;
import com.cmic.tyrz_android_common.utils.RzLogSender;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.SignUtil;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.cmic.tyrz_android_common.utils.TimeUtils;
import com.cmic.tyrz_android_common.utils.UmcUtils;
import com.cmic.tyrz_android_common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promo Push SDK 入口类
 */
public class PromoPush {
    /**
     * Shared log tag, also used by ConnInfoCallback and PushContentCallback.
     */
    public static final String TAG = "PromoPush";

    //静态实例
    private static PromoPush mInstance;
    //init消息推送回调
    private OnCallBack onPushCallback;
    //回调handler
    private volatile Handler mHandler;
    //appid
    final String mAppid;
    //mqtt链接对象
    private MqttConnection mConnection;
    //实例创建时生成的唯一id，随事件日志上报
    private final String mRzzzId;
    //pushid，开启推送和手动预加载时传入
    private String mPushId;
    //上下文对象
    Context mContext;
    //PromoDialog
    private PromoDialogFragment mDialogFragment;
    //广告弹窗回调
    private OnPromoDialogCallBack mPromoDialogCallBack;


    /**
     * Keeps the application context, so the long-lived singleton never holds on to an Activity
     * passed by the caller. Construction also schedules the app-start event, sends the init log
     * and starts a flush of the event cache.
     */
    private PromoPush(Context context, String appid, String pushId) {
        RzLogUtils.d(TAG, "static new PromoPush");
        this.mContext = context.getApplicationContext();
        this.mAppid = appid;
        this.mRzzzId = UmcUtils.getSimpleUUID();
        this.mPushId = pushId;
        //发送初始化事件
        ThreadUtils.executeSubThread(new AppStartEventTask(mContext, appid, pushId, mRzzzId));
        //上传日志
        uploadLog();
        //在子线程中处理事件缓存
        EventCache eventCache = EventCache.getInstance();
        Context appContext = this.mContext;
        synchronized (eventCache) {
            ThreadUtils.executeSubThread(new CacheFlushTask(eventCache, appContext));
        }

    }

    /**
     * Double-checked creation. Only the first call's context, appid and pushId are used, and
     * arguments of later calls are ignored, so the appid stays fixed for the life of the process.
     */
    public static PromoPush getInstance(Context context, String appid, String pushId) {
        if (mInstance == null) {
            synchronized (PromoPush.class) {
                if (mInstance == null) {
                    mInstance = new PromoPush(context, appid, pushId);
                }
            }
        }
        return mInstance;
    }

    /**
     * mqtt 消息送达回调
     *
     * @param topic
     * @param message
     */
    public void onPushMessageArrive(String topic, String message) {
        RzLogUtils.d(TAG, "receive msg topic is：" + topic + "," + "message：" + message);
        //开始解析消息
        try {
            JSONObject messageObject = new JSONObject(message);
            JSONObject dataObject = messageObject.getJSONObject("data");

            // Wraps the single data object in an array so that parseJson, which also parses the
            // data array of pulled content, can be reused.
            JSONArray promoArray = new JSONArray();
            promoArray.put(dataObject);

            String contactId = dataObject.optString("contactId");
            ConcurrentBundle requestBundle = new ConcurrentBundle();
            requestBundle.putString("requestType", "eventReachbyPush");
            String traceId = UmcUtils.getSimpleUUID();
            if (traceId == null) {
                traceId = "";
            }
            requestBundle.putString("traceId", traceId);
            requestBundle.putString("sdkVersion", "promo_push_android_2.1.0");
            String appid = mAppid;
            if (appid == null) {
                appid = "";
            }
            requestBundle.putString("appid", appid);
            String pushid = mPushId;
            if (pushid == null) {
                pushid = "";
            }
            requestBundle.putString("pushid", pushid);

            ConcurrentBundle eventBundle = new ConcurrentBundle();
            eventBundle.putString("eventName", "$eventReachbyPush");


            //解析数据
            final List<PromoContentBean> promos = PromoManager.InstanceHolder.getInstance().parseJson(promoArray.toString());

            //尝试缓存
            PromoManager.InstanceHolder.getInstance().updateCache(mContext, promos, contactId, new PromoManager.LoadCallback() {
                @Override
                public void onResult(String resultCode, List<PromoContentBean> result, String resultDesc) {
                    // onPushCallback is set only by registerPush. Without it neither the user
                    // callback nor the logs and events sent by callBackOnMainThread happen for
                    // this message.
                    if (onPushCallback != null) {
                        callBackOnMainThread(mContext, promos, eventBundle, requestBundle, onPushCallback, resultCode, result, resultDesc);
                    }
                }
            });


        } catch (JSONException e) {
            RzLogUtils.e(TAG, e);
        }
    }


    /**
     * 页面弹窗
     *
     * @param activity
     */
    public int popup(Activity activity, String push_id, String contact_id, OnPromoDialogCallBack promoDialogCallBack) {

        //基本参数不允许为空
        if (activity == null || TextUtils.isEmpty(contact_id)) {
            RzLogUtils.d(TAG, "activity or contactId should not null");
            return -3;
        }
        if (promoDialogCallBack == null) {
            RzLogUtils.d(TAG, "dialogListener should not null");
            return -3;
        }

        //保存弹窗回调
        mPromoDialogCallBack = promoDialogCallBack;

        // Only a non-empty push_id replaces the stored one, but requestBundle records push_id as
        // given, with null turned into an empty string.
        if (!TextUtils.isEmpty(push_id)) {
            mPushId = push_id;
        }

        ConcurrentBundle requestBundle = new ConcurrentBundle();
        ConcurrentBundle eventBundle = new ConcurrentBundle();

        if (contact_id == null) {
            contact_id = "";
        }
        try {
            //sendLog
            eventBundle.putString("contactId", contact_id);

            eventBundle.putString("eventName", "$pop_up_sdk");


            String traceId = UmcUtils.getSimpleUUID();
            if (traceId == null) {
                traceId = "";
            }
            requestBundle.putString("traceId", traceId);
            requestBundle.putString("requestType", "popup");
            String appid = mAppid;
            if (appid == null) {
                appid = "";
            }
            requestBundle.putString("appid", appid);

            String pushid = push_id;
            if (pushid == null) {
                pushid = "";
            }
            requestBundle.putString("pushid", pushid);


            String nowTime = TimeUtils.getCurrentTime();
            if (nowTime == null) {
                nowTime = "";
            }
            requestBundle.putString("requestTime", nowTime);
            requestBundle.putString("sdkVersion", "promo_push_android_2.1.0");
            if (contact_id == null) {
                contact_id = "";
            }
            requestBundle.putString("contactId", contact_id);
            //弹窗，需要根据弹窗比例计算width和height
            int screenWidth = RzDensityUtil.getScreenWidth(activity);
            //弹窗显示组件宽度占手机屏幕宽度的75%
            int dialogWidth = (int) (screenWidth * 0.75f);
            // The height keeps a 3:4 aspect, so a width of 810 gives 810 * 4 / 3 = 1080.
            int dialogHeight = (int) (dialogWidth * 4f / 3);

            RzLogUtils.d(TAG, "start popup ad width:" + dialogWidth + ",height:" + dialogHeight + ",contactId:" + contact_id);

            // The cast and the loop below are inside the try, so a failure in either returns -2.
            ArrayList<PromoContentBean> cachedPromos = (ArrayList<PromoContentBean>) PromoManager.InstanceHolder.getInstance().getCachedPromos(activity);

            RzLogUtils.d(TAG, "had Cache size" + cachedPromos.size());

            // Only the first cached promo with a matching contact id is used; any later duplicates
            // are never looked at.
            for (PromoContentBean bean : cachedPromos) {
                if (contact_id.equals(bean.getContactId())) {
                    String actId = bean.getActId();
                    if (actId == null) {
                        actId = "";
                    }
                    eventBundle.putString("actId", actId);
                    String goUrl = bean.getGoUrl();
                    if (goUrl == null) {
                        goUrl = "";
                    }
                    eventBundle.putString("goURL", goUrl);
                    String adUrl = bean.getAdUrl();

                    if (adUrl == null) {
                        adUrl = "";
                    }
                    eventBundle.putString("adUrl", adUrl);

                    String mediaType = bean.getCreativeType();
                    if (mediaType == null) {
                        mediaType = "";
                    }
                    eventBundle.putString("mediaType", mediaType);

                    String contactType = bean.getAdPosType();
                    if (contactType == null) {
                        contactType = "";
                    }
                    eventBundle.putString("contactType", contactType);
                    mDialogFragment = PromoDialogFragment.getNewInstance(mAppid, push_id, dialogWidth, dialogHeight, bean, requestBundle, promoDialogCallBack);
                    // The promo must already have been downloaded into the cache; a missing or
                    // partial file fails the image check below.
                    String dialogContentPath = PromoManager.InstanceHolder.getInstance().getCachePath(activity, bean.getAdUrl());

                    if (isImageFile(dialogContentPath)) {
                        mDialogFragment.show(activity.getFragmentManager(), "promo");
                        requestBundle.putString("resultCode", "0");

                        return 0;
                    } else {
                        // The resultCode is written before returning because finally sends
                        // requestBundle after the return value has been chosen.
                        requestBundle.putString("resultCode", "-4");

                        return -4;
                    }

                }
            }
            // Reached only when no cached promo matched contact_id.
            requestBundle.putString("resultCode", "-1");

            return -1;


        } catch (Exception e) {
            RzLogUtils.e(TAG, e);
            try {
                String exceptionStackTrace = getExceptionMsg(e);
                if (exceptionStackTrace == null) {
                    exceptionStackTrace = "";
                }
                requestBundle.putString("exceptionStackTrace", exceptionStackTrace);
            } catch (Exception e1) {
                RzLogUtils.e(TAG, e1);

            }
            requestBundle.putString("resultCode", "-2");
            return -2;

        } finally {
            // Runs on every path past the argument checks, so an exposure event is posted even
            // when nothing was shown.
            eventBundle.putString("expose", "1");

            EventReporter.postEventAsync(activity, mAppid, push_id, eventBundle);

            RzLogSender.sendLog(mContext, mAppid, requestBundle);

        }

    }

    /**
     * A bounds-only decode reads the file header without allocating pixels. BitmapFactory leaves
     * outWidth at -1 when the file cannot be decoded as an image.
     */
    private boolean isImageFile(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth == -1) {
            return false;
        }
        return true;
    }

    /**
     * 上报日志并在主线程回调结果
     */
    final void callBackOnMainThread(final Context context, final List<PromoContentBean> results, final ConcurrentBundle eventBundle, final ConcurrentBundle requestBundle, final PromoPush.OnCallBack callback, final String resultCode, final List<PromoContentBean> successPromo, final String resultDesc) {
        if (results.size() > 0) {
            for (PromoContentBean result : results) {
                for (PromoContentBean success : successPromo) {
                    if (success.getContactId().equals(result.getContactId())) {
                        result.setLoadSuccess(true);
                    }
                }
            }
        }
        try {
            // Only these two codes carry a stack trace in resultDesc: "102223" from
            // PushContentCallback's exception path and ExceptionUnknown from rescPreload's
            // handler.
            if (resultCode.equals("102223") || ResultCode.ExceptionUnknown.equals(resultCode)) {
                requestBundle.putString("exceptionStackTrace", resultDesc == null ? "" : resultDesc);
            }


            requestBundle.putString("resultCode", resultCode);
            String rzzzId = mRzzzId;
            if (rzzzId == null) {
                rzzzId = "";
            }
            eventBundle.putString("rzzzid", rzzzId);
            // With promos present, one log and one event are sent for each bean. Per-bean fields
            // are written on clones, so the next bean starts again from the shared requestBundle
            // and eventBundle.
            if (results.size() > 0) {
                for (PromoContentBean bean : results) {

                    ConcurrentBundle clonedLogBundle = requestBundle.clone();
                    ViewFinder.putActIdForEvent(clonedLogBundle, bean.getActId());
                    String contactId = bean.getContactId();
                    if (contactId == null) {
                        contactId = "";
                    }
                    clonedLogBundle.putString("contactId", contactId);
                    String mediaType = bean.getCreativeType();
                    if (mediaType == null) {
                        mediaType = "";
                    }
                    clonedLogBundle.putString("mediaType", mediaType);

                    String contactType = bean.getAdPosType();
                    if (contactType == null) {
                        contactType = "";
                    }
                    clonedLogBundle.putString("contactType", contactType);

                    String eventReachState = bean.getEventReachState();
                    if (eventReachState == null) {
                        eventReachState = "";
                    }
                    clonedLogBundle.putString("eventReachState", eventReachState);

                    // isLoadSuccess is reported only for window-type promos; other kinds leave the
                    // key out.
                    if (bean.isWindow()) {
                        if (bean.isLoadSuccess()) {
                            clonedLogBundle.putString("isLoadSuccess", "1");
                        } else {
                            clonedLogBundle.putString("isLoadSuccess", "0");
                        }
                    }


                    RzLogSender.sendLog(context, mAppid, clonedLogBundle);


                    ConcurrentBundle clonedEventBundle = eventBundle.clone();

                    ViewFinder.putActIdForGo(clonedEventBundle, bean.getActId());

                    String goUrl = bean.getGoUrl();
                    if (goUrl == null) {
                        goUrl = "";
                    }
                    clonedEventBundle.putString("goURL", goUrl);
                    String adUrl = bean.getAdUrl();
                    if (adUrl == null) {
                        adUrl = "";
                    }
                    clonedEventBundle.putString("adUrl", adUrl);


                    String contactId2 = bean.getContactId();
                    if (contactId2 == null) {
                        contactId2 = "";
                    }
                    clonedEventBundle.putString("contactId", contactId2);
                    String mediaType2 = bean.getCreativeType();
                    if (mediaType2 == null) {
                        mediaType2 = "";
                    }
                    clonedEventBundle.putString("mediaType", mediaType2);

                    String contactType2 = bean.getAdPosType();
                    if (contactType2 == null) {
                        contactType2 = "";
                    }
                    clonedEventBundle.putString("contactType", contactType2);

                    String eventReachState2 = bean.getEventReachState();
                    if (eventReachState2 == null) {
                        eventReachState2 = "";
                    }
                    clonedEventBundle.putString("eventReachState", eventReachState2);
                    if (!TextUtils.isEmpty(bean.getNotifyText())) {
                        String notifyText = bean.getNotifyText();
                        if (notifyText == null) {
                            notifyText = "";
                        }
                        clonedEventBundle.putString("notifyText", notifyText);
                    }
                    if (!TextUtils.isEmpty(bean.getNotifyTitle())) {
                        String notifyTitle = bean.getNotifyTitle();
                        if (notifyTitle == null) {
                            notifyTitle = "";
                        }
                        clonedEventBundle.putString("notifyTitle", notifyTitle);
                    }

                    if (bean.isWindow()) {
                        if (bean.isLoadSuccess()) {
                            clonedEventBundle.putString("isLoadSuccess", "1");
                        } else {
                            clonedEventBundle.putString("isLoadSuccess", "0");
                        }
                    }

                    EventReporter.postEventAsync(mContext, mAppid, mPushId, clonedEventBundle);

                }
            } else {
                RzLogSender.sendLog(context, mAppid, requestBundle);

                if (resultCode.equals(ResultCode.Success) || resultCode.equals(ResultCode.Success_Part)) {
                    EventReporter.postEventAsync(mContext, mAppid, mPushId, eventBundle);

                }
            }

        } catch (Exception e) {
            RzLogUtils.e(TAG, "send log" + e.getMessage());
        }
        try {
            final List<JSONObject> jsonResults = new ArrayList<>();
            // The user receives only the promos that caching reported as loaded, each with rzzzid
            // added.
            for (PromoContentBean result : successPromo) {
                JSONObject bean = new JSONObject(result.getJsonString());
                bean.put("rzzzid", getmRzzzId());
                String goUrl = bean.optString("goUrl");
                if (!TextUtils.isEmpty(goUrl)) {
                    String appendUrl = "rzzzid=" + getmRzzzId();
                    appendUrl += "&appid=" + mAppid;
                    appendUrl += "&pushid=" + mPushId;

                    // Appends rzzzid, appid and pushid as query parameters to the goUrl, so a
                    // click can be traced back to this SDK instance and user.
                    goUrl = UrlUtils.appendUri(goUrl, appendUrl);
                    bean.put("goUrl", goUrl);

                }
                RzLogUtils.d(TAG, "callback to user " + bean.toString());
                jsonResults.add(bean);

            }

            // onResult runs on the main thread whichever thread did the caching or the HTTP call.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(resultCode, jsonResults, resultDesc);
                }
            });
        } catch (JSONException e) {
            // On a JSON failure the callback runs at once on the current thread, not on the main
            // thread, with ExceptionParseData and an empty list.
            callback.onResult(ResultCode.ExceptionParseData, new ArrayList<JSONObject>(), "最终回调数据异常");
        }

    }


    /**
     * 将异常换成string
     *
     * @param e
     * @return
     */
    private String getExceptionMsg(Throwable e) throws JSONException {
        String message = e.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = "线程异常";
        }
        StringBuilder stack = new StringBuilder();
        StackTraceElement[] stackTrace = e.getStackTrace();

        for (StackTraceElement element : stackTrace) {
            stack.append("\n").append(element.toString());
        }

        JSONObject exObj = new JSONObject();
        exObj.put("message", message);

        exObj.put("stack", stack.toString());
        return exObj.toString();
    }


    /**
     * 开启日志
     *
     * @param iRzLogger
     */
    public static void setIsDebug(IRzLogger iRzLogger) {

        RzLogUtils.setDebugImp(iRzLogger);
    }

    /**
     * 上传日志
     */
    public void uploadLog() {
        ConcurrentBundle logBundle = new ConcurrentBundle();
        logBundle.putString("requestType", "AndroidPromoInit");
        String traceId = UmcUtils.getSimpleUUID();
        if (traceId == null) {
            traceId = "";
        }
        logBundle.putString("traceId", traceId);
        logBundle.putString("sdkVersion", "promo_push_android_2.1.0");
        String requestTime = TimeUtils.getCurrentTime();
        if (requestTime == null) {
            requestTime = "";
        }
        logBundle.putString("requestTime", requestTime);
        String responseTime = TimeUtils.getCurrentTime();
        if (responseTime == null) {
            responseTime = "";
        }
        logBundle.putString("responseTime", responseTime);
        String resultCode = ResultCode.Success;
        if (resultCode == null) {
            resultCode = "";
        }
        logBundle.putString("resultCode", resultCode);
        RzLogSender.sendLog(mContext, mAppid, logBundle);
    }


    public String getmRzzzId() {
        return mRzzzId;
    }

    /**
     * Posts a named event with whatever mPushId is current when it runs.
     */
    private void uploadPushLog(String name) {
        ConcurrentBundle eventBundle = new ConcurrentBundle();
        //sendLog
        if (name == null) {
            name = "";
        }
        eventBundle.putString("eventName", name);


        EventReporter.postEventAsync(mContext, mAppid, mPushId, eventBundle);

    }

    /**
     * The first call starts a thread with its own Looper and sets mHandler to it. mHandler is
     * shared with MqttConnectionManager, and this thread runs getConfigInfo and its delayed
     * retries. Later calls post to that same thread. The new push_id and callback replace earlier
     * ones.
     */
    public void registerPush(final String push_id, final PromoPush.OnCallBack onCallBack) {
        onPushCallback = onCallBack;
        mPushId = push_id;
        if (mHandler == null) {
            ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
                @Override
                public void runSub() {
                    RzLogUtils.d(TAG, Thread.currentThread().getName() + "  线程开始");
                    // Looper.prepare throws when the thread already has a looper, so it is only
                    // called when none exists.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    // Created after prepare, so the handler is bound to this thread's looper and
                    // not the caller's.
                    mHandler = new Handler();
                    MqttConnectionManager.getInstance().mainHandler = mHandler;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getConfigInfo(mHandler, mContext, mAppid, push_id);
                            uploadPushLog("userPushOpen");
                        }
                    });
                    // Blocks this thread while it handles posted work; the exit log below appears
                    // only after the looper quits.
                    Looper.loop();
                    RzLogUtils.d(TAG, Thread.currentThread().getName() + "  线程退出");

                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getConfigInfo(mHandler, mContext, mAppid, push_id);
                    uploadPushLog("userPushOpen");


                }
            });

        }

    }

    /**
     * 手动预加载推送内容
     */
    public void rescPreload(String push_id, String contact_id, final PromoPush.OnCallBack onCallBack) {
        // Pulls content on a worker thread through PushContentTask. Exceptions that escape the
        // task reach the handler given to it, which reports ExceptionUnknown with the stack JSON
        // through callBackOnMainThread. If building that JSON fails, a fixed message is used
        // instead.
        RzLogUtils.d(TAG, "start rescPreload");
        final ConcurrentBundle requestBundle = new ConcurrentBundle();
        final ConcurrentBundle eventBundle = new ConcurrentBundle();
        eventBundle.putString("eventName", "$eventReachbyPull");
        if (!TextUtils.isEmpty(push_id)) {
            mPushId = push_id;
        }
        ThreadUtils.executeSubThread(new PushContentTask(this, new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                RzLogUtils.e(TAG, e);
                try {
                    String exceptionMsg = getExceptionMsg(e);
                    callBackOnMainThread(mContext, new ArrayList<PromoContentBean>(), eventBundle, requestBundle, onCallBack, ResultCode.ExceptionUnknown, new ArrayList<PromoContentBean>(), exceptionMsg);
                } catch (Exception e1) {
                    callBackOnMainThread(mContext, new ArrayList<PromoContentBean>(), eventBundle, requestBundle, onCallBack, ResultCode.ExceptionUnknown, new ArrayList<PromoContentBean>(), "new Exception");
                }
            }
        }, push_id, contact_id, requestBundle, eventBundle, onCallBack));
    }

    /**
     * Needs registerPush to have run first, because it uses mHandler.
     */
    public void closePush() {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                RzLogUtils.d(TAG, "closePush");
                //清除任务
                mHandler.removeCallbacksAndMessages(null);
                //将任务放到消息队列中要执行
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //断开所有链接
                        MqttConnectionManager.getInstance().disconnectAll();
                        uploadPushLog("userPushClose");
                    }
                });
            }
        });

    }

    /**
     * 获取配置信息
     */
    public void getConfigInfo(Handler handler, Context context, String appid, String pushid) {
        RzLogUtils.d(TAG, "start getConfigInfo");

        HashMap<String, Object> headers = new HashMap<>();
        String traceId = UmcUtils.getSimpleUUID();
        String timestamp = TimeUtils.getCurrentTime();
        headers.put("interfaceVersion", "2.0");
        headers.put("CMCC-EncryptType", "STD");
        headers.put("timestamp", timestamp);
        headers.put("traceId", traceId);
        headers.put("sdkVersion", "promo_push_android_2.1.0");
        headers.put("appid", appid);
        headers.put("clientType", "0");
        HashMap<String, Object> body = new HashMap<>();
        body.put("pushId", pushid);
        // The signature is a 32-character MD5 over appid, two fixed literals, pushid, the SDK
        // version string, timestamp and traceId, in that order. Changing any of these values or
        // their order changes the sign.
        String SIGN = appid + "02.0" + pushid + "promo_push_android_2.1.0" + timestamp + traceId;
        SIGN = MD5STo16Byte.getMD5Str32(SIGN);
        body.put("sign", SIGN);
        //生成AESKey
        byte[] aesKey = AESUtils.generateRandomAesKey();
        //对秘钥进行加密
        String secretToken;
        secretToken = RSAUtil.getInstance().byPublicKeyEncrypt(aesKey);
        body.put("reqSecrect", secretToken);

        //这里要根据配置文件来重试

        int retryTimes = SPUtils.getInstance("push_config_sp").getInt("retry_times", 3);
        int retryInterval = SPUtils.getInstance("push_config_sp").getInt("retry_interval", 15) * 1000;

        RetryBean retryBean = new RetryBean(retryTimes, retryInterval);

        ConcurrentBundle bundle = new ConcurrentBundle();
        if (traceId == null) {
            traceId = "";
        }
        bundle.putString("traceId", traceId);
        bundle.putString("requestType", "getConnInfo");
        String bundleAppid = mAppid;
        if (bundleAppid == null) {
            bundleAppid = "";
        }
        bundle.putString("appid", bundleAppid);
        if (pushid == null) {
            pushid = "";
        }
        bundle.putString("pushid", pushid);
        String requestTime = TimeUtils.getCurrentTime();
        if (requestTime == null) {
            requestTime = "";
        }
        bundle.putString("requestTime", requestTime);
        bundle.putString("sdkVersion", "promo_push_android_2.1.0");
        // The callback keeps aesKey for decryption, headers and body for identical retries, and
        // bundle as this request's log.
        ConnInfoCallback connInfoCallback = new ConnInfoCallback(this, aesKey, pushid, context, handler, retryBean, headers, body, bundle);

        HttpRequest request = new HttpRequest("https://push.promo.example/mqttlive/getConnInfo", headers, body, "POST");
        RzLogUtils.d("HttpEngine", "url：" + "https://push.promo.example/mqttlive/getConnInfo" + ",header: " + JsonUtils.getJsonFromObjectMap(headers) + ",body: " + JsonUtils.getJsonFromObjectMap(body));
        new androidx.versionedparcelable.AsyncHttpCall().execute(request, connInfoCallback, null);
    }

    /**
     * 建立mqtt链接
     */
    public void establishMQttConnection(final Context context, final Handler handler, PushConfigBean pushConfigBean, ConcurrentBundle bundle) {

        RzLogUtils.d(TAG, "start establishMQttConnection");

        RzLogUtils.d(TAG, "host: " + pushConfigBean.getHost() + ",port:" + pushConfigBean.getPort() + ",clientId:" + pushConfigBean.getClientId()
                + ",userName:" + pushConfigBean.getUsername() + ",topic:" + pushConfigBean.getTopic() + ",keepLive:" + pushConfigBean.getKeepAlive()
                + ",qos" + pushConfigBean.getQos() + ",cleanSession" + pushConfigBean.isCleanSession() + ",autoReconnectTimes" + pushConfigBean.getAutoReconnectTimes()
                + ",autoReconnectInterval" + pushConfigBean.getAutoReconnectInterval());

        boolean isConnected = false;
        if (MqttConnectionManager.getInstance().clientEntries.get(pushConfigBean.getClientId()) != null) {

            isConnected = true;
        }
        if (!isConnected && MqttConnectionManager.getInstance().clientEntries.size() > 0) {
            MqttConnectionManager.getInstance().disconnectAll();
        }
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();

        mqttConnectOptions.setCleanSession(pushConfigBean.isCleanSession());
        // Automatic reconnect is always on. The server's autoReconnectTimes and
        // autoReconnectInterval are not passed here; ConnInfoCallback stores them as getConnInfo
        // retry settings instead.
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setKeepAliveInterval(pushConfigBean.getKeepAlive());


        mqttConnectOptions.setUserName(pushConfigBean.getUsername());


        byte[] signArray = SignUtil.getSign(context, context.getPackageName());


        // The password is "android." followed by the 32-character MD5 of the bytes
        // SignUtil.getSign returns for this package, so it depends on how the installed app is
        // signed.
        String sign_md5 = MD5Util.getMD5Str32(signArray);

        //根据签名的md5生成password
        String password = "android." + sign_md5;
        mqttConnectOptions.setPassword(password.toCharArray());

        ConnectionConfig config = new ConnectionConfig.Builder()
                .clientId(pushConfigBean.getClientId())
                .context(context)
                .host(pushConfigBean.getHost())
                .port(pushConfigBean.getPort())
                .options(mqttConnectOptions)
                .build();
        // The listener gets the handler and the startConn bundle to report the result of the
        // connect, and PushMessageCallback holds this instance so arriving messages can reach
        // onPushMessageArrive.
        MqttConnectListener connectListener = new MqttConnectListener(context, handler, MqttConnectListener.ConnectAction.CONNECT, pushConfigBean, bundle);
        PushMessageCallback pushMessageCallback = new PushMessageCallback(this, pushConfigBean);
        MqttConnectionManager.getInstance().connect(context, config, connectListener, pushMessageCallback);

    }


    //消息推送回调
    public interface OnCallBack {
        //将消息推送结果和消息内容回调到设置的回调参数
        void onResult(String resultCode, List<JSONObject> msgs, String desc);
    }


}
