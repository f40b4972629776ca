/*
 * Resends a failed event with its original fields and sendTime by calling EventReporter.postEvent
 * when the task runs. Passing false for canSaveOnFailure means a failed resend is dropped instead
 * of being written to EventCache again.
 */
package com.cmic.promopush;

import android.content.Context;

import com.cmic.tyrz_android_common.utils.ThreadUtils;

/**
 * 重试发送任务（不允许再次缓存）
 */
class EventRetryTask extends ThreadUtils.SafeRunnable {
    public final String appId;
    public final String appSecret;
    public final String eventName;
    public final String data;
    public final String rzzzId;
    public final String sendTime;
    public final Context context;

    public EventRetryTask(Context context,String appId, String appSecret, String eventName, String data, String rzzzId, String sendTime) {
        super();
        this.context=context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.eventName = eventName;
        this.data = data;
        this.rzzzId = rzzzId;
        this.sendTime = sendTime;
    }

    @Override
    public void runSub() {
        EventReporter.postEvent(context, appId, appSecret, eventName, data, rzzzId, sendTime, false);
    }
}
