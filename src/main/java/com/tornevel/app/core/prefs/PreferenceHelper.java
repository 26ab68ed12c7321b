package com.tornevel.app.core.prefs;

import com.tornevel.app.core.bean.user.UserBean;

/**
 * Stores the user, the token and the protocol consent. clearUserData keeps the consent flag.
 */
public interface PreferenceHelper {

    /**
     * 保存用户信息
     * @param userBean 用户信息
     */
    void saveUser(UserBean userBean);

    /**
     * 获取用户信息
     * @param key 对应key
     * @return 对应key的value
     */
    String getUserInfo(String key);

    /**
     * 保存token
     * @param token 用户token
     */
    void saveToken(String token);

    /**
     * 获取token
     * @return 用户token
     */
    String getToken();

    /**
     * 清除用户数据
     */
    void clearUserData();

    /**
     * 同意协议
     */
    void agreeProtocol();

    /**
     * Reading the subject id back gives 0 when none is cached.
     */
    void cacheSubjectId(Integer subjectId);

    Integer getCacheSubjectId();

    boolean isAgreeProtocol();
}
