package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLivePlaybackEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveRecordFilesEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveRecordFilesListener;

//获取录制列表
class PolyvLivePlayback$1$1$1$2 extends PolyvLiveRecordFilesListener {
    //外层的直播状态回调
    final PolyvLivePlayback$1$1$1 this$3;

    PolyvLivePlayback$1$1$1$2(PolyvLivePlayback$1$1$1 statusListener) {
        this$3 = statusListener;
    }

    @Override
    public void success(PolyvLiveRecordFilesEntity recordFilesEntity) {
            PolyvLivePlaybackEntity playbackEntity = this$3.val$playbackEntity;
            PolyvLiveChannelJsonEntity channelJsonEntity = this$3.val$channelJsonEntity;
            PolyvLivePlayback$1 playbackRunnable = this$3.this$2.this$1;
            playbackEntity.recordFilesEntity = recordFilesEntity;

            //遍历所有列表内容，检测是否有匹配的录制回看，若有，则保存相关属性
            boolean isMatch = false;
            // recordFilesEntity.data and its contents must be non-null, or this throws. An empty
            // list leaves isMatch false.
            Iterable<PolyvLiveRecordFilesEntity.Content> contentList = recordFilesEntity.data.contents;
            for (PolyvLiveRecordFilesEntity.Content content : contentList) {

                //playbackUrl与条目的url一致才算匹配
                if (channelJsonEntity.playbackUrl.equals(content.url)) {
                    isMatch = true;
                    channelJsonEntity.title = content.title;
                    channelJsonEntity.vid = content.videoPoolId;
                    // myBr must be a decimal integer string such as "2", otherwise parseInt throws
                    // NumberFormatException.
                    channelJsonEntity.bitrate = Integer.parseInt(content.myBr);
                    channelJsonEntity.recordFileSessionId = content.channelSessionId;
                    break;
                }
            }

            //若直播名称没匹配上，把频道名称作替代
            if (channelJsonEntity.title == null)
                channelJsonEntity.title = channelJsonEntity.name;

            //有录制场次，且匹配上条目或直播类型不是alone时，作为录播回看
            if (channelJsonEntity.recordFileSessionId != null && (isMatch || !"alone".equals(channelJsonEntity.liveType))) {
                playbackEntity.playType = 14;

                playbackRunnable.this$0.callOnSuccess(playbackRunnable.val$listener, new PolyvLivePlayback$1$1$1$2$2(this));

            } else {
                playbackEntity.playType = 13;

                playbackRunnable.this$0.callOnSuccess(playbackRunnable.val$listener, new PolyvLivePlayback$1$1$1$2$1(this));

            }
    }

    @Override
    public void reconnect(long time) {
        // Reconnects and failures of the record request go to the caller's listener.
        PolyvLivePlayback$1 playbackRunnable = this$3.this$2.this$1;
        playbackRunnable.this$0.callReconnect(playbackRunnable.val$listener, time);
    }

    @Override
    public void fail(String errorMessage, int errorCode) {
        PolyvLivePlayback$1 playbackRunnable = this$3.this$2.this$1;
        playbackRunnable.this$0.callOnFail(playbackRunnable.val$listener, errorMessage, errorCode);
    }
}
