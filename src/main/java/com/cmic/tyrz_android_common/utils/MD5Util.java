/*
 * Computes MD5 digests and renders them as hex text.
 */
package com.cmic.tyrz_android_common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of the bytes as 32 upper-case hex characters.
     */
    public static String getMD5Str32(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A Byte formatted with %02X prints its unsigned value, so -1 gives "FF", and 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
