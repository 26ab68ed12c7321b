/*
 * Stands in for the video SDK's PolyvChatHistoryListener
 * (com.easefun.polyvsdk.live.chat.api.listener), which the first commit lacks: the callback of the
 * chat history request.
 */
package com.easefun.polyvsdk.live.chat.api.listener;

import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

import java.util.List;

/**
 * 聊天历史记录的回调
 */
public abstract class PolyvChatHistoryListener extends NetUtilApiListener {

    public abstract void success(List<PolyvChatMessage> messages);
}
