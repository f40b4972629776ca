/*
 * Replays failed report events that EventCache stored. runSub gives the worker thread a Looper and
 * starts a CountDownTimer that runs two seconds per cached event. On each tick the timer pops the
 * head of the stored JSON array and hands it to an EventRetryTask on another thread. The pop holds
 * the EventCache singleton's monitor, which is the lock its synchronized methods take, so it
 * cannot interleave with a save. Looper.loop blocks the thread until onFinish quits the looper.
 */
package com.cmic.promopush;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;
import com.cmic.tyrz_android_common.utils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 作用：刷新缓存队列，即从缓存中读取失败的请求事件重新上传
class CacheFlushTask extends ThreadUtils.SafeRunnable {

    private static final String TAG = "com.cmic.promopush.c";

    public final EventCache eventCache;
    public final Context context;

    public CacheFlushTask(EventCache eventCache, Context context) {
        this.eventCache = eventCache;
        this.context = context;
    }

    @Override
    public void runSub() {
        // CountDownTimer posts its ticks through a Handler bound to the creating thread's Looper,
        // so a plain worker thread must prepare one first or building the timer fails.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            Looper.prepare();
            Looper.myLooper();
        }
        RzLogUtils.d(TAG, "当前线程名字为" + Thread.currentThread().getName());
        RzLogUtils.d(TAG, "开始尝试上传失败缓存");
        int cacheSize = eventCache.getCacheSize();
        // Returning here, before Looper.loop, keeps the thread from blocking on a timer that was
        // never started.
        if (cacheSize == 0) return;
        //每2秒取出一条缓存事件重新上报
        CountDownTimer countDownTimer = new CountDownTimer(cacheSize * 2000, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                EventCache cacheInstance = EventCache.getInstance();
                String eventJsonData = "";
                synchronized (cacheInstance) {
                    String cachedData = SPUtils.getInstance("event_cache_file")
                            .getString("key_cachedata", "[]");
                    try {
                        JSONArray array = new JSONArray(cachedData);
                        // The head is taken and items 1..n-1 are written back. If the array is
                        // empty or fails to parse, eventJsonData stays empty and this tick sends
                        // nothing.
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            JSONArray updateJsonArray = new JSONArray();
                            for (int i = 1; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                updateJsonArray.put(jsonObject);
                            }
                            //更新缓存
                            SPUtils.getInstance("event_cache_file").put("key_cachedata", updateJsonArray.toString(), true);
                            eventJsonData = object.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //从缓存中取出的数据，用于调上报接口
                RzLogUtils.d(TAG, Thread.currentThread().getName() + ":从缓存获取到的数据 json：" + eventJsonData);
                if (!TextUtils.isEmpty(eventJsonData)) {
                    EventCache.EventRecord record = new EventCache.EventRecord(eventJsonData);
                    String eventUrl = EventReporter.eventUrl;
                    //用缓存的事件重新上报
                    ThreadUtils.executeSubThread(new EventRetryTask(context, record.getAppId(),
                            record.getTid(), record.getEventName(), record.getData(),
                            record.getRzzzId(), record.getSendTime()));
                }
            }

            @Override
            public void onFinish() {
                RzLogUtils.d(TAG, Thread.currentThread().getName() + ":CountDownTimer onFinish");
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    RzLogUtils.d(TAG, "looper quit");
                    // quitSafely ends the Looper.loop call below, which lets runSub return and
                    // frees the thread.
                    looper.quitSafely();
                }
            }
        };
        countDownTimer.start();
        Looper.loop();
    }
}
