/*
 * Stands in for the video SDK's PolyvLiveBaseData (com.easefun.polyvsdk.live.vo), which the first
 * commit lacks: the envelope of the backend's uniform replies, read with Gson.
 */
package com.easefun.polyvsdk.live.vo;

import com.google.gson.JsonElement;

/**
 * 后台统一格式的数据（含status、data、error等字段）
 */
public class PolyvLiveBaseData {
    private JsonElement data;

    /**
     * data字段的json文本，没有该字段时为null
     */
    public String getData() {
        return data == null || data.isJsonNull() ? null : data.toString();
    }
}
