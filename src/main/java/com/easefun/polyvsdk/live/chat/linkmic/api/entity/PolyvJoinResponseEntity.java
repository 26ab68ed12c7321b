/*
 * Parses a JSON join response into an immutable room id, a value string and the responding user's
 * nick, avatar, user id, uid and user type. jsonToObject reads each field with optString, so an
 * absent key yields an empty string, and it builds the nested User before the outer entity.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import org.json.JSONObject;

public class PolyvJoinResponseEntity {
    public final String roomId;
    /**
     * Private and without an accessor, so outside this class the value is visible only through
     * toString.
     */
    private final String value;
    public final User user;

    public PolyvJoinResponseEntity(String roomId, String value, User user) {
        this.roomId = roomId;
        this.value = value;
        this.user = user;
    }

    /**
     * Throws JSONException when the text is not a JSON object; the user object must be present,
     * because its fields are read with no null check.
     */
    public static PolyvJoinResponseEntity jsonToObject(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String roomId = jsonObject.optString("roomId");
        String value = jsonObject.optString("value");
        JSONObject userObj = jsonObject.optJSONObject("user");
        String nick = userObj.optString("nick");
        // The avatar is kept exactly as received, with no slash-based prefixing.
        String pic = userObj.optString("pic");
        String userId = userObj.optString("userId");
        String uid = userObj.optString("uid");
        String userType = userObj.optString("userType");

        User user = new User(nick, pic, userId, uid, userType);

        return new PolyvJoinResponseEntity(roomId, value, user);
    }

    public static class User {
        public final String nick;
        public final String pic;
        public final String userId;
        public final String uid;
        public final String userType;

        public User(String nick, String pic, String userId, String uid, String userType) {
            this.nick = nick;
            this.pic = pic;
            this.userId = userId;
            this.uid = uid;
            this.userType = userType;
        }

        @Override
        public String toString() {
            return "User{" +
                    "nick='" + nick + '\'' +
                    ", pic='" + pic + '\'' +
                    ", userId='" + userId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", userType='" + userType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PolyvJoinResponseEntity{" +
                "roomId='" + roomId + '\'' +
                ", value='" + value + '\'' +
                ", user=" + user +
                '}';
    }
}
