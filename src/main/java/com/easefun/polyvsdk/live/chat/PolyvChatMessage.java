/*
 * Models one live chat room message and builds it from server JSON, either as a single pushed
 * event through fromJsonObject or as a history array through jsonToObject. Both parsers read
 * fields with org.json opt* calls, so missing keys become empty strings, zeros or nulls rather
 * than exceptions, and both turn relative image paths into absolute http URLs. The event
 * constructors and setTime pass the timestamp to initIsShowTime, which compares it with static
 * last-send and last-receive times shared by all instances to decide whether the message shows a
 * time header. resetLastTime clears that shared state, so the next message starts with no
 * reference time.
 */
package com.easefun.polyvsdk.live.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播聊天室的消息bean
 */
public class PolyvChatMessage {
    /**
     * 直播间连接
     */
    public static final String EVENT_LOGIN = "LOGIN";
    /**
     * 连接断开
     */
    public static final String EVENT_LOGOUT = "LOGOUT";
    /**
     * 聊天
     */
    private static final String EVENT_SPEAK = "SPEAK";
    /**
     * 禁用Ip
     */
    public static final String EVENT_BANIP = "BANIP";
    @Deprecated
    public static final String EVENT_SHIELD = "SHIELD";
    /**
     * 禁用（屏蔽）解禁
     */
    public static final String EVENT_UNSHIELD = "UNSHIELD";
    /**
     * 关闭聊天室
     */
    public static final String EVENT_CLOSEROOM = "CLOSEROOM";
    /**
     * 踢用户
     */
    public static final String EVENT_KICK = "KICK";
    /**
     * 送花
     */
    public static final String EVENT_FLOWERS = "FLOWERS";
    /**
     * 礼物
     */
    public static final String EVENT_REWARD = "REWARD";
    /**
     * 公告（新）
     */
    public static final String EVENT_BULLETIN = "BULLETIN";
    /**
     * 公告（旧）
     */
    public static final String EVENT_GONGGAO = "GONGGAO";
    /**
     * 添加点赞
     */
    public static final String EVENT_LIKES = "LIKES";

    public static final String EVENT_T_ANSWER = "T_ANSWER";

    public static final String EVENT_S_QUESTION = "S_QUESTION";
    /**
     * 删除当条信息
     */
    public static final String EVENT_REMOVE_CONTENT = "REMOVE_CONTENT";

    public static final String EVENT_REMOVE_HISTORY = "REMOVE_HISTORY";

    public static final String EVENT_GET_REDPAPER = "GET_REDPAPER";

    public static final String EVENT_REDPAPER = "REDPAPER";

    public static final String EVENT_CUSTOMER_MESSAGE="CUSTOMER_MESSAGE";


    /**
     * Assigned only in jsonToObject from the history field msgSource. Any non-empty value marks
     * the message as a notice, and the isHistory*RedPaper checks compare it with the two constants
     * below.
     */
    private String msgSource;
    private static final String MSGSOURCE_REDPAPER = "redpaper";
    private static final String MSGSOUECE_GET_REDPAPER = "get_redpaper";

    /**
     * 发送消息类型
     */
    public static final int CHATTYPE_SEND = 0;
    /**
     * 接收消息类型
     */
    public static final int CHATTYPE_RECEIVE = 1;
    /**
     * 接收公告消息类型
     */
    public static final int CHATTYPE_RECEIVE_NOTICE = 2;
    public static final int CHATTYPE_RECEIVE_QUESTION = 3;

    private String event;
    private String id;
    private long time;
    private User user;
    /**
     * Filled by fromJsonObject from the userIds array only when that array has at least one entry,
     * otherwise null; these users carry no actor or authorization.
     */
    public List<User> banLists;
    private String content;
    private String s_userId;
    private String roomId;
    private Value value;
    /**
     * For outgoing and history messages the text is stored here rather than in content: the
     * one-argument constructor and the history receive branch each store it as a single-element
     * array.
     */
    private CharSequence[] values;
    private int chatType;
    private boolean isSendSuccess;
    // 是否显示时间
    private boolean isShowTime;
    // 送礼弹幕
    private Content rewardContent;
    // 采纳信息
    private int number;
    // 采纳红包金额
    private float totalAmount;
    //红包发送者名字
    private String senderNick;
    //点赞总数
    private int count;
    //历史礼物消息
    private boolean isHistoryReward;
    //在线观看人数
    private int onlineUserNumber;
    //禁言
    private String uid;

