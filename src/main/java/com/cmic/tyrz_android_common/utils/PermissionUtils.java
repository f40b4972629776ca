/*
 * Checks whether this process holds a given permission.
 */
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {

    public static boolean checkSelfPermission(Context context, String permission) {
        // Asks with this process's own pid and uid, and is true only for PERMISSION_GRANTED.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
