/*
 * Validates mobile numbers against one precompiled pattern that every call reuses.
 */
package com.tornevel.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    //中国大陆手机号：1 开头，第二位 3-9，共 11 位数字
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    //描述：是否为手机号
    public static boolean isMobileNo(String mobile) {
        // Null and empty input return false before the regex runs. matches() requires the whole
        // string to fit, so surrounding spaces fail.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return MOBILE.matcher(mobile).matches();
    }
}
