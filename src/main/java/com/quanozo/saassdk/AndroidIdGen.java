/*
 * Reads the device's Android ID through a static helper, and the private constructor keeps the
 * class from being instantiated.
 */
package com.quanozo.saassdk;

import android.content.Context;
import android.provider.Settings;

final class AndroidIdGen {
    private AndroidIdGen() {
    }

    /**
     * The device's Settings.Secure.ANDROID_ID; null when the device has none.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
