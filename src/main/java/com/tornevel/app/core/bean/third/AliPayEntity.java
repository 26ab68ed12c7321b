/*
 * Read-only holder with no setters; the three strings are set only by parsing the web JSON, and
 * any key absent there leaves its field null.
 */
package com.tornevel.app.core.bean.third;

/**
 * 支付宝支付参数（由网页传入的 JSON 解析）：签名后的订单串和支付成功 / 放弃后返回的页面地址。
 */
public class AliPayEntity {

    private String alipySignUrlStr;
    private String returnUrl;
    private String quitUrl;

    public String getAlipySignUrlStr() {
        return alipySignUrlStr;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getQuitUrl() {
        return quitUrl;
    }
}
