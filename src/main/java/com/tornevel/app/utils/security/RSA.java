/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 text, optionally wrapped in
 * PEM header and footer lines, and returns Base64 ciphertext. Every failure is caught and turned
 * into a null return.
 */
package com.tornevel.app.utils.security;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密，用于提交密码
 */
public class RSA {

    private static final String KEY_ALGORITHM = "RSA";
    /**
     * PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11; a 2048-bit key
     * allows 245 UTF-8 bytes, and longer input fails in doFinal.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 用服务器下发的公钥加密
     *
     * @param data      明文（按 UTF-8 取字节）
     * @param publicKey Base64 编码的 X.509 公钥，可带 PEM 首尾行
     * @return Base64 编码的密文，加密失败时为 null
     */
    public static String encryptByPublic(String data, String publicKey) {
        try {
            // Only the header and footer are removed; remaining line breaks are left for
            // Base64.decode to skip.
            String key = publicKey
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key));
            PublicKey pubKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] encrypted = cipher.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return Base64.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
