/*
 * Picks the app-specific external files directory, and falls back to the internal files directory
 * when external storage gives none or that directory does not exist.
 */
package com.mivezo.utils;

import android.content.Context;

import java.io.File;

public class StorageDirUtils {
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !dir.exists()) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
