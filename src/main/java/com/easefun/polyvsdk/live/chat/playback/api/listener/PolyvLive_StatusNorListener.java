/*
 * Stands in for the video SDK's PolyvLive_StatusNorListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the channel live status request.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 频道是否直播中及是否ppt回放的回调
 */
public abstract class PolyvLive_StatusNorListener extends NetUtilApiListener {

    public abstract void success(boolean isLiving, boolean isPlayBackPPT);
}
