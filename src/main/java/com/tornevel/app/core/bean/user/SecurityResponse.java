/*
 * Returns an RSA public key and its matching state token from one reply; a password encrypted with
 * that key must be submitted with the state from the same reply.
 */
package com.tornevel.app.core.bean.user;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 安全 key：data 中 security 为 RSA 公钥（Base64），state 为与该公钥对应、需随加密密码一起提交的标识。
 */
public class SecurityResponse extends ObjectResponseV2<SecurityResponse.ResponseBean> {

    public static class ResponseBean {

        private String security;
        private String state;

        public String getSecurity() {
            return security;
        }

        public String getState() {
            return state;
        }
    }
}