    /**
     * Shared by every instance: the time of the last message that went through the receive side of
     * initIsShowTime. A value of 0 means there is no reference yet, so the next message gets no
     * header unless it is forced.
     */
    private static long receiveLastTime = 0;
    /**
     * The send-side counterpart, reached through setTime(long) or through setTime with
     * sendOrReceive false.
     */
    private static long sendLastTime = 0;
    /**
     * Gap threshold, 2 * 60 * 1000 = 120000, compared against differences of time values; it is a
     * mutable static, so changing it affects every later check in every instance.
     */
    public static int SHOW_TIME_SPACE = 2 * 60 * 1000;

    private String image;


    /**
     * Builds an outgoing message: chatType SEND, time 0, user and content null, and the text as
     * the only entry of values. The shared timestamps are untouched until setTime is called.
     */
    public PolyvChatMessage(String content) {
        values = new String[1];
        values[0] = content;
        chatType = CHATTYPE_SEND;
    }

    private void initIsShowTime(long secondTime, boolean sendOrReceive) {
        initIsShowTime(secondTime, sendOrReceive, false);
    }

    /**
     * Decides isShowTime from the gap to the previous message on the same side, then records this
     * time as the new reference. It can only set the flag to true and never clears it.
     */
    private void initIsShowTime(long secondTime, boolean sendOrReceive, boolean needShowTime) {
        // A zero time, such as that of a fresh outgoing message, neither shows a header nor moves
        // the reference.
        if (secondTime == 0) {
            return;
        }

        // Send side: the gap is signed, so a time earlier than the reference never triggers.
        // Example: last send 1000000, this one 1130000, gap 130000 > 120000, so the header is
        // shown.
        if (!sendOrReceive) {
            if (sendLastTime != 0 && secondTime - sendLastTime > SHOW_TIME_SPACE) {
                isShowTime = true;
            }
            sendLastTime = secondTime;
        } else {
            // Because && binds tighter than ||, needShowTime forces the header even with no
            // reference. Otherwise the absolute gap is used, so out-of-order times, such as
            // history walked backwards, still trigger: last 1130000, this 1000000, |−130000| =
            // 130000 > 120000.
            if (receiveLastTime != 0 && Math.abs(secondTime - receiveLastTime) > SHOW_TIME_SPACE || needShowTime) {
                isShowTime = true;
            }
            // The reference is updated even when no header is shown, so each gap is measured from
            // the immediately preceding message and not from the last header.
            receiveLastTime = secondTime;
        }
    }

    /**
     * Returns actor unchanged when it is non-empty. For a null or empty actor it substitutes a
     * Chinese role label for the teacher, manager and assistant user types, and for any other type
     * returns the original null or empty value.
     */
    public static String fitActor(String actor, String userType) {
        // 以兼容版本，防止actor为null
        if (TextUtils.isEmpty(actor)) {
            if ("teacher".equals(userType)) {
                actor = "讲师";
            } else if ("manager".equals(userType)) {
                actor = "管理员";
            } else if ("assistant".equals(userType)) {
                actor = "助教";
            }
        }
        return actor;
    }

