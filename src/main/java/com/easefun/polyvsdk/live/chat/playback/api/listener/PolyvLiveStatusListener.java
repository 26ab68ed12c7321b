/*
 * Stands in for the video SDK's PolyvLiveStatusListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the stream status request.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 直播流状态的回调：结束且只有暖场图、结束且有回放地址、直播中
 */
public abstract class PolyvLiveStatusListener extends NetUtilApiListener {

    public abstract void success(boolean isEndWithWaitImage, boolean isEndWithPlayback, boolean isLiving);
}
