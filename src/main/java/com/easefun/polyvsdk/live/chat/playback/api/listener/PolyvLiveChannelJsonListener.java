/*
 * Stands in for the video SDK's PolyvLiveChannelJsonListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the channel JSON request.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 直播频道详细内容json的回调
 */
public abstract class PolyvLiveChannelJsonListener extends NetUtilApiListener {

    public abstract void success(PolyvLiveChannelJsonEntity channelJsonEntity);
}