    /**
     * Parses one pushed chat event and returns null for a null object. Every message built here
     * goes through the event constructor, so it is typed RECEIVE and moves the shared receive
     * timestamp.
     */
    public static PolyvChatMessage fromJsonObject(JSONObject object) {
        if (object != null) {
            String event = object.optString("EVENT");
            int onlineUserNumber = object.optInt("onlineUserNumber");
            String uid = object.optString("uid");
            PolyvChatMessage.Content rewardContent = null;
            // Only REWARD events read content as an object, and they expect that object to be
            // present; for them the content string read below becomes that object's JSON text.
            if (EVENT_REWARD.equals(event)) {
                JSONObject jsonObjectContent = object.optJSONObject("content");
                String gimg = jsonObjectContent.optString("gimg");
                if (gimg.startsWith("//")) {
                    gimg = "http:" + gimg;
                } else if (gimg.startsWith("/")) {
                    gimg = "http://livestatic.videocc.net" + gimg;
                }
                String rewardText = jsonObjectContent.optString("rewardContent");
                String uimg = jsonObjectContent.optString("uimg");
                // Same normalization as gimg; the user pic values below use it too.
                if (uimg.startsWith("//")) {
                    uimg = "http:" + uimg;
                } else if (uimg.startsWith("/")) {
                    uimg = "http://livestatic.videocc.net" + uimg;
                }

                String unick = jsonObjectContent.optString("unick");
                rewardContent = new PolyvChatMessage.Content(gimg, rewardText, uimg, unick);
            }
            String content = object.optString("content");
            int number = object.optInt("number");//num
            // optDouble yields NaN when the key is absent, so totalAmount is NaN, not 0, for
            // events without it.
            float totalAmount = (float) object.optDouble("totalAmount");
            String nickname = object.optString("nickname");
            String senderNick = object.optString("senderNick");
            String userNick = object.optString("nick");
            int count = object.optInt("count");
            String id = object.optString("id");
            long time = object.optLong("time");

            // Only some events carry a value object; when it is absent, value stays null.
            JSONObject valueJson = object.optJSONObject("value");
            PolyvChatMessage.Value value = null;
            if (valueJson != null) {
                boolean closed = valueJson.optBoolean("closed");
                String roomId = valueJson.optString("roomId");
                value = new PolyvChatMessage.Value(closed, roomId);
            }
            String s_userId = object.optString("s_userId");
            String roomId = object.optString("roomId");
            JSONObject jsonObjectUser = object.optJSONObject("user");
            PolyvChatMessage.User user = null;
            if (jsonObjectUser != null) {
                String clientIp = jsonObjectUser.optString("clientIp");
                String nick = jsonObjectUser.optString("nick");
                String pic = jsonObjectUser.optString("pic");

                if (pic.startsWith("//")) {
                    pic = "http:" + pic;
                } else if (pic.startsWith("/")) {
                    pic = "http://livestatic.videocc.net" + pic;
                }

                String userRoomId = jsonObjectUser.optString("roomId");
                String userUid = jsonObjectUser.optString("uid");
                String userId = jsonObjectUser.optString("userId");
                String userType = jsonObjectUser.optString("userType");
                String actor = jsonObjectUser.optString("actor");

                // Authorization's constructor takes bgColor before fColor, and the arguments are
                // passed in that order.
                JSONObject jsonObjectAuthorization = jsonObjectUser.optJSONObject("authorization");
                PolyvChatMessage.User.Authorization authorization = null;
                if (jsonObjectAuthorization != null) {
                    String authorizationActor = jsonObjectAuthorization.optString("actor");
                    String bgColor = jsonObjectAuthorization.optString("bgColor");
                    String fColor = jsonObjectAuthorization.optString("fColor");
                    authorization = new PolyvChatMessage.User.Authorization(authorizationActor, bgColor, fColor);
                }

                user = new PolyvChatMessage.User(clientIp, nick, pic, userRoomId, userUid, userId, userType);
                // The actor is applied after construction through fitActor, so an empty actor can
                // be filled in from userType.
                user.setActor(fitActor(actor, userType));
                user.setAuthorization(authorization);
            }

            String[] values = null;
            JSONArray valuesArray = object.optJSONArray("values");
            // The length check holds for any array. A present but empty values array therefore
            // yields an empty String array, while a missing one leaves values null.
            if (valuesArray != null && valuesArray.length() >= 0) {
                values = new String[valuesArray.length()];
                for (int i = 0; i < valuesArray.length(); i++) {
                    String valueStr = valuesArray.optString(i);
                    values[i] = valueStr;
                }
            }
            List<PolyvChatMessage.User> users = null;
            JSONArray jsonArray = object.optJSONArray("userIds");
            // Each userIds entry is expected to be an object, since its fields are read directly.
            if (jsonArray != null && jsonArray.length() > 0) {
                users = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonUser = jsonArray.optJSONObject(i);
                    String clientIp = jsonUser.optString("clientIp");
                    String nick = jsonUser.optString("nick");
                    String pic = jsonUser.optString("pic");
                    if (pic.startsWith("//")) {
                        pic = "http:" + pic;
                    } else if (pic.startsWith("/")) {
                        pic = "http://livestatic.videocc.net" + pic;
                    }
                    String userRoomId = jsonUser.optString("roomId");
                    String userUid = jsonUser.optString("uid");
                    String userId = jsonUser.optString("userId");
                    String userType = jsonUser.optString("userType");
                    users.add(new PolyvChatMessage.User(clientIp, nick, pic, userRoomId, userUid, userId, userType));
                }
            }
            String image = object.optString("image");

            PolyvChatMessage polyvChatMessage;
            // With no user object, a non-empty nick takes priority over nickname, and the
            // placeholder User has only that nick, with empty strings everywhere else. If both are
            // empty, the parsed user is used, which is null here.
            if (!TextUtils.isEmpty(userNick) && object.optJSONObject("user") == null) {
                //客户自定义的message返回没有用户信息
                polyvChatMessage = new PolyvChatMessage(event, content, id, time, value,
                        new PolyvChatMessage.User("", userNick, "", "", "", "", ""), values);
            } else if (!TextUtils.isEmpty(nickname) && object.optJSONObject("user") == null) {
                //客户自定义的message返回没有用户信息
                polyvChatMessage = new PolyvChatMessage(event, content, id, time, value,
                        new PolyvChatMessage.User("", nickname, "", "", "", "", ""), values);
            } else {
                polyvChatMessage = new PolyvChatMessage(event, content, id, time, value, user, values);
            }

            // Fields without a constructor parameter are copied afterwards; this cannot change
            // isShowTime, which the constructor already decided from time.
            polyvChatMessage.banLists = users;
            polyvChatMessage.rewardContent = rewardContent;
            polyvChatMessage.senderNick = senderNick;
            polyvChatMessage.number = number;
            polyvChatMessage.totalAmount = totalAmount;
            polyvChatMessage.count = count;

            polyvChatMessage.onlineUserNumber = onlineUserNumber;
            polyvChatMessage.uid = uid;
            polyvChatMessage.s_userId = s_userId;
            polyvChatMessage.roomId = roomId;
            polyvChatMessage.image = image;
            return polyvChatMessage;
        }
        return null;
    }

    /**
     * 把历史记录返回的数据转换成message的集合
     *
     * @param json
     * @param userId 用于区分发送和接收的两种消息，下面有用处
     * @return
     * @throws Exception
     */
    public static List<PolyvChatMessage> jsonToObject(String json, String userId) throws Exception {
        // Throws if json is not a JSON array. Each element must carry a user object and userId
        // must be non-null, since both are dereferenced directly.
        JSONArray jsonArray = new JSONArray(json);
        List<PolyvChatMessage> messageList = new LinkedList<>();
        // 从数组的末尾往前面遍历添加
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            //message
            String content = jsonObject.optString("content");
            String id = jsonObject.optString("id");
            long time = jsonObject.optLong("time");
            //用户信息
            JSONObject jsonUser = jsonObject.optJSONObject("user");
            String clientIp = jsonUser.optString("clientIp");
            String nick = jsonUser.optString("nick");
            String pic = jsonUser.optString("pic");
            if (pic.startsWith("//")) {
                pic = "http:" + pic;
            } else if (pic.startsWith("/")) {
                pic = "http://livestatic.videocc.net" + pic;
            }
            String roomId = jsonUser.optString("roomId");
            String uid = jsonUser.optString("uid");
            String senderUserId = jsonUser.optString("userId");
            String userType = jsonUser.optString("userType");
            String actor = jsonUser.optString("actor");

            JSONObject jsonObjectAuthorization = jsonUser.optJSONObject("authorization");
            PolyvChatMessage.User.Authorization authorization = null;
            if (jsonObjectAuthorization != null) {
                String authorizationActor = jsonObjectAuthorization.optString("actor");
                String bgColor = jsonObjectAuthorization.optString("bgColor");
                String fColor = jsonObjectAuthorization.optString("fColor");
                authorization = new PolyvChatMessage.User.Authorization(authorizationActor, bgColor, fColor);
            }

            PolyvChatMessage.User user = new PolyvChatMessage.User(clientIp, nick, pic, roomId, uid, senderUserId, userType);
            user.setActor(fitActor(actor, userType));
            user.setAuthorization(authorization);

            PolyvChatMessage chatMessage;
            /*
            如果message的userId 是当前用户的userId说明这个消息是当前用户发送的，就是发送消息类型，否则是接收消息类型,
            这里如果历史数据是最后一条，则显示时间
             */
            if (userId.equals(senderUserId)) {
                chatMessage = new PolyvChatMessage(content);
                chatMessage.setId(id);
                // Passing true sends own history messages through the receive side of
                // initIsShowTime as well, so both branches share receiveLastTime while the history
                // is walked.
                chatMessage.setTime(time, true, i == jsonArray.length() - 1);
                chatMessage.setSendSuccess(true);
            } else {
                chatMessage = new PolyvChatMessage("", "", id,
                        time,
                        null, user, new String[]{content}, i == jsonArray.length() - 1);
            }

            // optString gives an empty string when the key is absent, so both fields are non-null
            // afterwards.
            chatMessage.image = jsonObject.optString("image");
            chatMessage.msgSource = jsonObject.optString("msgSource");

            // Any non-empty msgSource makes the message a notice, overriding the SEND or RECEIVE
            // type set above.
            if (!TextUtils.isEmpty(chatMessage.msgSource)) {
                chatMessage.setChatType(CHATTYPE_RECEIVE_NOTICE);
                if (MSGSOURCE_REDPAPER.equals(chatMessage.msgSource)) {
                    chatMessage.number = jsonObject.optInt("number");
                    chatMessage.totalAmount = (float) jsonObject.optDouble("totalAmount");
                } else if (MSGSOUECE_GET_REDPAPER.equals(chatMessage.msgSource)) {
                    // This is needed for own messages, whose one-argument constructor left user
                    // null. setNick then replaces the sender's nick with the history nickname on
                    // that same User object.
                    chatMessage.setUser(user);
                    chatMessage.getUser().setNick(jsonObject.optString("nickname"));
                    chatMessage.senderNick = jsonObject.optString("senderNick");
                }
            }
            // optJSONObject returns null when content is a plain string, so ordinary text skips
            // this block; a reward is recognized only when unick is non-empty.
            JSONObject jsonObjectContent = jsonObject.optJSONObject("content");
            if (jsonObjectContent != null) {
                String gimg = jsonObjectContent.optString("gimg");
                if (gimg.startsWith("//")) {
                    gimg = "http:" + gimg;
                } else if (gimg.startsWith("/")) {
                    gimg = "http://livestatic.videocc.net" + gimg;
                }
                String rewardContent = jsonObjectContent.optString("rewardContent");
                String uimg = jsonObjectContent.optString("uimg");
                if (uimg.startsWith("//")) {
                    uimg = "http:" + uimg;
                } else if (uimg.startsWith("/")) {
                    uimg = "http://livestatic.videocc.net" + uimg;
                }

                String unick = jsonObjectContent.optString("unick");
                if (!TextUtils.isEmpty(unick)) {
                    chatMessage.isHistoryReward = true;
                    chatMessage.setChatType(CHATTYPE_RECEIVE_NOTICE);
                    chatMessage.rewardContent = new PolyvChatMessage.Content(gimg, rewardContent, uimg, unick);
                }
            }
            messageList.add(chatMessage);
        }
        return messageList;
    }

    //重置上下消息的间隔时间戳
    public static void resetLastTime() {
        // Clears both shared references, so the next message on each side shows no header, except
        // a receive-side one with needShowTime set.
        sendLastTime = 0;
        receiveLastTime = 0;
    }

    public int getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getNumber() {
        return number;
    }

    public int getOnlineUserNumber() {
        return onlineUserNumber;
    }

    public Content getRewardContent() {
        return rewardContent;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getS_userId() {
        return s_userId;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public long getTime() {
        return time;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public String getUid() {
        return uid;
    }

    public User getUser() {
        return user;
    }

    public Value getValue() {
        return value;
    }

    public CharSequence[] getValues() {
        return values;
    }

    /**
     * Pushed events from fromJsonObject never set msgSource, so this and the other history
     * red-paper checks are false for them.
     */
    public boolean isHistoryGetRedPaper() {
        return MSGSOUECE_GET_REDPAPER.equals(msgSource);
    }

    public boolean isHistoryRedPaper() {
        return isHistorySendRedPaper() || isHistoryGetRedPaper();
    }

    public boolean isHistoryReward() {
        return isHistoryReward;
    }

    public boolean isHistorySendRedPaper() {
        return MSGSOURCE_REDPAPER.equals(msgSource);
    }

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOnlineUserNumber(int onlineUserNumber) {
        this.onlineUserNumber = onlineUserNumber;
    }

    public void setRewardContent(Content rewardContent) {
        this.rewardContent = rewardContent;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setS_userId(String s_userId) {
        this.s_userId = s_userId;
    }

    public void setSendSuccess(boolean sendSuccess) {
        isSendSuccess = sendSuccess;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setTime(long time) {
        // Uses the send side of initIsShowTime with no forcing, which is the path for outgoing
        // messages.
        setTime(time, false, false);
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "PolyvChatMessage{" +
                "event='" + event + '\'' +
                ", id='" + id + '\'' +
                ", time=" + time +
                ", user=" + user +
                ", banLists=" + banLists +
                ", content='" + content + '\'' +
                ", s_userId='" + s_userId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", value=" + value +
                ", values=" + Arrays.toString(values) +
                ", chatType=" + chatType +
                ", isSendSuccess=" + isSendSuccess +
                ", isShowTime=" + isShowTime +
                ", rewardContent=" + rewardContent +
                ", number=" + number +
                ", totalAmount=" + totalAmount +
                ", senderNick='" + senderNick + '\'' +
                ", msgSource='" + msgSource + '\'' +
                ", count=" + count +
                ", isHistoryReward=" + isHistoryReward +
                ", onlineUserNumber=" + onlineUserNumber +
                ", uid='" + uid + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    public void setTime(long time, boolean sendOrReceive, boolean needShowTime) {
        // Setting a time more than once re-runs the gap check and moves the shared reference each
        // time.
        this.time = time;
        initIsShowTime(time, sendOrReceive, needShowTime);
    }

    /**
     * 事件相关
     */
    public PolyvChatMessage(String event, String content, String id, long time, Value value, User user,
                            CharSequence[] values) {
        // needShowTime is false, so the header comes only from the receive-side gap.
        this(event, content, id, time, value, user, values, false);
    }

    /**
     * 事件相关
     */
    public PolyvChatMessage(String event, String content, String id, long time, Value value, User user,
                            CharSequence[] values, boolean needShowTime) {
        this.event = event;
        this.content = content;
        this.id = id;
        this.time = time;
        this.value = value;
        this.user = user;
        this.values = values;
        this.chatType = CHATTYPE_RECEIVE;
        // Every message built through this constructor counts as received and moves
        // receiveLastTime, even with no forcing.
        initIsShowTime(time, true, needShowTime);
    }

    /**
     * Reward display data. Once parsed, gimg and uimg are absolute URLs, or are empty or left as
     * received when they had no leading slash.
     */
    public static class Content {
        /**
         * gimg : http://livestatic.videocc.net/images/mb_gift_0.png
         * rewardContent : 一份赞赏
         * uimg : http://livestatic.videocc.net/images/mb_avatar_default.png
         */

        private String gimg;
        private String rewardContent;
        private String uimg;
        private String unick;

        public Content(String gimg, String rewardContent, String uimg, String unick) {
            this.gimg = gimg;
            this.rewardContent = rewardContent;
            this.uimg = uimg;
            this.unick = unick;
        }

        public String getGimg() {
            return gimg;
        }

        public String getRewardContent() {
            return rewardContent;
        }

        public String getUimg() {
            return uimg;
        }

        public String getUnick() {
            return unick;
        }

        public boolean isMoneyReward() {
            // An empty gimg, meaning no gift image, classifies the reward as money; anything else
            // is a prop, so this check and isPropReward always disagree.
            return TextUtils.isEmpty(gimg);
        }

        public boolean isPropReward() {
            return !isMoneyReward();
        }

        public void setGimg(String gimg) {
            this.gimg = gimg;
        }

        public void setRewardContent(String rewardContent) {
            this.rewardContent = rewardContent;
        }

        public void setUimg(String uimg) {
            this.uimg = uimg;
        }

        public void setUnick(String unick) {
            this.unick = unick;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "gimg='" + gimg + '\'' +
                    ", rewardContent='" + rewardContent + '\'' +
                    ", uimg='" + uimg + '\'' +
                    ", unick='" + unick + '\'' +
                    '}';
        }
    }

    /**
     * Sender data. The seven-argument constructor leaves authorization null, and neither
     * constructor sets actor; the parsers fill both in afterwards.
     */
    public static class User {
        private String clientIp;
        private String nick;
        private String pic;
        private String roomId;
        private String uid;
        private String userId;
        private String userType;
        private String actor;

        private Authorization authorization;

        public User(String clientIp, String nick, String pic, String roomId, String uid, String userId,
                    String userType) {
            this(clientIp, nick, pic, roomId, uid, userId, userType, null);
        }

        public String getActor() {
            return actor;
        }

        public Authorization getAuthorization() {
            return authorization;
        }

        public String getClientIp() {
            return clientIp;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public void setAuthorization(Authorization authorization) {
            this.authorization = authorization;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        @Override
        public String toString() {
            return "User{" +
                    "actor='" + actor + '\'' +
                    ", clientIp='" + clientIp + '\'' +
                    ", nick='" + nick + '\'' +
                    ", pic='" + pic + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userType='" + userType + '\'' +
                    ", authorization=" + authorization +
                    '}';
        }

        public User(String clientIp, String nick, String pic, String roomId, String uid, String userId,
                    String userType, Authorization authorization) {
            this.clientIp = clientIp;
            this.nick = nick;
            this.pic = pic;
            this.roomId = roomId;
            this.uid = uid;
            this.userId = userId;
            this.userType = userType;
            this.authorization = authorization;
        }

        public static class Authorization {
            private String actor;
            private String fColor;
            private String bgColor;

            public Authorization(String actor, String bgColor, String fColor) {
                this.actor = actor;
                this.bgColor = bgColor;
                this.fColor = fColor;
            }

            public String getActor() {
                return actor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public String getfColor() {
                return fColor;
            }

            public void setActor(String actor) {
                this.actor = actor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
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

    /**
     * Built from an event's value object; closed and roomId default to false and an empty string
     * when those keys are missing.
     */
    public static class Value {
        private boolean closed;
        private String roomId;

        public Value(boolean closed, String roomId) {
            this.closed = closed;
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        @Override
        public String toString() {
            return "Value{" +
                    "closed=" + closed +
                    ", roomId='" + roomId + '\'' +
                    '}';
        }
    }
}
