/*
 * Stands in for the video SDK's PolyvLivePlayback$1$1$2, which the first commit lacks: keeps the
 * NetUtil of the live status request so that shutdown can stop it.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;

//保存直播状态请求的NetUtil
class PolyvLivePlayback$1$1$2 implements NetUtilGetListener {
    //外层的频道详细内容回调
    final PolyvLivePlayback$1$1 this$2;

    PolyvLivePlayback$1$1$2(PolyvLivePlayback$1$1 channelJsonListener) {
        this$2 = channelJsonListener;
    }

    @Override
    public void get(NetUtil netUtil) {
        this$2.this$1.this$0.netUtil_live_Status = netUtil;
    }
}
