package com.tornevel.app.core.bean.third;

/**
 * Reply of WeChat's sns/userinfo: the unionid that WXBindEvent carries.
 */
public class WXUserBean {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
