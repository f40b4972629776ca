/*
 * Encrypts bytes with an RSA public key that is read from a system property on every call, through
 * the one shared instance.
 */
package com.cmic.tyrz_android_common.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts with the connection server's RSA public key. The SDK's own key is not in the tree:
 * the key (Base64 X.509) comes from the setting "cmic.rsa.publicKey".
 */
public class RSAUtil {

    private static final RSAUtil INSTANCE = new RSAUtil();

    public static RSAUtil getInstance() {
        return INSTANCE;
    }

    /**
     * RSA/ECB/PKCS1Padding, Base64 without line breaks; null when there is no key or it fails.
     */
    public String byPublicKeyEncrypt(byte[] data) {
        try {
            // The key is read and parsed again on each call, so a changed property takes effect at
            // once.
            byte[] encoded = Base64.decode(System.getProperty("cmic.rsa.publicKey", ""), Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding caps the input at the key size minus 11 bytes, e.g. 245 bytes for a
            // 2048-bit key; longer data throws and gives null.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            RzLogUtils.e("RSAUtil", e);
            return null;
        }
    }
}
