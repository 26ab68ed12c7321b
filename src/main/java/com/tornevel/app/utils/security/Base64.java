package com.tornevel.app.utils.security;

/**
 * 标准 Base64 编解码（RFC 4648 字母表，带 '=' 填充，不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 解码，忽略空白字符（例如 PEM 中的换行）
     */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
