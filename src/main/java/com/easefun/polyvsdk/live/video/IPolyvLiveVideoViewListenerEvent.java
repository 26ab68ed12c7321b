/*
 * Declares setters for video view callbacks. Almost all take nested listener types from
 * PolyvLiveVideoViewListener. For prepared, completion, error and info there is also a deprecated
 * overload that takes the raw ijk IMediaPlayer listener. A generic method registers an async data
 * callback whose type parameter is fixed per call.
 */
package com.easefun.polyvsdk.live.video;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPolyvLiveVideoViewListenerEvent {
    void setOnVideoPauseListener(PolyvLiveVideoViewListener.OnVideoPauseListener onVideoPauseListener);

    void setOnVideoPlayListener(PolyvLiveVideoViewListener.OnVideoPlayListener onVideoPlayListener);

    /**
     * The name keeps the spelling used by the nested listener type.
     */
    void setOnWillPlayWaittingListener(PolyvLiveVideoViewListener.OnWillPlayWaittingListener willPlayWaittingListener);

    void setOnPreparedListener(PolyvLiveVideoViewListener.OnPreparedListener onPreparedListener);

    /**
     * Both setOnPreparedListener overloads take one unrelated interface type, so passing a bare
     * null will not compile without a cast. The same holds for the completion, error and info
     * pairs.
     */
    @Deprecated
    void setOnPreparedListener(IMediaPlayer.OnPreparedListener l);

    void setOnCoverImageOutListener(PolyvLiveVideoViewListener.OnCoverImageOutListener coverImageOutListener);

    void setOnAdvertisementOutListener(PolyvLiveVideoViewListener.OnAdvertisementOutListener advertisementOutListener);

    void setOnAdvertisementCountDownListener(PolyvLiveVideoViewListener.OnAdvertisementCountDownListener advertisementCountDownListener);

    /**
     * The seven gesture setters cover left and right down and up, click, and swipe left and right,
     * each with its own listener type.
     */
    void setOnGestureLeftDownListener(PolyvLiveVideoViewListener.OnGestureLeftDownListener onGestureLeftDownListener);

    void setOnGestureLeftUpListener(PolyvLiveVideoViewListener.OnGestureLeftUpListener onGestureLeftUpListener);

    void setOnGestureRightDownListener(PolyvLiveVideoViewListener.OnGestureRightDownListener onGestureRightDownListener);

    void setOnGestureRightUpListener(PolyvLiveVideoViewListener.OnGestureRightUpListener onGestureRightUpListener);

    void setOnGestureClickListener(PolyvLiveVideoViewListener.OnGestureClickListener onGestureClickListener);

    void setOnGestureSwipeLeftListener(PolyvLiveVideoViewListener.OnGestureSwipeLeftListener onGestureSwipeLeftListener);

    void setOnGestureSwipeRightListener(PolyvLiveVideoViewListener.OnGestureSwipeRightListener onGestureSwipeRightListener);

    void setOnNoLiveAtPresentListener(PolyvLiveVideoViewListener.OnNoLiveAtPresentListener onNoLiveAtPresentListener);

    void setOnNoLivePlaybackListener(PolyvLiveVideoViewListener.OnNoLivePlaybackListener noLivePlaybackListener);

    void setOnBufferingUpdateListener(PolyvLiveVideoViewListener.OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnVideoPlayErrorListener(PolyvLiveVideoViewListener.OnVideoPlayErrorListener onVideoPlayErrorListener);

    void setOnCompletionListener(PolyvLiveVideoViewListener.OnCompletionListener onCompletionListener);

    @Deprecated
    void setOnCompletionListener(IMediaPlayer.OnCompletionListener l);

    void setOnSeekCompleteListener(PolyvLiveVideoViewListener.OnSeekCompleteListener seekCompleteListener);

    void setOnVideoSizeChangedListener(PolyvLiveVideoViewListener.OnVideoSizeChangedListener videoSizeChangedListener);

    void setOnErrorListener(PolyvLiveVideoViewListener.OnErrorListener onErrorListener);

    @Deprecated
    void setOnErrorListener(IMediaPlayer.OnErrorListener l);

    void setOnGetMarqueeVoListener(PolyvLiveVideoViewListener.OnGetMarqueeVoListener listener);

    void setOnInfoListener(PolyvLiveVideoViewListener.OnInfoListener onInfoListener);

    @Deprecated
    void setOnInfoListener(IMediaPlayer.OnInfoListener l);

    <T> void setAsyncDataCallback(PolyvLiveVideoViewListener.AsyncDataCallback<T> callback);

}
