package com.tornevel.app.core.bean.third;

/**
 * Reply of WeChat's sns/oauth2/access_token: the token and openid that sns/userinfo takes.
 */
public class WXOpenIDBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
