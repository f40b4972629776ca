/*
 * Static helpers that each write one string field into a ConcurrentBundle under a fixed key, so
 * callers never spell the keys themselves. None of them checks for a null bundle or value.
 */
package com.cmic.promopush;

import com.cmic.tyrz_android_common.utils.ConcurrentBundle;

/**
 * The SDK's helpers that put one log/event field each into a ConcurrentBundle. The callers named
 * them on the app's com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder, where R8 had merged them; they
 * are the SDK's own and live here, under the name the callers know.
 */
public class ViewFinder {

    public static void putActIdForEvent(ConcurrentBundle bundle, String actId) {
        bundle.putString("actId", actId);
    }

    /**
     * Writes the same "actId" key as putActIdForEvent, so the two are interchangeable.
     */
    public static void putActIdForGo(ConcurrentBundle bundle, String actId) {
        putActIdForEvent(bundle, actId);
    }

    public static void putResultCode(ConcurrentBundle bundle, String resultCode) {
        bundle.putString("resultCode", resultCode);
    }

    public static void putResult(ConcurrentBundle bundle, String result) {
        bundle.putString("result", result);
    }

    public static void putContactId(ConcurrentBundle bundle, String contactId) {
        bundle.putString("contactId", contactId);
    }

    /**
     * A separate key from "contactId", so a cached contact id and the current one can sit in the
     * same bundle.
     */
    public static void putCacheContactId(ConcurrentBundle bundle, String contactId) {
        bundle.putString("cacheContactId", contactId);
    }

    public static void putTraceId(ConcurrentBundle bundle, String traceId) {
        bundle.putString("traceId", traceId);
    }

    public static void putRequestType(ConcurrentBundle bundle, String requestType) {
        bundle.putString("requestType", requestType);
    }

    /**
     * The key is lower-case "pushid", unlike the method's name.
     */
    public static void putPushId(ConcurrentBundle bundle, String pushId) {
        bundle.putString("pushid", pushId);
    }

    public static void putRequestTime(ConcurrentBundle bundle, String requestTime) {
        bundle.putString("requestTime", requestTime);
    }

    public static void putSdkVersion(ConcurrentBundle bundle, String sdkVersion) {
        bundle.putString("sdkVersion", sdkVersion);
    }
}
