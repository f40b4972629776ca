/*
 * Appends timestamped log lines to one file under the app's files directory and builds a one-time
 * summary of the device and app. print2File queues each message on a single background thread,
 * which formats the time. writeLog then appends the line through writeToPath, writeToFile and
 * createOrExistsFile, creating the folder and file on first use. Paths and DEVICE_INFO are fixed
 * during class initialization, which reads SaasApp.getApplication() and EllaReaderApi, so both
 * must be ready before the class is first touched. Write failures are printed or logged and never
 * reach the caller.
 */
package com.quanozo.saassdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.quanozo.saassdk.EllaReaderApi;
import com.quanozo.saassdk.SaasApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EllaLogFileUtils {
    private static final String lineSeparator = System.getProperty("line.separator");
    private static final String fileSeparator = System.getProperty("file.separator");
    /**
     * Resolves once, at class load, to <filesDir>/quanozo/quanozo.log.
     */
    private static final String logFilePath =
            SaasApp.getApplication().getFilesDir() + fileSeparator + "quanozo" + fileSeparator + "quanozo.log";
    public static final String DEVICE_INFO;
    /**
     * A single worker thread runs queued writes in submission order, so lines from concurrent
     * callers never interleave inside the file.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created lazily. SimpleDateFormat is not thread-safe, and print2File uses it only from the
     * executor thread.
     */
    private static SimpleDateFormat dateFormat;

    private static SimpleDateFormat getOrCreateDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
        return dateFormat;
    }

    /**
     * Returns at once, and the line is written later. For example, tag "Net" with msg "ok" appends
     * "<time>|info|Net : ok" followed by the line separator.
     */
    public static void print2File(final String tag, final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Date now = new Date();
                // date format default language
                String formatDateStr = getDateFormat().format(now);
                writeLog(getLogPath(),
                        new StringBuilder().append(formatDateStr).append("|info|").append(tag)
                                .append(" : ").append(msg).append(getLineSeparator()).toString());
            }
        });
    }

    static {
        // Runs after the field initializers above, so executor and logFilePath already exist. An
        // exception thrown here fails class initialization and makes every method of the class
        // unusable afterwards.
        DEVICE_INFO = "\n************* QUANOZO ****************" + "\nRom Info           : "
                + RomUtils.getRomInfo() + "\nDevice Manufacturer: " + Build.MANUFACTURER
                + "\nDevice Model       : " + Build.MODEL + "\nDevice ID          : "
                + EllaReaderApi.getInstance().getDeviceId(SaasApp.getApplication())
                + "\nScreen             : " + getScreenWidth() + " * " + getScreenHeight()
                + "\nDensity Dpi        : " + Resources.getSystem().getDisplayMetrics().densityDpi
                + "\nCPU_ABI            : " + Arrays.toString(getCpuAbis())
                + "\nAndroid Version    : " + Build.VERSION.RELEASE + "\nAndroid SDK        : "
                + Build.VERSION.SDK_INT + "\nApp VersionName    : " + getVersionName()
                + "\nApp VersionCode    : " + getVersionCode() + "\n************* QUANOZO ****************";
    }

    private static String getLogFilePath() {
        return logFilePath;
    }

    public static String getLogPath() {
        return getLogFilePath();
    }

    /**
     * Returns a new File object on each call and creates nothing on disk.
     */
    public static File getLogFile() {
        return new File(logFilePath);
    }

    public static String getLineSeparator() {
        return lineSeparator;
    }

    public static SimpleDateFormat getDateFormat() {
        return getOrCreateDateFormat();
    }

    private static String[] getCpuAbis() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * Returns -1 when the package lookup fails.
     */
    private static int getVersionCode() {
        try {
            PackageInfo packageInfo = SaasApp.getApplication().getPackageManager()
                    .getPackageInfo(SaasApp.getApplication().getPackageName(), 0);
            if (packageInfo != null) return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    private static String getVersionName() {
        try {
            PackageInfo packageInfo = SaasApp.getApplication().getPackageManager()
                    .getPackageInfo(SaasApp.getApplication().getPackageName(), 0);
            if (packageInfo != null) return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getRealSize reports the full display, system bars included. Returns -1 when no WindowManager
     * is available, and getScreenHeight works the same way.
     */
    private static int getScreenWidth() {
        WindowManager wm =
                (WindowManager) SaasApp.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;

        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    private static int getScreenHeight() {
        WindowManager wm =
                (WindowManager) SaasApp.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;

        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * A null or empty path gives null, which writeToFile treats as failure.
     */
    private static File toFile(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static void writeLog(final String filePath, final String log) {
        appendToFile(filePath, log);
    }

    /**
     * True when the path already is a directory or when mkdirs creates it along with any missing
     * parents. A regular file at that path makes it fail.
     */
    private static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static boolean writeToPath(String filePath, String content, boolean append) {
        return writeToFile(toFile(filePath), content, append);
    }

    /**
     * Returns false for a null file or content, when the file can't be created, or on an IO error.
     * The writer is opened, written and closed on every call, so nothing stays open between log
     * lines.
     */
    private static boolean writeToFile(File file, String content, boolean append) {
        if (file == null || content == null) return false;
        if (!createOrExistsFile(file)) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            // With append set to true, FileWriter adds to the end of the file instead of
            // truncating it, and encodes with the platform default charset.
            bufferedWriter = new BufferedWriter(new FileWriter(file, append));
            bufferedWriter.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing also flushes the buffered content into the file.
                if (bufferedWriter != null) bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * An existing path counts only if it is a regular file. Otherwise the parent folder is made
     * first and createNewFile's result is returned.
     */
    private static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * writeToPath's result is dropped, so print2File never learns whether an append failed.
     */
    private static void appendToFile(final String filePath, final String content) {
        writeToPath(filePath, content, true);
    }
}
