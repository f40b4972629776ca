/*
 * Finds the process's Application and caches it in a static field: getApplication tries the cache,
 * then reflection on android.app.ActivityThread, then EllaReaderApi's application context, and
 * throws if all fail. getActivityThread prefers the sCurrentActivityThread field and falls back to
 * currentActivityThread(). getProcessName tries /proc/<pid>/cmdline, then ActivityManager, then
 * the LoadedApk path, and the last two call getApplication.
 */
package com.quanozo.saassdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class SaasApp {

    /**
     * Cached Application, set by setApplication or directly by getApplication's last fallback.
     */
    private static Application application = null;

    /**
     * 利用反射获取
     */
    private static Object getActivityThread() {
        // The static field is read first; the method is tried only when the field read fails or
        // yields null.
        Object activityThread = getActivityThreadFromField();
        if (activityThread != null) {
            return activityThread;
        }
        return getActivityThreadFromMethod();
    }


    public static void setApplication(final Application app) {
        // A null app is logged and ignored, leaving any stored Application in place.
        if (app == null) {
            ReaderUtils.logError("Utils", "app is null.");
            return;
        }
        // Any non-null app ends up stored: it fills an empty field or replaces a stored one that
        // is not equal to it.
        if (application == null) {
            application = app;
        } else if (!application.equals(app)) {
            application = app;
        }
    }


    private static Object getActivityThreadFromField() {
        Object at = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // getDeclaredField with setAccessible reaches the field even if it is not public;
            // get(null) reads it as a static field.
            Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            at = sCurrentActivityThreadField.get(null);
        } catch (Exception e) {
            ReaderUtils.logError("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticField: " + e.getMessage());
        }
        return at;
    }

    private static Object getActivityThreadFromMethod() {
        Object at = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is looked up as a public method and invoked with a null
            // receiver, as a static call.
            Method sCurrentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            at = sCurrentActivityThreadMethod.invoke(null);
        } catch (Exception e) {
            ReaderUtils.logError("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
        }
        return at;
    }

    /**
     * Return the Application object.
     *
     * @return the Application object
     */
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        // setApplication ignores a null result, so application stays null when reflection finds
        // nothing.
        setApplication(reflectApplication());
        if (application != null) {
            // application is set at this point, so any getApplication call made inside
            // getProcessName returns the cache.
            ReaderUtils.logInfo("Utils", getProcessName() + " reflect app success.");
            return application;
        }
        try {
            // Last fallback: EllaReaderApi's context is cast to Application; any Throwable, a
            // failed cast included, is logged and application may stay null.
            application = (Application) EllaReaderApi.getInstance().getApplicationContext();
        } catch (Throwable e) {
            ReaderUtils.logError("Utils", getProcessName() + "EllaReaderApi not init");
        }
        // Throws NullPointerException with this message when every source failed, so callers never
        // get null back.
        return Objects.requireNonNull(application, "init Application app fail");
    }


    private static Application reflectApplication() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = getActivityThread();
            // getApplication is invoked as an instance method on the object that getActivityThread
            // returned.
            Method method = activityThreadClass.getMethod("getApplication");
            Object app = method.invoke(activityThread);
            if (app == null) {
                return null;
            }
            return (Application) app;
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getProcessName() {
        // Sources are tried in order and the first non-empty name wins; the result can still be
        // empty if all three fail.
        String processNameFromCmdline = getProcessNameFromCmdline();
        if (!TextUtils.isEmpty(processNameFromCmdline)) {
            return processNameFromCmdline;
        }
        String processNameFromActivityManager = getProcessNameFromActivityManager();
        if (!TextUtils.isEmpty(processNameFromActivityManager)) {
            return processNameFromActivityManager;
        }
        String processNameFromLoadedApk = getProcessNameFromLoadedApk();
        return processNameFromLoadedApk;
    }

    private static String getProcessNameFromActivityManager() {

        try {
            ActivityManager am = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            // A null or empty process list gives an empty string.
            if (infos == null || infos.size() == 0) {
                return "";
            }
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                // The entry whose pid matches this process supplies the name; no match or an
                // exception gives an empty string.
                if (info.pid == pid) {
                    if (info.processName != null) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }


    private static String getProcessNameFromCmdline() {
        try {
            // The file is read as one line; trim drops leading and trailing characters at or below
            // U+0020, which covers trailing NUL padding, while NULs between arguments stay.
            BufferedReader br = new BufferedReader(new FileReader(new File("/proc/" + Process.myPid() + "/cmdline")));
            String processName = br.readLine().trim();
            br.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    private static String getProcessNameFromLoadedApk() {
        String processName = "";
        try {

            Application application = getApplication();

            // Walks Application.mLoadedApk, then LoadedApk.mActivityThread, then calls its
            // getProcessName; any reflection failure leaves the empty default.
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;

    }
}
