/*
 * Builds the sorted list of room users shown for link-mic from two JSON payloads: one holds an
 * online count and a user list, the other is an array of link-mic status entries. jsonToObject
 * runs four passes in order. It parses users while dropping repeated userIds, letting the
 * logged-in user's newer connection replace its old entry. It removes chatroom-sourced teachers
 * when another teacher exists, copies status and linkMicUid onto matching users, then sorts with
 * LinkMicComparator. The chat manager's state affects only how duplicates of the current user are
 * resolved.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.entity;

import android.text.TextUtils;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolyvOnlineLinkMicUsersEntity {
    /**
     * This is the count reported in the JSON, lowered by one for each repeated userId met while
     * parsing; teachers removed afterwards are not subtracted.
     */
    public final int count;
    public final List<OnlineLinkMicUser> onlineLinkMicUsers;
    /**
     * This is a shared instance for callers; jsonToObject sorts with its own new
     * LinkMicComparator.
     */
    public static LinkMicComparator linkMicComparator = new LinkMicComparator();

    public PolyvOnlineLinkMicUsersEntity(int count, List<OnlineLinkMicUser> onlineLinkMicUsers) {
        this.count = count;
        this.onlineLinkMicUsers = onlineLinkMicUsers;
    }

    /**
     * With a null chatManager, every repeated userId keeps its first entry. Throws JSONException
     * when the first string is not a JSON object or the second is not a JSON array.
     */
    public static PolyvOnlineLinkMicUsersEntity jsonToObject(String onLinemicUserStr, String statusOfLinkmicUsersStr,
                                                             PolyvChatManager chatManager) throws Exception {
        JSONObject jsonObject = new JSONObject(onLinemicUserStr);
        // 当前直播间内在线用户数
        int count = jsonObject.optInt("count");
        JSONArray jsonArray = jsonObject.optJSONArray("userlist");
        List<OnlineLinkMicUser> userList = new ArrayList<>();

        // 当前直播间内在线用户列表
        int onlineListPosition = -1;
        // Positions start at -1 and rise by one for each user appended, so the first kept user
        // gets -1 and the next gets 0. A replacing entry takes a fresh position at the end rather
        // than the old one.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            String clientIp = object.optString("clientIp");
            String nick = object.optString("nick");
            String pic = object.optString("pic");
            if (pic.startsWith("//")) {
                pic = "http:" + pic;
            } else if (pic.startsWith("/")) {
                pic = "http://livestatic.videocc.net" + pic;
            }
            String roomId = object.optString("roomId");
            String uid = object.optString("uid");
            String userId = object.optString("userId");
            String userType = object.optString("userType");
            String userSource = object.optString("userSource");
            String actor = object.optString("actor");
            JSONObject authorizationJson = object.optJSONObject("authorization");
            OnlineLinkMicUser.Authorization authorization = null;
            if (authorizationJson != null) {
                String authorizationActor = authorizationJson.optString("actor");
                String bgColor = authorizationJson.optString("bgColor");
                String fColor = authorizationJson.optString("fColor");
                authorization = new OnlineLinkMicUser.Authorization(authorizationActor, bgColor, fColor);
            }
            // Status and linkMicUid start as empty strings, which is STATUS_DEFAULT, until the
            // status pass below fills them.
            OnlineLinkMicUser onlineLinkMicUser = new OnlineLinkMicUser(clientIp, nick, pic, roomId, uid, userId, userType, "", "");
            onlineLinkMicUser.userSource = userSource;
            // actor is derived by fitActor from both the raw actor and userType, so it may differ
            // from the value received.
            onlineLinkMicUser.actor = PolyvChatMessage.fitActor(actor, userType);
            onlineLinkMicUser.authorization = authorization;
            boolean isNewUserId = true;
            // 判断user列表中是否已经包含该userId
            for (int j = 0; j < userList.size(); j++) {
                // Matching is on userId only, and each repeat lowers count by one whether the new
                // entry is dropped or replaces the old one.
                if (userList.get(j).userId.equals(userId)) {
                    isNewUserId = false;
                    count--;
                    // Replacement is considered only for the logged-in user's own userId, and only
                    // while the manager reports LOGINSUCCESS or RECONNECTSUCCESS; otherwise the
                    // first entry seen wins.
                    if (chatManager != null
                            && (PolyvChatManager.ConnectStatus.LOGINSUCCESS.equals(chatManager.getConnectStatus())
                            || PolyvChatManager.ConnectStatus.RECONNECTSUCCESS.equals(chatManager.getConnectStatus()))
                            && userId.equals(chatManager.getUserId())) {
                        // 当前登录用户的新连接替换列表中已有的项
                        if ((uid.equals(chatManager.getUid()) && !userList.get(j).uid.equals(chatManager.getLMSSocketId()))
                                || uid.equals(chatManager.getLMSSocketId())) {
                            // The new entry replaces the old one if it carries the link-mic socket
                            // id, or if it carries the chat uid while the old entry lacks the
                            // socket id. For example, an old entry with uid = socket id and a new
                            // entry with uid = chat uid leaves the old entry in place.
                            // Remove-then-add moves the user to the list's end.
                            userList.remove(j);
                            onlineLinkMicUser.onlineListPosition = onlineListPosition;
                            onlineListPosition++;
                            userList.add(onlineLinkMicUser);
                        }
                    }
                    // Stopping at the first match keeps count from dropping twice, because after a
                    // replacement the appended entry has the same userId and would match again.
                    break;
                }
            }
            if (isNewUserId) {
                onlineLinkMicUser.onlineListPosition = onlineListPosition;
                onlineListPosition++;
                userList.add(onlineLinkMicUser);
            }
        }

        // 判断是否有直接插入聊天室的老师，将老师类型且是从聊天室用户列表插入的user项移除，防止重复添加老师
        // 如所有老师类型user项都是从聊天室列表插入的，不移除
        int teacherNotFromChatroomCount = 0;
        // Teachers are collected first and removed in one step afterwards. For example, teachers A
        // from chatroom and B from another source leave only B.
        List<OnlineLinkMicUser> teacherFromChatroomList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            OnlineLinkMicUser user = userList.get(i);
            if (OnlineLinkMicUser.USERTYPE_TEACHER.equals(user.userType)) {
                // A teacher whose userSource is empty, as optString gives for a missing key,
                // counts as not from the chatroom.
                if ("chatroom".equals(user.userSource)) {
                    teacherFromChatroomList.add(user);
                } else {
                    teacherNotFromChatroomCount++;
                }
            }
        }
        if (teacherNotFromChatroomCount > 0 && teacherFromChatroomList.size() > 0) {
            userList.removeAll(teacherFromChatroomList);
        }

        // 连麦用户状态列表
        JSONArray linkMicStatusArray = new JSONArray(statusOfLinkmicUsersStr);
        // The array is walked backwards, so when several entries match one user, the entry nearest
        // the start is applied last and wins. For example,
        // [{uid:u1,status:join},{uid:u1,status:wait}] leaves u1 joined.
        for (int i = linkMicStatusArray.length() - 1; i >= 0;  i--) {
            JSONObject object = linkMicStatusArray.optJSONObject(i);
            String uid = object.optString("uid");
            String userId = object.optString("userId");
            String status = object.optString("status");

            // 更新用户状态
            for (int j = 0; j < userList.size(); j++) {
                // A user matches on either uid or userId, and every matching user is updated, not
                // just the first; users with no entry keep the empty status.
                if (userList.get(j).uid.equals(uid) || userList.get(j).userId.equals(userId)) {
                    userList.get(j).status = status;
                    // linkMicUid receives the entry's userId, not its uid.
                    userList.get(j).linkMicUid = userId;
                }
            }
        }
        // Collections.sort is stable, so users the comparator ranks equal, such as two teachers,
        // keep their order from the passes above.
        Collections.sort(userList, new LinkMicComparator());
        return new PolyvOnlineLinkMicUsersEntity(count, userList);
    }

    /**
     * Returns -1 when o1 goes before o2, 1 when o2 goes before o1, else 0. Groups in order:
     * teachers, joined users, managers, assistants, waiting users, users with an empty status.
     * Within the joined, waiting and empty groups, lower onlineListPosition comes first.
     */
    public static class LinkMicComparator implements Comparator<OnlineLinkMicUser> {

        /**
         * When true, users in the joined, waiting and empty-status groups are ordered by
         * onlineListPosition; the field starts true.
         */
        private boolean useOnlineListPosition = true;

        @Override
        public int compare(OnlineLinkMicUser o1, OnlineLinkMicUser o2) {
            // Returns 0 when neither user is before the other. For example, no branch of isBefore
            // lets o1 win when o2 is a teacher, so two teachers always compare as 0.
            return isBefore(o1, o2) ? -1 : isBefore(o2, o1) ? 1 : 0;
        }

        /**
         * o1 is before o2 if o1 is a teacher and o2 is not. If o1 is joined and o2 is no teacher,
         * o1 is before o2 when o2 is not joined, or when both are joined and o1 has the lower
         * position. Otherwise the manager, assistant, waiting and empty-status tests apply in
         * turn, each requiring o2 to fall in none of the earlier groups. A joined manager
         * therefore ranks as joined. For example, joined users at positions 3 and 1 give compare =
         * 1.
         */
        private boolean isBefore(OnlineLinkMicUser o1, OnlineLinkMicUser o2) {
            // 老师排序
            if (OnlineLinkMicUser.USERTYPE_TEACHER.equals(o1.userType) && !OnlineLinkMicUser.USERTYPE_TEACHER.equals(o2.userType)
                    || (OnlineLinkMicUser.STATUS_JOIN.equals(o1.status) && !OnlineLinkMicUser.USERTYPE_TEACHER.equals(o2.userType)
                    // 已连麦用户排序
                    ? useOnlineListPosition && OnlineLinkMicUser.STATUS_JOIN.equals(o2.status)
                    && o1.onlineListPosition < o2.onlineListPosition
                    || !OnlineLinkMicUser.STATUS_JOIN.equals(o2.status)
                    // 管理员排序
                    : OnlineLinkMicUser.USERTYPE_MANAGER.equals(o1.userType) && !OnlineLinkMicUser.USERTYPE_TEACHER.equals(o2.userType) && !OnlineLinkMicUser.STATUS_JOIN.equals(o2.status) && !OnlineLinkMicUser.USERTYPE_MANAGER.equals(o2.userType)
                    // 助教排序
                    || OnlineLinkMicUser.USERTYPE_ASSISTANT.equals(o1.userType)
                    && !OnlineLinkMicUser.USERTYPE_TEACHER.equals(o2.userType) && !OnlineLinkMicUser.STATUS_JOIN.equals(o2.status) && !OnlineLinkMicUser.USERTYPE_MANAGER.equals(o2.userType)
                    && !OnlineLinkMicUser.USERTYPE_ASSISTANT.equals(o2.userType)
                    // 等待连麦排序
                    || (OnlineLinkMicUser.STATUS_WAIT.equals(o1.status) && !OnlineLinkMicUser.USERTYPE_TEACHER.equals(o2.userType)
                    && !OnlineLinkMicUser.STATUS_JOIN.equals(o2.status) && !OnlineLinkMicUser.USERTYPE_MANAGER.equals(o2.userType)
                    && !OnlineLinkMicUser.USERTYPE_ASSISTANT.equals(o2.userType)
                    ? useOnlineListPosition && OnlineLinkMicUser.STATUS_WAIT.equals(o2.status)
                    && o1.onlineListPosition < o2.onlineListPosition
                    || !OnlineLinkMicUser.STATUS_WAIT.equals(o2.status)
                    // 默认排序
                    : TextUtils.isEmpty(o1.status)
                    && !OnlineLinkMicUser.USERTYPE_TEACHER.equals(o2.userType) && !OnlineLinkMicUser.USERTYPE_MANAGER.equals(o2.userType) && !OnlineLinkMicUser.USERTYPE_ASSISTANT.equals(o2.userType)
                    && TextUtils.isEmpty(o2.status)
                    && useOnlineListPosition
                    && o1.onlineListPosition < o2.onlineListPosition))
            ) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * status and linkMicUid are mutable so the status pass and the setters below can update a user
     * after parsing; onlineListPosition and userSource are set by jsonToObject.
     */
    public static class OnlineLinkMicUser {
        /**
         * 用户端类型：老师
         */
        public static final String USERTYPE_TEACHER = "teacher";
        /**
         * 用户端类型：助教
         */
        public static final String USERTYPE_ASSISTANT = "assistant";
        /**
         * 用户端类型：管理员
         */
        public static final String USERTYPE_MANAGER = "manager";
        /**
         * 用户端类型：学生
         */
        public static final String USERTYPE_STUDENT = "student";
        /**
         * 用户端类型：分组讨论的用户
         */
        public static final String USERTYPE_SLICE = "slice";
        /**
         * 初始状态（未发送连麦请求）
         */
        public static final String STATUS_DEFAULT = "";
        /**
         * 连麦请求状态
         */
        public static final String STATUS_WAIT = "wait";
        /**
         * 连麦连接状态
         */
        public static final String STATUS_JOIN = "join";

        public final String clientIp;   //  用户ip
        public final String nick;   //  用户名
        public final String pic;    //  用户头像
        public final String roomId;
        public final String uid;    //  用户id
        public final String userId;
        public final String userType;
        public String status;   //  用户状态：“”（默认状态）、“wait”（连麦请求状态）、“join”（已连麦）
        public String linkMicUid;   //  连麦用户uid
        /**
         * Append order from parsing, starting at -1, which the comparator uses to order users
         * within a group.
         */
        int onlineListPosition;
        String userSource;  // 用户来源，如聊天室列表(chatroom)
        /**
         * Null when the user JSON has no authorization object.
         */
        public Authorization authorization; // 授权信息
        /**
         * Set by jsonToObject through fitActor; it stays null on a user built only through the
         * constructor.
         */
        public String actor;

        /**
         * The parser passes empty status and linkMicUid; userSource, actor and authorization are
         * assigned after construction.
         */
        public OnlineLinkMicUser(String clientIp, String nick, String pic, String roomId, String uid, String userId, String userType, String status, String linkMicUid) {
            this.clientIp = clientIp;
            this.nick = nick;
            this.pic = pic;
            this.roomId = roomId;
            this.uid = uid;
            this.userId = userId;
            this.userType = userType;
            this.status = status;
            this.linkMicUid = linkMicUid;
        }

        public boolean isTeacherType() {
            return USERTYPE_TEACHER.equals(userType);
        }

        public boolean isAssistantType() {
            return USERTYPE_ASSISTANT.equals(userType);
        }

        public boolean isManagerType() {
            return USERTYPE_MANAGER.equals(userType);
        }

        public boolean isStudentType() {
            return USERTYPE_STUDENT.equals(userType);
        }

        public boolean isSliceType() {
            return USERTYPE_SLICE.equals(userType);
        }

        /**
         * True only for the empty string; a null status makes all three status checks false.
         */
        public boolean isDefaultStatus() {
            return STATUS_DEFAULT.equals(status);
        }

        public boolean isWaitStatus() {
            return STATUS_WAIT.equals(status);
        }

        public boolean isJoinStatus() {
            return STATUS_JOIN.equals(status);
        }

        public void setDefaultStatus() {
            status = STATUS_DEFAULT;
        }

        public void setWaitStatus() {
            status = STATUS_WAIT;
        }

        public void setJoinStatus() {
            status = STATUS_JOIN;
        }

        public void setLinkMicUid(String linkMicUid) {
            this.linkMicUid = linkMicUid;
        }

        @Override
        public String toString() {
            return "OnlineLinkMicUser{" +
                    "clientIp='" + clientIp + '\'' +
                    ", nick='" + nick + '\'' +
                    ", pic='" + pic + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userType='" + userType + '\'' +
                    ", status='" + status + '\'' +
                    ", linkMicUid='" + linkMicUid + '\'' +
                    ", onlineListPosition=" + onlineListPosition +
                    ", userSource='" + userSource + '\'' +
                    ", authorization=" + authorization +
                    ", actor='" + actor + '\'' +
                    '}';
        }

        public static class Authorization {
            private String actor, bgColor, fColor;

            public Authorization(String actor, String bgColor, String fColor) {
                this.actor = actor;
                this.bgColor = bgColor;
                this.fColor = fColor;
            }

            public String getActor() {
                return actor;
            }

            public void setActor(String actor) {
                this.actor = actor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getfColor() {
                return fColor;
            }

            public void setfColor(String fColor) {
                this.fColor = fColor;
            }

            @Override
            public String toString() {
                return "Authorization{" +
                        "actor='" + actor + '\'' +
                        ", bgColor='" + bgColor + '\'' +
                        ", fColor='" + fColor + '\'' +
                        '}';
            }
        }
    }
}
