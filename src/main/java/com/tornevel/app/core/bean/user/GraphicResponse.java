/*
 * Read-only captcha reply; image and graphicState arrive in the same response, so they belong
 * together and a refreshed captcha replaces both at once.
 */
package com.tornevel.app.core.bean.user;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 图形验证码：data 中 image 为 Base64 编码的图片，graphicState 为发送短信时回传的标识。
 */
public class GraphicResponse extends ObjectResponseV2<GraphicResponse.ResponseBean> {

    public static class ResponseBean {

        private String image;
        private String graphicState;

        public String getImage() {
            return image;
        }

        public String getGraphicState() {
            return graphicState;
        }
    }
}
