/*
 * Holds one microphone event parsed from JSON: event name, room id, status, teacher id, user id
 * and media type. All of these are read with optString, so absent keys become empty strings. The
 * query methods classify the event by comparing status against the open and close constants, and
 * by telling teacher events from stop events according to whether teacherId is empty.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class PolyvMicrophoneEvent {
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String STATUS_OPEN = "open";
    public static final String STATUS_CLOSE = "close";
    public final String EVENT;
    public final String roomId;
    public final String status;
    public final String teacherId; //为空时，则表示是停止连麦
    public final String userId;
    public final String type;

    public PolyvMicrophoneEvent(String EVENT, String roomId, String status, String teacherId, String userId, String type) {
        this.EVENT = EVENT;
        this.roomId = roomId;
        this.status = status;
        this.teacherId = teacherId;
        this.userId = userId;
        this.type = type;
    }

    /**
     * Throws JSONException when the text is not a JSON object; no field is required.
     */
    public static PolyvMicrophoneEvent jsonToObject(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String EVENT = jsonObject.optString("EVENT");
        String roomId = jsonObject.optString("roomId");
        String status = jsonObject.optString("status");
        String teacherId = jsonObject.optString("teacherId");
        String userId = jsonObject.optString("userId");
        String type = jsonObject.optString("type");

        return new PolyvMicrophoneEvent(EVENT, roomId, status, teacherId, userId, type);
    }

    /**
     * A status that is neither open nor close, including the empty string from a missing key,
     * makes both this method and isOpenStatus return false.
     */
    public boolean isCloseStatus() {
        return STATUS_CLOSE.equals(status);
    }

    public boolean isOpenStatus() {
        return STATUS_OPEN.equals(status);
    }

    public boolean isStopLinkMicEvent() {
        return !isTeacherEvent();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Because a missing teacherId parses as "", a
     * message without that key counts as a stop event and never as a teacher event.
     */
    public boolean isTeacherEvent() {
        return !TextUtils.isEmpty(teacherId);
    }

    @Override
    public String toString() {
        return "PolyvMicrophoneEvent{" +
                "EVENT='" + EVENT + '\'' +
                ", roomId='" + roomId + '\'' +
                ", status='" + status + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
