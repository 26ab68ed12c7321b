/*
 * Stand-in for a string helper of the Alipay SDK's security library (com.alipay.b.a.a.a), which no
 * registry serves: the emptiness checks that SystemConfigUtil calls.
 */
package com.alipay.b.a.a.a;

public class a_2 {

    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    /** True for a string with content. */
    public static boolean b(String s) {
        return !a(s);
    }
}
