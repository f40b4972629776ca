/*
 * Makes random AES keys and decrypts Base64 text whose first 16 bytes are the CBC IV, so whoever
 * encrypts must use the same key and this layout.
 */
package com.cmic.tyrz_android_common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding; cipher text is Base64 of IV (16 bytes) followed by the encrypted data.
 */
public class AESUtils {

    public static byte[] generateRandomAesKey() {
        // 16 random bytes give an AES-128 key.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * The decrypted text, or null when the data can't be decrypted with this key.
     */
    public static String decrypt(byte[] key, String data) {
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is the first 16 bytes and the cipher text starts at offset 16; input under 16
            // bytes or bad padding throws, which is logged and gives null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            RzLogUtils.e("AESUtils", e);
            return null;
        }
    }
}
