/*
 * Stands in for the video SDK's PolyvChatBadwordListener
 * (com.easefun.polyvsdk.live.chat.api.listener), which the first commit lacks: the callback of the
 * bad word list request.
 */
package com.easefun.polyvsdk.live.chat.api.listener;

import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

import java.util.List;

/**
 * 敏感词列表的回调
 */
public abstract class PolyvChatBadwordListener extends NetUtilApiListener {

    public abstract void success(List<String> badwordList);
}
