/*
 * Persists up to five failed report events through SPUtils, as one JSON array string under
 * "key_cachedata" in "event_cache_file". CacheFlushTask later pops and resends them. Both instance
 * methods are synchronized on the singleton and re-read the stored string on each call, which
 * keeps them consistent with the task's own synchronized read-modify-write. EventRecord converts
 * one event to and from the JSON object kept in that array.
 */
package com.cmic.promopush;

import com.cmic.tyrz_android_common.utils.RzLogUtils;
import com.cmic.tyrz_android_common.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache {
    private static final String TAG = "com.cmic.promopush.c";
    private static final int EVENT_CACHE_MAX_NUM = 5;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile EventCache instance;

    public static EventCache getInstance() {

        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        return instance;
    }


    public synchronized void saveFailedEvent(EventRecord record) {
        RzLogUtils.d(TAG, "尝试存失败请求");
        int cacheSize = getCacheSize();
        // Once five events are stored, newer failures are dropped and the older ones are kept.
        // With a size of 5, the record passed in is discarded.
        if (cacheSize < EVENT_CACHE_MAX_NUM) {
            try {
                String eValue = record.toJsonString();

                String cachedData = SPUtils.getInstance("event_cache_file")
                        .getString("key_cachedata", "[]");
                // This rewrites the whole array. Because the method is synchronized, two
                // concurrent saves cannot overwrite each other's entry.
                JSONArray array = new JSONArray(cachedData);
                array.put(new JSONObject(eValue));
                SPUtils.getInstance("event_cache_file").put("key_cachedata", array.toString(), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            RzLogUtils.d(TAG, "缓存已满，丢弃当前数据");
        }
    }

    public synchronized int getCacheSize() {
        String cachedData = SPUtils.getInstance("event_cache_file")
                .getString("key_cachedata", "[]");
        try {
            JSONArray array = new JSONArray(cachedData);
            RzLogUtils.d(TAG, "当前缓存大小：" + array.length());
            return array.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored data that cannot be parsed counts as zero, so CacheFlushTask skips its run.
        return 0;
    }

    public static class EventRecord {
        private String appId;
        private String tid;
        private String eventName;
        private String data;
        private String rzzzId;
        private String sendTime;

        public EventRecord(String appId, String tid, String eventName, String data, String rzzzId, String sendTime) {
            this.appId = appId;
            this.tid = tid;
            this.eventName = eventName;
            this.data = data;
            this.rzzzId = rzzzId;
            this.sendTime = sendTime;
        }

        /**
         * Keys that are missing become empty strings through optString. If the input does not
         * parse at all, every field stays null.
         */
        public EventRecord(String eventJsonData) {
            try {
                JSONObject jsonObject = new JSONObject(eventJsonData);
                appId = jsonObject.optString("appid");
                tid = jsonObject.optString("tid");
                eventName = jsonObject.optString("eventName");
                data = jsonObject.optString("data");
                rzzzId = jsonObject.optString("rzzzid");
                sendTime = jsonObject.optString("sendTime");
                EventRecord eventRecord = new EventRecord(appId, tid, eventName, data, rzzzId, sendTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public String getAppId() {
            return appId;
        }

        public String getData() {
            return data;
        }

        public String getEventName() {
            return eventName;
        }


        public String getRzzzId() {
            return rzzzId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getTid() {
            return tid;
        }

        /**
         * Uses the same six keys as the string constructor, so a record survives the round trip
         * through the cache. Returns the empty string when a put fails.
         */
        public String toJsonString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", appId);
                jsonObject.put("tid", tid);
                jsonObject.put("eventName", eventName);
                jsonObject.put("data", data);
                jsonObject.put("rzzzid", rzzzId);
                jsonObject.put("sendTime", sendTime);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
