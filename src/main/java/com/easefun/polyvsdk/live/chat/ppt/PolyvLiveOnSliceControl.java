/*
 * Stands in for the video SDK's PolyvLiveOnSliceControl (com.easefun.polyvsdk.live.chat.ppt), which
 * the first commit lacks: the onSliceControl event, one control action of the teacher, named by
 * its type: switchpage (go to a page), ScreenShare (share opened or closed), closeCamera, delete
 * (one stroke) or alldelete (all strokes of a page).
 */
package com.easefun.polyvsdk.live.chat.ppt;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接收数据的实体类：onSliceControl
 *
 * {
 *     "EVENT":"onSliceControl",
 *     "data":{
 *         "type":"switchpage",
 *         "autoId":7200000,
 *         "pageId":4,
 *         "isShareOpen":0,
 *         "isCamClosed":0,
 *         "ID":0,
 *         "timeStamp":15000
 *     }
 * }
 */
public class PolyvLiveOnSliceControl extends PolyvLiveOnSliceParent {

    public final Data data;

    public PolyvLiveOnSliceControl(String EVENT, Data data) {
        this.EVENT = EVENT;
        this.data = data;
    }

    /**
     * 解析数据，缺少的字段为空字符串或0
     *
     * @throws Exception 数据不是json时
     */
    public static PolyvLiveOnSliceControl jsonToObject(String jsonData) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject == null) {
            dataObject = new JSONObject();
        }
        Data data = new Data(dataObject.optString("type"),
                dataObject.optLong("autoId"),
                dataObject.optInt("pageId"),
                dataObject.optInt("isShareOpen"),
                dataObject.optInt("isCamClosed"),
                dataObject.optInt("ID"),
                dataObject.optLong("timeStamp"));
        return new PolyvLiveOnSliceControl(jsonObject.optString("EVENT"), data);
    }

    @Override
    public String toString() {
        return "PolyvLiveOnSliceControl{" +
                "EVENT='" + EVENT + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        /**
         * switchpage、ScreenShare、closeCamera、delete或alldelete
         */
        public final String type;
        public final long autoId;
        public final int pageId;
        /**
         * ScreenShare时，1表示屏幕共享已打开
         */
        public final int isShareOpen;
        /**
         * closeCamera时，1表示摄像头已关闭
         */
        public final int isCamClosed;
        /**
         * delete时，被删除的涂鸦在该页涂鸦中的位置
         */
        public final int ID;
        /**
         * 事件时间（毫秒），回放时为相对视频开始的时间
         */
        public final long timeStamp;

        public Data(String type, long autoId, int pageId, int isShareOpen, int isCamClosed, int ID, long timeStamp) {
            this.type = type;
            this.autoId = autoId;
            this.pageId = pageId;
            this.isShareOpen = isShareOpen;
            this.isCamClosed = isCamClosed;
            this.ID = ID;
            this.timeStamp = timeStamp;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "type='" + type + '\'' +
                    ", autoId=" + autoId +
                    ", pageId=" + pageId +
                    ", isShareOpen=" + isShareOpen +
                    ", isCamClosed=" + isCamClosed +
                    ", ID=" + ID +
                    ", timeStamp=" + timeStamp +
                    '}';
        }
    }
}
