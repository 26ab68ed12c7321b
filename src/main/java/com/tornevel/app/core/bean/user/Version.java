/*
 * Read-only release reply; code is an integer compared with the installed versionCode, and url is
 * the package address that a download would fetch.
 */
package com.tornevel.app.core.bean.user;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 最新版本：data 中 code 为版本号（与本地 versionCode 比较），url 为安装包下载地址。
 */
public class Version extends ObjectResponseV2<Version.ResponseBean> {

    public static class ResponseBean {

        private int code;
        private String url;

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }
}
