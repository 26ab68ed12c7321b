/*
 * Stands in for the video SDK's PolyvLiveMessageListener
 * (com.easefun.polyvsdk.live.chat.ppt.api.listener), which the first commit lacks: the callback of
 * the channel message request.
 */
package com.easefun.polyvsdk.live.chat.ppt.api.listener;

import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveMessageEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 直播频道信息的回调，isPPT表示直播类型是否为ppt
 */
public abstract class PolyvLiveMessageListener extends NetUtilApiListener {

    public abstract void success(boolean isPPT, PolyvLiveMessageEntity entity);
}
