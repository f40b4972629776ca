/*
 * Forwards log lines to one optional IRzLogger held in a volatile static field.
 */
package com.cmic.tyrz_android_common.utils;

import android.util.Log;

/**
 * The SDK's log: silent until a logger is set with setDebugImp.
 */
public class RzLogUtils {

    private static volatile IRzLogger debugImp;

    public static void setDebugImp(IRzLogger logger) {
        debugImp = logger;
    }

    public static void d(String tag, String msg) {
        // Reading the field only once means a concurrent setDebugImp(null) can't turn the checked
        // logger into a null call.
        IRzLogger logger = debugImp;
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        IRzLogger logger = debugImp;
        if (logger != null) {
            logger.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable e) {
        // The throwable is logged as its full stack trace text.
        e(tag, Log.getStackTraceString(e));
    }
}
