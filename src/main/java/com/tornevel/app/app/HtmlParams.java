/*
 * Static pay-result page addresses, which payment code overwrites on each payment, plus a
 * version-name lookup that takes element 0 of ApplyUtil's result.
 */
package com.tornevel.app.app;

import android.content.Context;

import com.tornevel.app.utils.ApplyUtil;

/**
 * 网页交互用到的参数
 */
public class HtmlParams {

    /**
     * 支付成功后要打开的页面，每次发起支付时由支付参数重新赋值。
     */
    public static String PAY_SUCCESS;

    /**
     * 支付失败或取消后要打开的页面，每次发起支付时由支付参数重新赋值。
     */
    public static String PAY_FAIL;

    /**
     * 获取当前应用的版本名，取不到时返回空字符串。
     */
    public static String getAppVersionName(Context context) {
        return ApplyUtil.getAppVersionName(context)[0];
    }
}
