package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLivePlaybackEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusListener;

//获取直播状态
class PolyvLivePlayback$1$1$1 extends PolyvLive_StatusListener{
//外层的频道详细内容回调
final PolyvLivePlayback$1$1 this$2;
final PolyvLivePlaybackEntity val$playbackEntity;
final PolyvLiveChannelJsonEntity val$channelJsonEntity;

PolyvLivePlayback$1$1$1(PolyvLivePlayback$1$1 channelJsonListener, PolyvLivePlaybackEntity playbackEntity, PolyvLiveChannelJsonEntity channelJsonEntity) {
    this$2 = channelJsonListener;
    val$playbackEntity = playbackEntity;
    val$channelJsonEntity = channelJsonEntity;
}

@Override
public void success(boolean isRecordOpen, boolean isLiving, boolean isEnd) {
    PolyvLivePlaybackEntity playbackEntity = val$playbackEntity;
    PolyvLivePlayback$1 playbackRunnable = this$2.this$1;
    // isLiving is set before the branch, so every outcome carries it.
    playbackEntity.isLiving = isLiving;
    //录制没开启比较简单，先检测，若不符合再继续进行后续请求
    if (!isRecordOpen) {
        if (isEnd)
            playbackEntity.playType = 12;
        else
            playbackEntity.playType = 11;
        playbackEntity.liveMessageEntity = null;

        playbackRunnable.this$0.callOnSuccess(playbackRunnable.val$listener, new PolyvLivePlayback$1$1$1$1(this));
        return;
    }

    //结合上述条件，开启录制情形
    //请求第一页的录制列表
    PolyvLiveRecordFiles.syncGetRecordFiles(playbackRunnable.val$appId, playbackRunnable.val$appSecret, playbackRunnable.val$channelId, 1, playbackRunnable.val$reconnectCount, new PolyvLivePlayback$1$1$1$2(this), new PolyvLivePlayback$1$1$1$3(this));
}

@Override
public void reconnect(long time) {
    // Status reconnects and failures go to the caller's listener.
    PolyvLivePlayback$1 playbackRunnable = this$2.this$1;
    playbackRunnable.this$0.callReconnect(playbackRunnable.val$listener, time);
}

@Override
public void fail(String errorMessage, int errorCode) {
    PolyvLivePlayback$1 playbackRunnable = this$2.this$1;
    playbackRunnable.this$0.callOnFail(playbackRunnable.val$listener, errorMessage, errorCode);
}
}
