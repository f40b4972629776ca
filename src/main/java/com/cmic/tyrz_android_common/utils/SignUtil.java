/*
 * Returns the raw bytes of a package's first signing certificate.
 */
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignUtil {

    /**
     * The first signing certificate of the package; empty when the package carries none.
     */
    public static byte[] getSign(Context context, String packageName) {
        try {
            // GET_SIGNATURES fills info.signatures; a package that isn't installed is logged and
            // falls through to the empty array.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            RzLogUtils.e("SignUtil", e);
        }
        // Callers get an empty array, never null, so they must check the length.
        return new byte[0];
    }
}
