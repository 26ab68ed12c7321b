/*
 * Scrambles a string by XOR-ing its bytes with the CHAOS key, then Base64-encoding and
 * URL-encoding the result; getString undoes these steps in reverse order.
 */
package com.tornevel.app.utils.security;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * description:加密,解密
 */

public class StringChaos {

    private static final byte[] CHAOS = {
           
    };

    public static String getChaos(String sData) {
        // getBytes here and new String in getString both use the platform default charset, so both
        // ends must run with the same charset for text to round-trip.
        byte[] b = sData.getBytes();
        int chaos_i = 0;
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (b[i] ^ CHAOS[chaos_i]);
            chaos_i++;
            if (chaos_i <= CHAOS.length) {
                chaos_i = 0;
            }
        }
        String base64_b = Base64.encode(b);
        try {
            base64_b = URLEncoder.encode(base64_b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64_b;
    }

    public static String getString(String sData) {
        try {
            // A URL-decoding failure is swallowed, and the input is passed to Base64 unchanged.
            sData = URLDecoder.decode(sData);
        } catch (Exception e) {
        }
        byte[] b = Base64.decode(sData);
        int chaos_i = 0;
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (b[i] ^ CHAOS[chaos_i]);
            chaos_i++;
            if (chaos_i <= CHAOS.length) {
                chaos_i = 0;
            }
        }
        String base64_b = new String(b);
        return base64_b;
    }
}
