/*
 * Stands in for the video SDK's PolyvLivePlayback$1$2, which the first commit lacks: keeps the
 * NetUtil of the channel JSON request so that shutdown can stop it.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;

//保存频道详细内容json请求的NetUtil
class PolyvLivePlayback$1$2 implements NetUtilGetListener {
    //外层发起请求的任务
    final PolyvLivePlayback$1 this$1;

    PolyvLivePlayback$1$2(PolyvLivePlayback$1 playbackRunnable) {
        this$1 = playbackRunnable;
    }

    @Override
    public void get(NetUtil netUtil) {
        this$1.this$0.netUtil_channelJson = netUtil;
    }
}
