/*
 * Stands in for the video SDK's PolyvLivePlayback$1$1$1$1, which the first commit lacks: hands the
 * playback entity to the caller when recording is not open (live or PPT live).
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

//未开启录制时回调结果
class PolyvLivePlayback$1$1$1$1 implements NetUtilOnListener {
    //外层的直播状态回调
    final PolyvLivePlayback$1$1$1 this$3;

    PolyvLivePlayback$1$1$1$1(PolyvLivePlayback$1$1$1 statusListener) {
        this$3 = statusListener;
    }

    @Override
    public void on() {
        this$3.this$2.this$1.val$listener.success(this$3.val$playbackEntity);
    }
}
