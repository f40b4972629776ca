/*
 * Hashes text by encoding it as UTF-8 and passing the bytes to MD5Util; null text throws.
 */
package com.cmic.tyrz_android_common.utils;

import java.nio.charset.StandardCharsets;

public class MD5STo16Byte {

    /**
     * MD5 of the UTF-8 text as 32 upper-case hex characters.
     */
    public static String getMD5Str32(String text) {
        return MD5Util.getMD5Str32(text.getBytes(StandardCharsets.UTF_8));
    }
}
