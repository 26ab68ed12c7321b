/*
 * Parses a JSON object into an immutable pair of type and status strings, read with optString so
 * an absent key becomes an empty string; jsonToObject throws JSONException when the text is not a
 * JSON object.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import org.json.JSONObject;

public class PolyvMicrophoneStatusEntity {
    public final String type;
    public final String status;

    public PolyvMicrophoneStatusEntity(String type, String status) {
        this.type = type;
        this.status = status;
    }

    public static PolyvMicrophoneStatusEntity jsonToObject(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String type = jsonObject.optString("type");
        String status = jsonObject.optString("status");

        return new PolyvMicrophoneStatusEntity(type, status);
    }

    @Override
    public String toString() {
        return "PolyvMicrophoneStatusEntity{" +
                "type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
