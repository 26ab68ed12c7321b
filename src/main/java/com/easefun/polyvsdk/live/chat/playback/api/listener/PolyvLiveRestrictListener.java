/*
 * Stands in for the video SDK's PolyvLiveRestrictListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the watch restriction request.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 直播观看限制的回调
 */
public abstract class PolyvLiveRestrictListener extends NetUtilApiListener {

    public abstract void success(boolean canWatch, String errorCode);
}
