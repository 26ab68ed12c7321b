/*
 * Parses a JSON join request into an immutable room id plus the requesting user's nick, avatar,
 * room id, status, uid, user id and user type. jsonToObject reads every field with optString, so
 * absent keys become empty strings. It normalizes a relative avatar path to an absolute http one,
 * then builds the User and the outer entity.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import org.json.JSONObject;

public class PolyvJoinRequestEntity {
    public final String roomId;
    public final User user;

    public PolyvJoinRequestEntity(String roomId, User user) {
        this.roomId = roomId;
        this.user = user;
    }

    /**
     * Throws JSONException for text that is not a JSON object; the user object must be present,
     * because its fields are read with no null check.
     */
    public static PolyvJoinRequestEntity jsonToObject(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String roomId = jsonObject.optString("roomId");
        JSONObject userObj = jsonObject.optJSONObject("user");
        String nick = userObj.optString("nick");
        String pic = userObj.optString("pic");
        // A protocol-relative //host/a.png gains only the http scheme, and a single-slash /a.png
        // gets the fixed host prefix. Checking // first keeps such paths out of the second branch.
        if (pic.startsWith("//")) {
            pic = "http:" + pic;
        } else if (pic.startsWith("/")) {
            pic = "http://livestatic.videocc.net" + pic;
        }
        // The user's own roomId is read from the nested object and kept apart from the top-level
        // roomId, so the entity carries both.
        String userRoomId = userObj.optString("roomId");
        String status = userObj.optString("status");
        String uid = userObj.optString("uid");
        String userId = userObj.optString("userId");
        String userType = userObj.optString("userType");

        User user = new User(nick, pic, userRoomId, status, uid, userId, userType);

        return new PolyvJoinRequestEntity(roomId, user);
    }

    public static class User {
        public final String nick;
        public final String pic;
        public final String roomId;
        public final String status;
        public final String uid;
        public final String userId;
        public final String userType;

        public User(String nick, String pic, String roomId, String status, String uid, String userId, String userType) {
            this.nick = nick;
            this.pic = pic;
            this.roomId = roomId;
            this.status = status;
            this.uid = uid;
            this.userId = userId;
            this.userType = userType;
        }

        @Override
        public String toString() {
            return "User{" +
                    "nick='" + nick + '\'' +
                    ", pic='" + pic + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", status='" + status + '\'' +
                    ", uid='" + uid + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userType='" + userType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PolyvJoinRequestEntity{" +
                "roomId='" + roomId + '\'' +
                ", user=" + user +
                '}';
    }
}
