/*
 * Fixes a list row type at construction and returns the same SDK message object it was given;
 * neither value can change later, so a message that needs another layout must be wrapped in a new
 * instance.
 */
package com.tornevel.app.core.bean.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;

/**
 * 聊天列表的一行：包装一条直播聊天消息，itemType 为 ChatAdapter 的
 * CHAT_TYPE_LEFT(0) / CHAT_TYPE_RIGHT(1) / CHAT_TYPE_CENTER(2)。
 */
public class ChatMessage implements MultiItemEntity {

    private int itemType;
    private PolyvChatMessage chatMessage;

    public ChatMessage(int itemType, PolyvChatMessage chatMessage) {
        this.itemType = itemType;
        this.chatMessage = chatMessage;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public PolyvChatMessage getChatMessage() {
        return chatMessage;
    }
}
