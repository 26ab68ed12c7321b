/*
 * Stands in for the video SDK's PolyvLivePlayback$1$1$1$3, which the first commit lacks: keeps the
 * NetUtil of the record files request so that shutdown can stop it.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;

//保存录制列表请求的NetUtil
class PolyvLivePlayback$1$1$1$3 implements NetUtilGetListener {
    //外层的直播状态回调
    final PolyvLivePlayback$1$1$1 this$3;

    PolyvLivePlayback$1$1$1$3(PolyvLivePlayback$1$1$1 statusListener) {
        this$3 = statusListener;
    }

    @Override
    public void get(NetUtil netUtil) {
        this$3.this$2.this$1.this$0.netUtil_recordFiles = netUtil;
    }
}
