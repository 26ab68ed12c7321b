/*
 * Checks that RSA.encryptByPublic output is Base64 text that a standard PKCS#1 v1.5 RSA cipher,
 * given the matching private key, turns back into the same UTF-8 string. A fresh 1024-bit pair is
 * generated on every run, so no key is stored with the test.
 */
package com.tornevel.app;

import com.tornevel.app.utils.security.RSA;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;

/** RSA.encryptByPublic with a key sent as the sign-in service sends it: Base64 X.509, no PEM lines. */
public class RSATest {

    @Test
    public void publicKeyCipherOpensWithPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // getEncoded on an RSA public key yields X.509 SubjectPublicKeyInfo bytes, so this string
        // is the bare Base64 form with no header or footer lines.
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        String sealed = RSA.encryptByPublic("学习001", key);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // The plaintext mixes CJK and ASCII, so the round trip holds only if encryption used UTF-8
        // bytes.
        assertEquals("学习001", new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));
    }
}
