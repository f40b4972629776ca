/*
 * Makes random ids from UUID.randomUUID; the nonce comes from the same source.
 */
package com.cmic.tyrz_android_common.utils;

import java.util.UUID;

public class UmcUtils {

    /**
     * A random UUID without dashes (32 hex characters), used as trace id.
     */
    public static String getSimpleUUID() {
        // The 36-character UUID text loses its four dashes, which leaves 32.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A random 32-character nonce.
     */
    public static String generateNonce32() {
        return getSimpleUUID();
    }
}
