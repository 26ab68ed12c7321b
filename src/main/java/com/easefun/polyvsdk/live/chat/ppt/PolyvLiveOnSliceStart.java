/*
 * Holds one parsed onSliceStart push message: jsonToObject turns the raw JSON text into an
 * immutable instance with the top-level fields on the outer object and the page details in the
 * nested Data. Absent top-level fields fall back to the org.json defaults, while absent data
 * values fall back to -1, so a missing page field can be told apart from a real zero.
 */
package com.easefun.polyvsdk.live.chat.ppt;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接收数据的实体类：onSliceStart
 *
 * {
 *     "EVENT":"onSliceStart",
 *     "pushtime":1550832902646,
 *     "roomId":7200000,
 *     "sessionId":"0123456789-123",
 *     "timeStamp":1550832902596,
 *     "data":{
 *         "autoId":7200000,
 *         "pageId":3,
 *         "isCamClosed":1
 *     }
 * }
 */
public class PolyvLiveOnSliceStart extends PolyvLiveOnSliceParent {

    /**
     * Event name this class parses; the EVENT field itself is copied from the message and is not
     * checked against this value.
     */
    public static final String THE_EVENT = "onSliceStart";
    public final long pushtime;
    public final long roomId;
    public final String sessionId;
    public final long timeStamp;
    public final Data data;

    public PolyvLiveOnSliceStart(String EVENT, long pushtime, long roomId, String sessionId, long timeStamp, Data data) {
        // EVENT is not declared in this class; it comes from the parent, which is why it is
        // assigned here without being final.
        this.EVENT = EVENT;
        this.pushtime = pushtime;
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.timeStamp = timeStamp;
        this.data = data;
    }

    /**
     * 解析数据
     *
     * @param jsonData 数据
     * @return 实体类
     * @throws Exception 异常
     */
    public static PolyvLiveOnSliceStart jsonToObject(String jsonData) throws Exception {
        // Malformed text makes the JSONObject constructor throw, and that exception leaves this
        // method as its declared Exception.
        JSONObject jsonObject = new JSONObject(jsonData);

        String EVENT = jsonObject.optString("EVENT");
        // optLong and optString give 0 and an empty string when a key is missing, so these string
        // fields are never null.
        long pushtime = jsonObject.optLong("pushtime");
        long roomId = jsonObject.optLong("roomId");
        String sessionId = jsonObject.optString("sessionId");
        long timeStamp = jsonObject.optLong("timeStamp");
        JSONObject dataObject = jsonObject.optJSONObject("data");
        Data data;
        if (dataObject != null) {
            // Each missing key falls back to -1; for example a data object of {"pageId":3} yields
            // autoId -1, pageId 3, isCamClosed -1.
            long autoId = dataObject.optLong("autoId", -1);
            int pageId = dataObject.optInt("pageId", -1);
            int isCamClosed = dataObject.optInt("isCamClosed", -1);
            data = new Data(autoId, pageId, isCamClosed);
        } else {
            // A missing or non-object data entry still produces a Data with all three values at
            // -1, so data is never null.
            data = new Data(-1, -1, -1);
        }

        return new PolyvLiveOnSliceStart(EVENT, pushtime, roomId, sessionId, timeStamp, data);
    }

    @Override
    public String toString() {
        return "PolyvLiveOnSliceStart{" +
                "EVENT='" + EVENT + '\'' +
                ", pushtime=" + pushtime +
                ", roomId=" + roomId +
                ", sessionId='" + sessionId + '\'' +
                ", timeStamp=" + timeStamp +
                ", data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        public final long autoId;
        public final int pageId;
        public final int isCamClosed;

        public Data(long autoId, int pageId, int isCamClosed) {
            this.autoId = autoId;
            this.pageId = pageId;
            this.isCamClosed = isCamClosed;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "autoId=" + autoId +
                    ", pageId=" + pageId +
                    ", isCamClosed=" + isCamClosed +
                    '}';
        }
    }
}
