/*
 * Handles the result of one event post. On a transport error, or when the server's JSON resultcode
 * is not "1", it stores the event's fields in EventCache, but only if canSaveOnFailure is set. On
 * resultcode "1" it may adopt a new post address from configlist.posteventlogURL, updating both
 * EventReporter.eventUrl and the saved preference. The fields are a snapshot of what postEvent
 * needs to resend the same event with its original sendTime.
 */
package com.cmic.promopush;

import android.text.TextUtils;

import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpError;
import com.cmic.tyrz_android_common.http.HttpResponse;
import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;

import org.json.JSONObject;

/**
 * 响应回调封装
 */
class EventResponseCallback implements HttpCallback {

    public final boolean canSaveOnFailure;
    public final String appId;
    public final String appSecret;
    public final String eventName;
    public final String data;
    public final String rzzzId;
    public final String sendTime;

    public EventResponseCallback(boolean canSaveOnFailure,String appId, String appSecret, String eventName, String data, String rzzzId, String sendTime) {
            this.canSaveOnFailure=canSaveOnFailure;
            this.appId = appId;
            this.appSecret = appSecret;
            this.eventName = eventName;
            this.data = data;
            this.rzzzId = rzzzId;
            this.sendTime = sendTime;
        }

        @Override
        public void onError(HttpError error) {
            RzLogUtils.d("com.cmic.promopush.e","event fail");
            if (canSaveOnFailure) {
                EventCache cache = EventCache.getInstance();
                // 保存到缓存
                cache.saveFailedEvent(new EventCache.EventRecord(appId, appSecret, eventName, data, rzzzId, sendTime));
            }
        }

        @Override
        public void onSuccess(HttpResponse response) {
            RzLogUtils.d("com.cmic.promopush.e","event sentsucess");
            try {
                JSONObject json = new JSONObject(response.getBody());
                // A body that is not JSON, or that lacks resultcode, throws here and is only
                // printed. Such a response is neither cached nor treated as success.
                if("1".equals(json.getString("resultcode"))){
                    // 保存下发的新地址
                    JSONObject configJSONObject;
                    String eventUrl="";
                    String result = json.optString("configlist");
                    // optString returns "" when configlist is absent, so getJSONObject is reached
                    // only when the key exists. If the key holds something that is not an object,
                    // the exception skips the address update.
                    if (!TextUtils.isEmpty(result)) {
                        configJSONObject = json.getJSONObject("configlist");
                        eventUrl = configJSONObject.optString("posteventlogURL");
                    }
                    if (!TextUtils.isEmpty(eventUrl)) {
                        EventReporter.eventUrl=eventUrl;
                        SPUtils.getInstance("event_configsp").put("event_remote_url", eventUrl);
                    }
                } else if (canSaveOnFailure) {
                    // 当接口返回结果不为1时保存到缓存
                    EventCache cache = EventCache.getInstance();
                    cache.saveFailedEvent(new EventCache.EventRecord(appId, appSecret, eventName, data, rzzzId, sendTime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
