/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, or an empty string for null or
 * empty input or when the MD5 algorithm is unavailable.
 */
package com.mivezo.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        byte[] hash;
        Log.e("MD5Utils","get task_id's md5");
        try {
            // getBytes uses the platform default charset, so the digest depends on how the text
            // encodes under that charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 gives
                // "ff" and byte 10 gives "a", which the next step pads to "0a"; every digest
                // therefore comes out as 32 characters.
                String hv = Integer.toHexString(b & 0xFF);
                if (hv.length() == 1) {
                    hex.append("0");
                }
                hex.append(hv);
            }

            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }
}
