/*
 * Stands in for the video SDK's PolyvLiveOneJsonEntity
 * (com.easefun.polyvsdk.live.chat.ppt.api.entity), which the first commit lacks: a PPT deck's
 * description file, of which the PPT views need the picture address of each page, in page order.
 */
package com.easefun.polyvsdk.live.chat.ppt.api.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ppt文档的图片信息
 *
 * {
 *     "images":{
 *         "imageUrls":["https://.../0.jpg","https://.../1.jpg"]
 *     }
 * }
 */
public class PolyvLiveOneJsonEntity {

    /**
     * ppt文档id，即请求时的autoId
     */
    public final long autoId;
    public final Images images;

    public PolyvLiveOneJsonEntity(long autoId, Images images) {
        this.autoId = autoId;
        this.images = images;
    }

    /**
     * 解析数据
     *
     * @param autoId 请求的ppt文档id
     * @throws Exception 数据不是json，或没有任何页面图片时
     */
    public static PolyvLiveOneJsonEntity jsonToObject(String jsonData, long autoId) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONObject imagesObject = jsonObject.optJSONObject("images");
        JSONArray urlsArray = imagesObject == null ? null : imagesObject.optJSONArray("imageUrls");
        List<String> imageUrls = new ArrayList<>();
        if (urlsArray != null) {
            for (int i = 0; i < urlsArray.length(); i++) {
                imageUrls.add(urlsArray.optString(i));
            }
        }
        // The views show the last page for page numbers past the end, so a deck needs a page.
        if (imageUrls.isEmpty()) {
            throw new Exception("imageUrls is empty");
        }
        return new PolyvLiveOneJsonEntity(autoId, new Images(Collections.unmodifiableList(imageUrls)));
    }

    @Override
    public String toString() {
        return "PolyvLiveOneJsonEntity{" +
                "autoId=" + autoId +
                ", images=" + images +
                '}';
    }

    public static class Images {
        /**
         * 每页的图片地址，按页码顺序，至少一个
         */
        public final List<String> imageUrls;

        public Images(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public String toString() {
            return "Images{imageUrls=" + imageUrls + '}';
        }
    }
}
