/*
 * Holds one immutable chat message: a numeric type, the sending User and the text, all set once in
 * a constructor and only read back through getters.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

public class Message {
    public static final int MSG_TYPE_TEXT = 1;      //文本消息
    private int mType;                              //消息类型
    private User mSender;                           //发送者
    private String mContent;                        //内容

    public Message(User sender, String content) {
        // The type defaults to 0 here, not MSG_TYPE_TEXT (1).
        this(0, sender, content);
    }

    public Message(int type, User sender, String content) {
        this.mType = type;
        this.mSender = sender;
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public User getSender() {
        return mSender;
    }

    public int getType() {
        return mType;
    }
}
