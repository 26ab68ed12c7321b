/*
 * Value object for a WeChat authorization result: a login flag and the returned union id, set only
 * by the constructor and read through two getters.
 */
package com.tornevel.app.event;

/**
 * 微信授权结果：login 为 true 表示这次授权用于登录，union_id 为微信返回的 unionid。
 */
public class WXBindEvent {
    private boolean login;
    private String union_id;

    public WXBindEvent(boolean login, String union_id) {
        this.login = login;
        this.union_id = union_id;
    }

    public boolean isLogin() {
        return login;
    }

    public String getUnion_id() {
        return union_id;
    }
}
