/*
 * Stands in for the video SDK's PolyvLivePlaybackListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the whole playback chain.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLivePlaybackEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 直播回放整体流程的回调
 */
public abstract class PolyvLivePlaybackListener extends NetUtilApiListener {

    public abstract void success(PolyvLivePlaybackEntity playbackEntity);
}
