/*
 * Stands in for the video SDK's PolyvLivePlayback$1$1$1$2$1, which the first commit lacks: hands the
 * playback entity to the caller as a plain playback (playType 13).
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

//普通回放时回调结果
class PolyvLivePlayback$1$1$1$2$1 implements NetUtilOnListener {
    //外层的录制列表回调
    final PolyvLivePlayback$1$1$1$2 this$4;

    PolyvLivePlayback$1$1$1$2$1(PolyvLivePlayback$1$1$1$2 recordFilesListener) {
        this$4 = recordFilesListener;
    }

    @Override
    public void on() {
        this$4.this$3.this$2.this$1.val$listener.success(this$4.this$3.val$playbackEntity);
    }
}
