/*
 * Decides how a channel should be played by chaining three requests: the channel detail JSON, then
 * the live status, then page 1 of the record files list when recording is open. getLivePlayback
 * hands a PlaybackTask to the inherited getData, and each step's listener starts the next. Every
 * step carries the same PlaybackTask, the caller's listener and one PolyvLivePlaybackEntity built
 * from the channel JSON. Each request's NetUtil is stored in a field through a getter listener so
 * shutdown can reach it. Reconnect and failure events from any step go to the caller's listener,
 * and the chain ends by setting playType and delivering the entity through callOnSuccess.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLivePlaybackEntity;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveRecordFilesEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveChannelJsonListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLivePlaybackListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveRecordFilesListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

/**
 * description：直播回放整体流程，回调里返回数据对象PolyvLivePlaybackEntity
 */
public class PolyvLivePlayback extends NetUtilApiH1 {

    /**
     * These three fields are written by the getter classes below as each request is built, and
     * cleared in shutdown.
     */
    NetUtil netUtil_recordFiles;
    NetUtil netUtil_live_Status;
    NetUtil netUtil_channelJson;

    public void getLivePlayback(String appId, String appSecret, String channelId, String userId, PolyvLivePlaybackListener listener) {
        // Uses 1 as the reconnect count for every request in the chain.
        getLivePlayback(appId, appSecret, channelId, userId, 1, listener);
    }

    @Override
    protected void shutdown(boolean isShutdown) {
        // Only the first non-null NetUtil is shut down with executorService, checked in the order
        // record files, live status, channel JSON. executorService.shutdownNow is called directly
        // only when none of the three is set.
        if (netUtil_recordFiles != null)
            netUtil_recordFiles.shutdown(executorService, isShutdown);
        else if (netUtil_live_Status != null)
            netUtil_live_Status.shutdown(executorService, isShutdown);
        else if (netUtil_channelJson != null)
            netUtil_channelJson.shutdown(executorService, isShutdown);
        else if (executorService != null)
            executorService.shutdownNow();

        // All fields are cleared whichever branch ran, so a later shutdown finds nothing to stop.
        netUtil_recordFiles = null;
        netUtil_live_Status = null;
        netUtil_channelJson = null;
        executorService = null;

        handler.removeCallbacks(runnable);
    }

    //依次请求频道详细内容json、直播状态、录制列表
    public void getLivePlayback(final String appId, final String appSecret, final String channelId, final String userId, final int reconnectCount, final PolyvLivePlaybackListener listener) {
        // Captures every argument in a PlaybackTask, and no request starts until getData runs that
        // task.
        getData(new PlaybackTask(this, channelId, userId, reconnectCount, listener, appId, appSecret));
    }

