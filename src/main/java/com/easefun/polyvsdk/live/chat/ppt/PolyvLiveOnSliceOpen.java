/*
 * Stands in for the video SDK's PolyvLiveOnSliceOpen (com.easefun.polyvsdk.live.chat.ppt), which
 * the first commit lacks: the onSliceOpen event, a deck opened at a page, and when.
 */
package com.easefun.polyvsdk.live.chat.ppt;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接收数据的实体类：onSliceOpen
 *
 * {
 *     "EVENT":"onSliceOpen",
 *     "data":{
 *         "autoId":7200000,
 *         "pageId":0,
 *         "timeStamp":15000
 *     }
 * }
 */
public class PolyvLiveOnSliceOpen extends PolyvLiveOnSliceParent {

    /**
     * Never null when built by jsonToObject, because a missing data object is parsed as empty.
     */
    public final Data data;

    public PolyvLiveOnSliceOpen(String EVENT, Data data) {
        this.EVENT = EVENT;
        this.data = data;
    }

    /**
     * 解析数据，缺少的字段为0
     *
     * @throws Exception 数据不是json时
     */
    public static PolyvLiveOnSliceOpen jsonToObject(String jsonData) throws Exception {
        // Throws if the text is not a JSON object, so a caller must catch the exception.
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        // A missing or non-object data yields a Data of zeros rather than null. PolyvLiveOnSliceID
        // returns null in this case instead.
        if (dataObject == null) {
            dataObject = new JSONObject();
        }
        // optLong and optInt give 0 for absent keys. For example,
        // {"EVENT":"onSliceOpen","data":{"pageId":2}} parses to autoId 0, pageId 2, timeStamp 0.
        Data data = new Data(dataObject.optLong("autoId"),
                dataObject.optInt("pageId"),
                dataObject.optLong("timeStamp"));
        // A missing EVENT key becomes the empty string.
        return new PolyvLiveOnSliceOpen(jsonObject.optString("EVENT"), data);
    }

    @Override
    public String toString() {
        return "PolyvLiveOnSliceOpen{" +
                "EVENT='" + EVENT + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Serializable so that it can be serialized along with its Serializable parent event.
     */
    public static class Data implements Serializable {
        public final long autoId;
        public final int pageId;
        /**
         * 事件时间（毫秒），回放时为相对视频开始的时间
         */
        public final long timeStamp;

        public Data(long autoId, int pageId, long timeStamp) {
            this.autoId = autoId;
            this.pageId = pageId;
            this.timeStamp = timeStamp;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "autoId=" + autoId +
                    ", pageId=" + pageId +
                    ", timeStamp=" + timeStamp +
                    '}';
        }
    }
}
