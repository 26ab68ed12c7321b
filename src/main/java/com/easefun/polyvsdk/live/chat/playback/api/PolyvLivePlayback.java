package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLivePlaybackListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;

/**
 * description：直播回放整体流程，回调里返回数据对象PolyvLivePlaybackEntity
 */
public class PolyvLivePlayback extends NetUtilApiH1 {

    NetUtil netUtil_recordFiles;
    NetUtil netUtil_live_Status;
    NetUtil netUtil_channelJson;

    public void getLivePlayback(String appId, String appSecret, String channelId, String userId, PolyvLivePlaybackListener listener) {
        getLivePlayback(appId, appSecret, channelId, userId, 1, listener);
    }

    @Override
    protected void shutdown(boolean isShutdown) {
        // Only the first non-null NetUtil is shut down, together with the shared executor. The
        // executor is shut down directly only when no NetUtil is set.
        if (netUtil_recordFiles != null)
            netUtil_recordFiles.shutdown(executorService, isShutdown);
        else if (netUtil_live_Status != null)
            netUtil_live_Status.shutdown(executorService, isShutdown);
        else if (netUtil_channelJson != null)
            netUtil_channelJson.shutdown(executorService, isShutdown);
        else if (executorService != null)
            executorService.shutdownNow();

        // All references are cleared, so a later shutdown does not touch these objects again.
        netUtil_recordFiles = null;
        netUtil_live_Status = null;
        netUtil_channelJson = null;
        executorService = null;

        // Drops any pending post of runnable from the handler.
        handler.removeCallbacks(runnable);
    }

    //依次请求频道详细内容json、直播状态、录制列表
    public void getLivePlayback(final String appId, final String appSecret, final String channelId, final String userId, final int reconnectCount, final PolyvLivePlaybackListener listener) {
        // Three requests run in a chain: channel JSON, then live status, then page 1 of the record
        // files. Each one starts only from the previous step's success callback.
        getData(new PolyvLivePlayback$1(this, channelId, userId, reconnectCount, listener, appId, appSecret));
    }

    /**
     * A null listener is ignored.
     */
    final void callReconnect(PolyvLivePlaybackListener listener, long time) {
        if (listener != null)
            listener.reconnect(time);
    }

}
