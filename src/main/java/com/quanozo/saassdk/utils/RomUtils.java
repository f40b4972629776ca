package com.quanozo.saassdk.utils;

import android.os.Build;

/**
 * Builds a one-line ROM description from two Build constants on each call.
 */
public final class RomUtils {
    private RomUtils() {
    }

    /**
     * The ROM's maker and build name, for the log header.
     */
    public static String getRomInfo() {
        return "RomInfo{name=" + Build.MANUFACTURER + ", version=" + Build.DISPLAY + "}";
    }
}
