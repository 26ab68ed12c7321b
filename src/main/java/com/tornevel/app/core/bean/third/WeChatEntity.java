/*
 * Read-only holder for the WeChat payment fields parsed from web JSON; all six values, timestamp
 * included, stay strings, and a key missing from the JSON leaves its field null.
 */
package com.tornevel.app.core.bean.third;

/**
 * 微信支付参数（由网页传入的 JSON 解析），字段名与网页传入的键一致（全小写）。
 */
public class WeChatEntity {

    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String returnurl;
    private String quiturl;

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public String getQuiturl() {
        return quiturl;
    }
}
