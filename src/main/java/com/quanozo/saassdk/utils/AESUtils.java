/*
 * Encrypts and decrypts strings with AES in GCM mode and carries the result as Base64 text. Both
 * directions derive the key from the password in the same way through buildKey, so a message
 * decrypts only with the password that encrypted it. encrypt emits the IV, then the ciphertext,
 * then the 16-byte tag, and decrypt splits its input at byte 12 on that layout. Cryptographic
 * failures are logged and returned as null rather than thrown.
 */
package com.quanozo.saassdk.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Appends padChar until obj reaches minLength characters, and returns longer or equal strings
     * unchanged. For example, padEnd("ab", 4, "0") gives "ab00".
     */
    private static String padEnd(String obj, int minLength, String padChar) {
        int length = obj.length();
        if (length >= minLength) {
            return obj;
        }
        StringBuilder sb = new StringBuilder(obj);
        for (int i = 0; i < minLength - length; i++) {
            sb.append(padChar);
        }
        return sb.toString();
    }

    /**
     * The password is padded to 32 characters with '0' and its UTF-8 bytes become the key. An
     * ASCII password of up to 32 characters therefore yields a 32-byte AES-256 key. Other byte
     * lengths work only if they are 16, 24 or 32; otherwise init fails.
     */
    public static SecretKeySpec buildKey(String password) {
        return new SecretKeySpec(padEnd(password, 32, "0").getBytes(CHARSET), "AES");
    }

    public static String toBase64(byte[] bytes) {
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks. fromBase64 uses the same flag,
        // so the two round-trip.
        return Base64.encodeToString(bytes, 2);
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decode(base64, 2);
    }

    /**
     * Expects the layout encrypt produces. Returns null when the key is unusable or the tag check
     * fails, as with a wrong password or altered data. Throws IllegalArgumentException for input
     * under 28 bytes or for invalid Base64.
     */
    public static String decrypt(String data, String password) {
        byte[] bytes = fromBase64(data);
        // 12-byte IV plus 16-byte tag at least
        if (bytes.length < 28) {
            throw new IllegalArgumentException();
        }
        // Uses a 128-bit tag and takes the IV from bytes 0 to 11. doFinal then reads from offset
        // 12, and GCM expects the tag in the last 16 bytes of that range.
        GCMParameterSpec spec = new GCMParameterSpec(128, bytes, 0, 12);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, buildKey(password), spec);
            // new String without a charset decodes with the platform default, which matches
            // encrypt's getBytes().
            String plain = new String(cipher.doFinal(bytes, 12, bytes.length - 12));
            return plain;
        } catch (NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | InvalidAlgorithmParameterException e) {
            Log.e("AESUtils", e.getMessage());
            return null;
        }
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. With no IV supplied, the provider picks a fresh one, and
     * getIV returns it so it can be stored in front of the ciphertext. For example, a 5-byte
     * message gives 21 bytes from doFinal, a 33-byte result and 44 Base64 characters.
     */
    public static String encrypt(String message, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(1, buildKey(password));
            byte[] iv = cipher.getIV();
            assert iv.length == 12;
            byte[] encrypted = cipher.doFinal(message.getBytes());
            assert encrypted.length == message.getBytes().length + 16;
            // output layout: IV followed by ciphertext and tag
            byte[] result = new byte[message.getBytes().length + 12 + 16];
            System.arraycopy(iv, 0, result, 0, 12);
            System.arraycopy(encrypted, 0, result, 12, encrypted.length);
            return toBase64(result);
        } catch (Exception e) {
            Log.e("AESUtils", e.getMessage());
            return null;
        }
    }
}
