/*
 * Stands in for the video SDK's IPolyvLiveAuxiliaryVideoViewListenerEvent
 * (com.easefun.polyvsdk.live.video.auxiliary), which the first commit lacks: the listeners an
 * auxiliary (advert) view takes, one of each kind.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoViewListener;

/**
 * Setters an auxiliary (advert) view offers for its events, one listener of each kind; a later
 * call to the same setter is the only way to change that listener.
 */
public interface IPolyvLiveAuxiliaryVideoViewListenerEvent {

    /**
     * The first eight setters take the same player events a live video view reports (play, pause,
     * completion, prepared, error, info, seek complete, size change); the last four are about the
     * advert itself: remind, out, countdown and end.
     */
    void setOnVideoPlayListener(PolyvLiveVideoViewListener.OnVideoPlayListener onVideoPlayListener);

    void setOnVideoPauseListener(PolyvLiveVideoViewListener.OnVideoPauseListener onVideoPauseListener);

    void setOnCompletionListener(PolyvLiveVideoViewListener.OnCompletionListener onCompletionListener);

    void setOnPreparedListener(PolyvLiveVideoViewListener.OnPreparedListener onPreparedListener);

    void setOnErrorListener(PolyvLiveVideoViewListener.OnErrorListener onErrorListener);

    void setOnInfoListener(PolyvLiveVideoViewListener.OnInfoListener onInfoListener);

    void setOnSeekCompleteListener(PolyvLiveVideoViewListener.OnSeekCompleteListener onSeekCompleteListener);

    void setOnVideoSizeChangedListener(PolyvLiveVideoViewListener.OnVideoSizeChangedListener onVideoSizeChangedListener);

    /**
     * 广告剩余时间到达提醒秒数时回调
     */
    void setOnRemindCallback(PolyvLiveVideoViewListener.OnRemindCallbackListener onRemindCallbackListener);

    void setOnAdvertisementOutListener(PolyvLiveVideoViewListener.OnAdvertisementOutListener onAdvertisementOutListener);

    void setOnAdvertisementCountDownListener(PolyvLiveVideoViewListener.OnAdvertisementCountDownListener onAdvertisementCountDownListener);

    /**
     * 广告播放结束（或没有广告）时回调
     */
    void setOnAuxiliaryPlayEndListener(PolyvLiveVideoViewListener.OnAuxiliaryPlayEndListener onAuxiliaryPlayEndListener);
}
