/*
 * Stands in for the video SDK's PolyvLiveStatusNorListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the stream status request that only tells whether it is live.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 直播流是否在直播中的回调
 */
public abstract class PolyvLiveStatusNorListener extends NetUtilApiListener {

    public abstract void success(boolean isLiving);
}
