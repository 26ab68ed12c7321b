/*
 * Groups the callback contracts the live video view uses to report data, playback events,
 * advertising and gestures, as nested interfaces with one or two methods each. Interfaces nested
 * in an interface are implicitly public and static, so apps implement them as, for example,
 * PolyvLiveVideoViewListener.OnPreparedListener. Most event and gesture methods carry @MainThread:
 * they are to be invoked on the main thread, and implementations may touch views directly. The
 * data, marquee and no-live callbacks carry no such annotation, so their implementations cannot
 * assume which thread calls them.
 */
package com.easefun.polyvsdk.live.video;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveMarqueeVo;

public interface PolyvLiveVideoViewListener {

    /**
     * 获取网络数据结果回调
     */
    interface AsyncDataCallback<T> {
        /**
         * 获取网络数据成功的回调
         *
         * @param object 获取成功的数据
         * @param serial 本次获取网络数据的序号
         */
        void onSuccess(T object, int serial);

        /**
         * 获取网络数据失败的回调
         */
        void onFailed();
    }

    /**
     * 请求跑马灯参数的回调
     */
    interface OnGetMarqueeVoListener {
        /**
         * 回调跑马灯参数
         */
        void onGetMarqueeVo(PolyvLiveMarqueeVo PolyvLiveMarqueeVo);
    }

    /**
     * 没有直播并且有回放的回调接口
     */
    interface OnNoLivePlaybackListener {
        /**
         * 没有直播并且有回放的回调函数
         *
         * @param currentVid        当前视频id
         * @param currentMediaType  当前媒体类型
         * @param currentSessionId  当前session id
         * @param isMergeVid        当前视频id，是否有多个
         */
        void onNoLivePlayback(String currentVid, String currentMediaType, String currentSessionId, boolean isMergeVid);
    }

    /**
     * 当前没有直播的回调接口
     */
    interface OnNoLiveAtPresentListener {
        /**
         * 当前没有直播的回调函数
         */
        void onNoLiveAtPresent();
    }

    /**
     * 等待播放时的回调
     */
    interface OnWillPlayWaittingListener {
        @MainThread
        void onWillPlayWaitting(boolean isStreaming);
    }

    //<editor-fold defaultstate="collapsed" desc="事件监听器">

    /**
     * 当视频开始播放时
     */
    interface OnVideoPlayListener {
        /**
         * onPlay and the other no-argument callbacks pass no position or state. A listener that
         * needs those must read them from the view itself.
         */
        @MainThread
        void onPlay();
    }

    /**
     * 当视频暂停时
     */
    interface OnVideoPauseListener {
        @MainThread
        void onPause();
    }

    /**
     * 当缓冲区更新时
     */
    interface OnBufferingUpdateListener {
        @MainThread
        void onBufferingUpdate(int percent);
    }

    /**
     * 当播放完成时
     */
    interface OnCompletionListener {
        @MainThread
        void onCompletion();
    }

    /**
     * 当播放序列结束，包含子任务的结束
     */
    interface OnAuxiliaryPlayEndListener {
        /**
         * 当播放序列结束时
         */
        @MainThread
        void onEnd(boolean endNight);
    }

    /**
     * 当播放准备已完成时
     */
    interface OnPreparedListener {
        @MainThread
        void onPrepared();
    }

    /**
     * 当播放错误时
     */
    interface OnErrorListener {
        @MainThread
        void onError();
    }

    /**
     * 当播放跳转到指定位置完成时
     */
    interface OnSeekCompleteListener {
        @MainThread
        void onSeekComplete();
    }

    /**
     * 当更改视频比例时
     */
    interface OnVideoSizeChangedListener {
        /**
         * The four ints come in the same order as ijkplayer's
         * IMediaPlayer.OnVideoSizeChangedListener, minus the player argument, so values can be
         * passed across unchanged.
         */
        @MainThread
        void onVideoSizeChanged(int width, int height, int sar_num, int sar_den);
    }

    /**
     * 当播放信息更改时
     */
    interface OnInfoListener {
        /**
         * what and extra are opaque at this level; their meaning comes from whatever reports the
         * event.
         */
        @MainThread
        void onInfo(int what, int extra);
    }

    /**
     * 倒计时广告结束时
     */
    interface OnAdvertisementCountDownListener {
        /**
         * 倒计时广告结束时调用
         *
         * @param adMatter 广告物料
         */
        @MainThread
        void onEnd(@NonNull PolyvLiveChannelVO.ADMatter adMatter);

        /**
         * 广告倒计时时调用
         *
         * @param time 倒计剩余时间
         */
        @MainThread
        void onCountDown(int time);
    }

    /**
     * 点击广告的回调
     */
    interface OnAdvertisementOutListener {
        /**
         * 点击广告时调用
         *
         * @param adMatter 广告物料
         */
        @MainThread
        void onClick(@NonNull PolyvLiveChannelVO.ADMatter adMatter);

        /**
         * 除点击广告以外点击广告弹出层时调用
         *
         * @param adMatter 广告物料
         */
        @MainThread
        void onOut(@NonNull PolyvLiveChannelVO.ADMatter adMatter);
    }

    /**
     * 当播放失败时
     */
    interface OnVideoPlayErrorListener {
        @MainThread
        void onVideoPlayError(@NonNull PolyvLivePlayErrorReason errorReason);
    }

    /**
     * 点击封面图片的回调
     */
    interface OnCoverImageOutListener {
        /**
         * 点击封面图片广告的回调
         */
        @MainThread
        void onOut(@NonNull String imageUrl, @Nullable String linkUrl);
    }
    //</editor-fold>

    /***** 手势回调 ******/
    //<editor-fold defaultstate="collapsed" desc="手势回调">

    /**
     * 当水平左滑时
     */
    interface OnGestureSwipeLeftListener {
        /**
         * Every gesture callback shares the same (begin, fromUser) signature, so one implementing
         * class can serve several gestures.
         */
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 当水平右滑时
     */
    interface OnGestureSwipeRightListener {
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 当点击时
     */
    interface OnGestureClickListener {
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 当右侧垂直下滑时
     */
    interface OnGestureRightDownListener {
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 当右侧垂直上滑时
     */
    interface OnGestureRightUpListener {
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 当左侧垂直下滑时
     */
    interface OnGestureLeftDownListener {
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 当左侧垂直上滑时
     */
    interface OnGestureLeftUpListener {
        @MainThread
        void callback(boolean begin, boolean fromUser);
    }

    /**
     * 提醒回调
     */
    interface OnRemindCallbackListener {
        /**
         * Carries no data; what to show for the reminder is left entirely to the listener.
         */
        @MainThread
        void callback();
    }
    //</editor-fold>

}
