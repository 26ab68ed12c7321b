/*
 * Stands in for the video SDK's PolyvLive_StatusListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the channel live status request.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 频道直播状态的回调：不在直播且有回放地址、是否直播中、是否ppt直播
 */
public abstract class PolyvLive_StatusListener extends NetUtilApiListener {

    public abstract void success(boolean hasPlayback, boolean isLiving, boolean isPlayBackPPT);
}
