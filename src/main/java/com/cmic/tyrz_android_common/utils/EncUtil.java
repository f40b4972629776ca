/*
 * Both overloads give 32 upper-case hex MD5 digits, and text is hashed as its UTF-8 bytes.
 */
package com.cmic.tyrz_android_common.utils;

public class EncUtil {

    public static String getMD5String(byte[] data) {
        return MD5Util.getMD5Str32(data);
    }

    public static String getMD5String(String text) {
        return MD5STo16Byte.getMD5Str32(text);
    }
}
