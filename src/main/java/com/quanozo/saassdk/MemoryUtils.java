/*
 * Reports the device's total RAM. Each call asks ActivityManager again through
 * SaasApp.getApplication(), so that must return a Context by the first call. Nothing is cached.
 */
package com.quanozo.saassdk;

import android.app.ActivityManager;
import android.content.Context;

final class MemoryUtils {
    private MemoryUtils() {
    }

    /**
     * Total RAM of the device in bytes, as ActivityManager reports it.
     */
    public static long getMemorySize() {
        ActivityManager am = (ActivityManager) SaasApp.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }
}
