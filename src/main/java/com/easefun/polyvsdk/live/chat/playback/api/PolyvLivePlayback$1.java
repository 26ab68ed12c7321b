/*
 * Stands in for the video SDK's PolyvLivePlayback$1, which the first commit lacks: the task that
 * getLivePlayback runs on the executor, starting the chain channel JSON, live status, record files.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLivePlaybackListener;

//依次请求频道详细内容json、直播状态、录制列表的任务
class PolyvLivePlayback$1 implements Runnable {
    //发起请求的回放对象
    final PolyvLivePlayback this$0;
    final String val$channelId;
    final String val$userId;
    final int val$reconnectCount;
    final PolyvLivePlaybackListener val$listener;
    final String val$appId;
    final String val$appSecret;

    PolyvLivePlayback$1(PolyvLivePlayback playback, String channelId, String userId, int reconnectCount, PolyvLivePlaybackListener listener, String appId, String appSecret) {
        this$0 = playback;
        val$channelId = channelId;
        val$userId = userId;
        val$reconnectCount = reconnectCount;
        val$listener = listener;
        val$appId = appId;
        val$appSecret = appSecret;
    }

    @Override
    public void run() {
        //获取直播频道详细内容json，结果在PolyvLivePlayback$1$1中继续下一步
        PolyvLiveChannelJson.syncGetChannelJson(val$userId, val$channelId, val$reconnectCount, new PolyvLivePlayback$1$1(this), new PolyvLivePlayback$1$2(this));
    }
}
