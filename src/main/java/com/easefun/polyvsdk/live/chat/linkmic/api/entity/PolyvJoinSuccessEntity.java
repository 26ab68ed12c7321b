/*
 * Parses a JSON join-success message into an immutable room id, a value string and the joined
 * user's nick, avatar, user id, uid and user type. jsonToObject reads every field with optString,
 * giving empty strings for absent keys. It rewrites a relative avatar path to an absolute http
 * one, then builds the User and the outer entity.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import org.json.JSONObject;

public class PolyvJoinSuccessEntity {
    public final String roomId;
    /**
     * Private and without an accessor, so only toString exposes it.
     */
    private final String value;
    public final User user;

    public PolyvJoinSuccessEntity(String roomId, String value, User user) {
        this.roomId = roomId;
        this.value = value;
        this.user = user;
    }

    /**
     * Throws JSONException for text that is not a JSON object; the user object must be present,
     * because its fields are read with no null check.
     */
    public static PolyvJoinSuccessEntity jsonToObject(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String roomId = jsonObject.optString("roomId");
        String value = jsonObject.optString("value");
        JSONObject userObj = jsonObject.optJSONObject("user");
        String nick = userObj.optString("nick");
        String pic = userObj.optString("pic");
        if (pic.startsWith("//")) {
            pic = "http:" + pic;
        } else if (pic.startsWith("/")) {
            pic = "http://livestatic.videocc.net" + pic;
        }
        String userId = userObj.optString("userId");
        String uid = userObj.optString("uid");
        String userType = userObj.optString("userType");

        User user = new User(nick, pic, userId, uid, userType);

        return new PolyvJoinSuccessEntity(roomId, value, user);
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
        return "PolyvJoinSuccessEntity{" +
                "roomId='" + roomId + '\'' +
                ", value='" + value + '\'' +
                ", user=" + user +
                '}';
    }
}