    /**
     * A null listener makes the reconnect event a no-op.
     */
    final void callReconnect(PolyvLivePlaybackListener listener, long time) {
        if (listener != null)
            listener.reconnect(time);
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1, which the first commit lacks: the task that
     * getLivePlayback runs on the executor, starting the chain channel JSON, live status, record files.
     */
    //依次请求频道详细内容json、直播状态、录制列表的任务
    static class PlaybackTask implements Runnable {
        //发起请求的回放对象
        final PolyvLivePlayback playback;
        final String channelId;
        final String userId;
        final int reconnectCount;
        final PolyvLivePlaybackListener listener;
        /**
         * appId and appSecret are used only by the record files request, which signs its query
         * with them.
         */
        final String appId;
        final String appSecret;

        PlaybackTask(PolyvLivePlayback playback, String channelId, String userId, int reconnectCount, PolyvLivePlaybackListener listener, String appId, String appSecret) {
            this.playback = playback;
            this.channelId = channelId;
            this.userId = userId;
            this.reconnectCount = reconnectCount;
            this.listener = listener;
            this.appId = appId;
            this.appSecret = appSecret;
        }

        /**
         * Starts the chain with the static channel JSON request, so its NetUtil reaches
         * ChannelJsonNetUtilGetter. A successful result continues in ChannelJsonCallback.
         */
        @Override
        public void run() {
            //获取直播频道详细内容json，结果在ChannelJsonCallback中继续下一步
            PolyvLiveChannelJson.syncGetChannelJson(userId, channelId, reconnectCount, new ChannelJsonCallback(this), new ChannelJsonNetUtilGetter(this));
        }
    }

    //获取直播详细信息
    static class ChannelJsonCallback extends PolyvLiveChannelJsonListener {
        //外层发起请求的任务
        final PlaybackTask task;

        ChannelJsonCallback(PlaybackTask task) {
            this.task = task;
        }

        @Override
        public void reconnect(final long time) {
            task.playback.callReconnect(task.listener, time);
        }

        //直播频道内容详细json请求错误
        @Override
        public void fail(String errorMessage, int errorCode) {
            task.playback.callOnFail(task.listener, errorMessage, errorCode);
        }

        //直播频道内容详细json请求正确
        @Override
        public void success(final PolyvLiveChannelJsonEntity channelJsonEntity) {
            // This one entity is passed to LiveStatusCallback and then RecordFilesCallback. Those
            // fill in isLiving, playType and recordFilesEntity before it is delivered.
            final PolyvLivePlaybackEntity playbackEntity = new PolyvLivePlaybackEntity(channelJsonEntity);

            //获取当前直播状态
            PolyvLive_Status.syncGetLive_Status(channelJsonEntity, task.reconnectCount, new LiveStatusCallback(this, playbackEntity, channelJsonEntity), new LiveStatusNetUtilGetter(this));
        }
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1$2, which the first commit lacks: keeps the
     * NetUtil of the channel JSON request so that shutdown can stop it.
     */
    //保存频道详细内容json请求的NetUtil
    static class ChannelJsonNetUtilGetter implements NetUtilGetListener {
        //外层发起请求的任务
        final PlaybackTask task;

        ChannelJsonNetUtilGetter(PlaybackTask task) {
            this.task = task;
        }

        @Override
        public void get(NetUtil netUtil) {
            // Both syncInit calls in PolyvLiveChannelJson receive this same getter, so a fallback
            // request can replace the stored NetUtil.
            task.playback.netUtil_channelJson = netUtil;
        }
    }

    //获取直播状态
    static class LiveStatusCallback extends PolyvLive_StatusListener{
        //外层的频道详细内容回调
        final ChannelJsonCallback channelJsonCallback;
        final PolyvLivePlaybackEntity playbackEntity;
        final PolyvLiveChannelJsonEntity channelJsonEntity;

        LiveStatusCallback(ChannelJsonCallback channelJsonCallback, PolyvLivePlaybackEntity playbackEntity, PolyvLiveChannelJsonEntity channelJsonEntity) {
            this.channelJsonCallback = channelJsonCallback;
            this.playbackEntity = playbackEntity;
            this.channelJsonEntity = channelJsonEntity;
        }

        /**
         * Closed recording ends the chain here. Open recording requests page 1 of the record files
         * with the task's app credentials, and the result continues in RecordFilesCallback.
         */
        @Override
        public void success(boolean isRecordOpen, boolean isLiving, boolean isPlayBackPPT) {
            PolyvLivePlaybackEntity playbackEntity = this.playbackEntity;
            PlaybackTask task = channelJsonCallback.task;
            // isLiving is set before branching so both outcomes carry it.
            playbackEntity.isLiving = isLiving;
            //录制没开启比较简单，先检测，若不符合再继续进行后续请求
            if (!isRecordOpen) {
                // For example, isRecordOpen false with isPlayBackPPT true gives PLAYTYPE_PPT_LIVE,
                // and with isPlayBackPPT false gives PLAYTYPE_LIVE.
                if (isPlayBackPPT)
                    playbackEntity.playType = PolyvLivePlaybackEntity.PLAYTYPE_PPT_LIVE;
                else
                    playbackEntity.playType = PolyvLivePlaybackEntity.PLAYTYPE_LIVE;
                playbackEntity.liveMessageEntity = null;

                // The return keeps the record files request from starting once the result has been
                // delivered.
                task.playback.callOnSuccess(task.listener, new LiveResult(this));
                return;
            }

            //结合上述条件，开启录制情形
            //请求第一页的录制列表
            PolyvLiveRecordFiles.syncGetRecordFiles(task.appId, task.appSecret, task.channelId, 1, task.reconnectCount, new RecordFilesCallback(this), new RecordFilesNetUtilGetter(this));
        }

        /**
         * Reconnect and fail reach the caller's listener through the PlaybackTask held by the
         * outer channel JSON callback.
         */
        @Override
        public void reconnect(long time) {
            PlaybackTask task = channelJsonCallback.task;
            task.playback.callReconnect(task.listener, time);
        }

        @Override
        public void fail(String errorMessage, int errorCode) {
            PlaybackTask task = channelJsonCallback.task;
            task.playback.callOnFail(task.listener, errorMessage, errorCode);
        }
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1$1$2, which the first commit lacks: keeps the
     * NetUtil of the live status request so that shutdown can stop it.
     */
    //保存直播状态请求的NetUtil
    static class LiveStatusNetUtilGetter implements NetUtilGetListener {
        //外层的频道详细内容回调
        final ChannelJsonCallback channelJsonCallback;

        LiveStatusNetUtilGetter(ChannelJsonCallback channelJsonCallback) {
            this.channelJsonCallback = channelJsonCallback;
        }

        @Override
        public void get(NetUtil netUtil) {
            channelJsonCallback.task.playback.netUtil_live_Status = netUtil;
        }
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1$1$1$1, which the first commit lacks: hands the
     * playback entity to the caller when recording is not open (live or PPT live).
     */
    //未开启录制时回调结果
    static class LiveResult implements NetUtilOnListener {
        //外层的直播状态回调
        final LiveStatusCallback statusCallback;

        LiveResult(LiveStatusCallback statusCallback) {
            this.statusCallback = statusCallback;
        }

        @Override
        public void on() {
            // Calls the caller's listener without a null check, handing over the entity whose
            // playType was set by LiveStatusCallback.
            statusCallback.channelJsonCallback.task.listener.success(statusCallback.playbackEntity);
        }
    }

    //获取录制列表
    static class RecordFilesCallback extends PolyvLiveRecordFilesListener {
        //外层的直播状态回调
        final LiveStatusCallback statusCallback;

        RecordFilesCallback(LiveStatusCallback statusCallback) {
            this.statusCallback = statusCallback;
        }

        @Override
        public void success(PolyvLiveRecordFilesEntity recordFilesEntity) {
                // Only page 1 was requested, so only entries on that page can match.
                PolyvLivePlaybackEntity playbackEntity = statusCallback.playbackEntity;
                PolyvLiveChannelJsonEntity channelJsonEntity = statusCallback.channelJsonEntity;
                PlaybackTask task = statusCallback.channelJsonCallback.task;
                playbackEntity.recordFilesEntity = recordFilesEntity;

                //遍历所有列表内容，检测是否有匹配的录制回看，若有，则保存相关属性
                boolean isMatch = false;
                Iterable<PolyvLiveRecordFilesEntity.Content> contentList = recordFilesEntity.data.contents;
                for (PolyvLiveRecordFilesEntity.Content content : contentList) {

                    //playbackUrl与条目的url一致才算匹配
                    if (channelJsonEntity.playbackUrl.equals(content.url)) {
                        isMatch = true;
                        channelJsonEntity.title = content.title;
                        channelJsonEntity.vid = content.videoPoolId;
                        // myBr must be a decimal integer string, or parseInt throws out of
                        // success.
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
                    playbackEntity.playType = PolyvLivePlaybackEntity.PLAYTYPE_PPT_PLAYBACK;

                    // PptPlaybackResult and PlaybackResult deliver the same entity, and only the
                    // playType set just before tells the two cases apart.
                    task.playback.callOnSuccess(task.listener, new PptPlaybackResult(this));

                } else {
                    playbackEntity.playType = PolyvLivePlaybackEntity.PLAYTYPE_PLAYBACK;

                    task.playback.callOnSuccess(task.listener, new PlaybackResult(this));

                }
        }

        @Override
        public void reconnect(long time) {
            PlaybackTask task = statusCallback.channelJsonCallback.task;
            task.playback.callReconnect(task.listener, time);
        }

        @Override
        public void fail(String errorMessage, int errorCode) {
            PlaybackTask task = statusCallback.channelJsonCallback.task;
            task.playback.callOnFail(task.listener, errorMessage, errorCode);
        }
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1$1$1$2$1, which the first commit lacks: hands the
     * playback entity to the caller as a plain playback (playType 13).
     */
    //普通回放时回调结果
    static class PlaybackResult implements NetUtilOnListener {
        //外层的录制列表回调
        final RecordFilesCallback recordFilesCallback;

        PlaybackResult(RecordFilesCallback recordFilesCallback) {
            this.recordFilesCallback = recordFilesCallback;
        }

        @Override
        public void on() {
            // Delivers the entity with PLAYTYPE_PLAYBACK already set, without a null check on the
            // listener.
            recordFilesCallback.statusCallback.channelJsonCallback.task.listener.success(recordFilesCallback.statusCallback.playbackEntity);
        }
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1$1$1$2$2, which the first commit lacks: hands the
     * playback entity to the caller as a PPT playback (playType 14).
     */
    //ppt回放（有录制场次）时回调结果
    static class PptPlaybackResult implements NetUtilOnListener {
        //外层的录制列表回调
        final RecordFilesCallback recordFilesCallback;

        PptPlaybackResult(RecordFilesCallback recordFilesCallback) {
            this.recordFilesCallback = recordFilesCallback;
        }

        @Override
        public void on() {
            recordFilesCallback.statusCallback.channelJsonCallback.task.listener.success(recordFilesCallback.statusCallback.playbackEntity);
        }
    }

    /*
     * Stands in for the video SDK's PolyvLivePlayback$1$1$1$3, which the first commit lacks: keeps the
     * NetUtil of the record files request so that shutdown can stop it.
     */
    //保存录制列表请求的NetUtil
    static class RecordFilesNetUtilGetter implements NetUtilGetListener {
        //外层的直播状态回调
        final LiveStatusCallback statusCallback;

        RecordFilesNetUtilGetter(LiveStatusCallback statusCallback) {
            this.statusCallback = statusCallback;
        }

        @Override
        public void get(NetUtil netUtil) {
            // Stored so shutdown stops the record files request first, since it is checked before
            // the other two.
            statusCallback.channelJsonCallback.task.playback.netUtil_recordFiles = netUtil;
        }
    }

}
