package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLivePlaybackEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveChannelJsonListener;

//获取直播详细信息
class PolyvLivePlayback$1$1 extends PolyvLiveChannelJsonListener {
    //外层发起请求的任务
    final PolyvLivePlayback$1 this$1;

    PolyvLivePlayback$1$1(PolyvLivePlayback$1 playbackRunnable) {
        this$1 = playbackRunnable;
    }

    @Override
    public void reconnect(final long time) {
        // Channel JSON reconnects and failures go straight to the caller's listener.
        this$1.this$0.callReconnect(this$1.val$listener, time);
    }

    //直播频道内容详细json请求错误
    @Override
    public void fail(String errorMessage, int errorCode) {
        this$1.this$0.callOnFail(this$1.val$listener, errorMessage, errorCode);
    }

    //直播频道内容详细json请求正确
    @Override
    public void success(final PolyvLiveChannelJsonEntity channelJsonEntity) {
        // One playback entity is created per channel result and passed down the chain. The later
        // steps fill in this same object.
        final PolyvLivePlaybackEntity playbackEntity = new PolyvLivePlaybackEntity(channelJsonEntity);

        //获取当前直播状态
        PolyvLive_Status.syncGetLive_Status(channelJsonEntity, this$1.val$reconnectCount, new PolyvLivePlayback$1$1$1(this, playbackEntity, channelJsonEntity), new PolyvLivePlayback$1$1$2(this));
    }
}
