/*
 * Unwraps the login reply; getData() can be null, and getAccessToken() returns whatever token
 * string the server sent, without checks.
 */
package com.tornevel.app.core.bean.user;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 登录结果：data 中的 accessToken 为之后请求使用的 token。
 */
public class LoginResponse extends ObjectResponseV2<LoginResponse.ResponseBean> {

    public static class ResponseBean {

        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
