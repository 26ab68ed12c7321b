/*
 * Provides a blank check, an email pattern test, and a password rule check that returns a message
 * instead of a boolean.
 */
package com.tornevel.app.utils;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    //描述：null、空串或只含空白字符时为 true
    public static boolean isEmpty(String str) {
        // Trimming makes strings of spaces or other whitespace count as empty.
        return str == null || str.trim().length() == 0;
    }

    //描述：是否为邮箱地址
    public static boolean isEmail(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // The input is trimmed before matching, so leading or trailing blanks do not cause a
        // failure.
        return EMAIL.matcher(str.trim()).matches();
    }

    /**
     * 校验密码：6-16位，须同时包含字母和数字
     *
     * @return 合格时返回空串，否则返回要提示的信息
     */
    public static String checkPassword(String password) {
        if (isEmpty(password)) {
            return "密码不能为空";
        }
        // Length counts the untrimmed string, so spaces anywhere count toward the 6 to 16 limit.
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return "密码长度为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位";
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only ASCII letters and digits are tracked; other characters are allowed and ignored,
            // so "abc12!" passes while "abcdef" fails.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        if (!hasLetter || !hasDigit) {
            return "密码须同时包含字母和数字";
        }
        // Success is an empty string, so callers test the result for emptiness rather than for
        // null.
        return "";
    }
}
