/*
 * Stands in for the video SDK's PolyvLiveOnSliceID (com.easefun.polyvsdk.live.chat.ppt), which the
 * first commit lacks: the onSliceID event, the PPT state a viewer gets on joining a live: the
 * session, the deck and page shown, whether a screen share is open and whether the camera is off.
 */
package com.easefun.polyvsdk.live.chat.ppt;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接收数据的实体类：onSliceID
 *
 * {
 *     "EVENT":"onSliceID",
 *     "data":{
 *         "sessionId":"0123456789-123",
 *         "autoId":7200000,
 *         "pageId":3,
 *         "isShareOpen":0,
 *         "isCamClosed":0
 *     }
 * }
 */
public class PolyvLiveOnSliceID extends PolyvLiveOnSliceParent {

    public final Data data;

    public PolyvLiveOnSliceID(String EVENT, Data data) {
        this.EVENT = EVENT;
        this.data = data;
    }

    /**
     * 解析数据
     *
     * @return 实体类，没有data对象时为null
     * @throws Exception 数据不是json时
     */
    public static PolyvLiveOnSliceID jsonToObject(String jsonData) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject == null) {
            return null;
        }
        Data data = new Data(dataObject.optString("sessionId"),
                dataObject.optLong("autoId"),
                dataObject.optInt("pageId"),
                dataObject.optInt("isShareOpen"),
                dataObject.optInt("isCamClosed"));
        return new PolyvLiveOnSliceID(jsonObject.optString("EVENT"), data);
    }

    @Override
    public String toString() {
        return "PolyvLiveOnSliceID{" +
                "EVENT='" + EVENT + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        /**
         * 直播场次id，用于获取该场的ppt内容
         */
        public final String sessionId;
        public final long autoId;
        public final int pageId;
        /**
         * 1表示屏幕共享已打开
         */
        public final int isShareOpen;
        /**
         * 1表示摄像头已关闭
         */
        public final int isCamClosed;

        public Data(String sessionId, long autoId, int pageId, int isShareOpen, int isCamClosed) {
            this.sessionId = sessionId;
            this.autoId = autoId;
            this.pageId = pageId;
            this.isShareOpen = isShareOpen;
            this.isCamClosed = isCamClosed;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "sessionId='" + sessionId + '\'' +
                    ", autoId=" + autoId +
                    ", pageId=" + pageId +
                    ", isShareOpen=" + isShareOpen +
                    ", isCamClosed=" + isCamClosed +
                    '}';
        }
    }
}
