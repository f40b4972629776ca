/*
 * Sends each line to Logcat and may also append it, with a timestamp, to a file; the public static
 * fields switch the two outputs and can be changed at any time.
 */
package com.mivezo.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static logger of the speech SDK: each line goes to android.util.Log while androidLogOn is set,
 * and is appended to logPath/localLogName while localLogOn is set.
 */
public class LogUtil {
    /**
     * Name of the file inside logPath; logPath starts null, which keeps file logging off even when
     * localLogOn is set.
     */
    public static String localLogName = "studio_local_log";
    public static boolean androidLogOn = true;
    public static boolean localLogOn = false;
    public static String logPath;

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (androidLogOn) {
            // String.valueOf turns a null message into "null" for Log.println.
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (localLogOn && logPath != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            synchronized (LogUtil.class) {
                // The file is opened in append mode and closed again for each line, and the class
                // lock keeps lines from different threads whole.
                try (FileWriter writer = new FileWriter(new File(logPath, localLogName), true)) {
                    writer.write(time + " " + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    // Write failures go to Logcat whatever androidLogOn is set to.
                    Log.e("LogUtil", "local log write failed", e);
                }
            }
        }
    }
}
