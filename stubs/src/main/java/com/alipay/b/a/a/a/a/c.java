/*
 * Stand-in for the cipher of the Alipay SDK's security library (com.alipay.b.a.a.a.a), which no
 * registry serves: a key and a reversible encryption (AES, Base64 text) of the values that
 * SystemConfigUtil stores.
 */
package com.alipay.b.a.a.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class c {

    /** The key SystemConfigUtil encrypts its settings with. */
    public static String a() {
        return "SystemConfig";
    }

    /** Encrypts value with key. */
    public static String a(String key, String value) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Decrypts what a(key, value) gave. */
    public static String b(String key, String value) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }
}
