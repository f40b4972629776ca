/*
 * Formats the current time as a 17-character timestamp in the default time zone.
 */
package com.cmic.tyrz_android_common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The current time as yyyyMMddHHmmssSSS, the form sent in timestamps and signs.
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
