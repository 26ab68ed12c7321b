/*
 * Turns a JSON text holding a room id and a nested user object into an immutable value with that
 * room id and the user's nick, avatar, user id and user type. jsonToObject reads every field with
 * optString, so an absent key becomes an empty string. It rewrites a relative avatar path into an
 * absolute http one before building the nested User and then the outer entity.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import org.json.JSONObject;

public class PolyvJoinLeaveEntity {
    public final String roomId;
    public final User user;

    public PolyvJoinLeaveEntity(String roomId, User user) {
        this.roomId = roomId;
        this.user = user;
    }

    /**
     * Throws JSONException when jsonStr is not a JSON object; the user object must be present,
     * because its fields are read with no null check.
     */
    public static PolyvJoinLeaveEntity jsonToObject(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String roomId = jsonObject.optString("roomId");
        JSONObject userObj = jsonObject.optJSONObject("user");
        String nick = userObj.optString("nick");
        String pic = userObj.optString("pic");
        if (pic.startsWith("//")) {
            pic = "http:" + pic;
        } else if (pic.startsWith("/")) {
            pic = "http://livestatic.videocc.net" + pic;
        }
        String userId = userObj.optString("userId");
        String userType = userObj.optString("userType");

        User user = new User(nick, pic, userId, userType);

        return new PolyvJoinLeaveEntity(roomId, user);
    }

    public static class User {
        public final String nick;
        public final String pic;
        public final String userId;
        public final String userType;

        public User(String nick, String pic, String userId, String userType) {
            this.nick = nick;
            this.pic = pic;
            this.userId = userId;
            this.userType = userType;
        }

        @Override
        public String toString() {
            return "User{" +
                    "nick='" + nick + '\'' +
                    ", pic='" + pic + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userType='" + userType + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PolyvJoinLeaveEntity{" +
                "roomId='" + roomId + '\'' +
                ", user=" + user +
                '}';
    }
}
