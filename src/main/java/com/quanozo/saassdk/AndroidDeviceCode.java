/*
 * Derives a per-app device code as the MD5 of "reader_", the Android ID, "_" and the package name,
 * and logs it.
 */
package com.quanozo.saassdk;

import android.content.Context;

import com.mivezo.utils.Md5Utils;

class AndroidDeviceCode {
    public AndroidDeviceCode() {
    }

    public static String getDeviceCode(Context context) {
        String idString = Md5Utils.md5("reader_" + AndroidIdGen.getAndroidId(context) + "_" + context.getPackageName());
        ReaderUtils.logInfo("DeviceCode","androidCode="+idString);
        return idString;
    }
}
