/*
 * Returns the uploaded image paths in upload order, so the nth path belongs to the nth image sent.
 */
package com.tornevel.app.core.bean.live;

import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 图片上传结果："response" 为上传后的图片路径数组，顺序与上传顺序一致。
 */
public class UploadApplyInfo extends BaseResponseV2 {

    private List<String> response;

    public List<String> getResponse() {
        return response;
    }
}
