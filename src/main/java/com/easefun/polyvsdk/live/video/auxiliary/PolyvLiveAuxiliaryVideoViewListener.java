/*
 * Stores one optional callback for each playback and advertisement event of an auxiliary video
 * view, and delivers each event later on the thread that built the view. Each setter puts a
 * listener into its own field and replaces any earlier one, so each event has one slot, not a
 * list. The protected call methods fire the events: each checks its field, posts a Runnable to the
 * shared Handler, and reads the field again when the Runnable runs. clearListener empties every
 * slot, so events that were posted but have not yet run deliver nothing once it has taken effect.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoViewListener;
import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;

/**
 * 直播辅助视频监听器
 */
class PolyvLiveAuxiliaryVideoViewListener extends PolyvLiveAuxiliaryForwardingIjkVideoView
        implements IPolyvLiveAuxiliaryVideoViewListenerEvent {

    // <editor-fold defaultstate="collapsed" desc="变量">
    //播放
    protected PolyvLiveVideoViewListener.OnVideoPlayListener onVideoPlayListener = null;
    //暂停
    protected PolyvLiveVideoViewListener.OnVideoPauseListener onVideoPauseListener = null;
    //播放结束
    protected PolyvLiveVideoViewListener.OnCompletionListener onCompletionListener = null;
    //准备完成
    protected PolyvLiveVideoViewListener.OnPreparedListener onPreparedListener = null;
    //播放出错
    protected PolyvLiveVideoViewListener.OnErrorListener onErrorListener = null;
    //视频信息
    protected PolyvLiveVideoViewListener.OnInfoListener onInfoListener = null;
    //跳转结束
    protected PolyvLiveVideoViewListener.OnSeekCompleteListener onSeekCompleteListener = null;
    //视频大小改变
    protected PolyvLiveVideoViewListener.OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    //提醒点回调
    protected PolyvLiveVideoViewListener.OnRemindCallbackListener onRemindCallbackListener = null;
    //跳出广告事件
    protected PolyvLiveVideoViewListener.OnAdvertisementOutListener onAdvertisementOutListener = null;
    //广告倒计时事件
    protected PolyvLiveVideoViewListener.OnAdvertisementCountDownListener onAdvertisementCountDownListener = null;
    //辅助视频播放结束监听器
    protected PolyvLiveVideoViewListener.OnAuxiliaryPlayEndListener onAuxiliaryPlayEndListener = null;
    //回调函数在创建该视图的线程上执行
    private Handler handler = new Handler();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="设置事件监听器">

    @Override
    public void setOnVideoPlayListener(PolyvLiveVideoViewListener.OnVideoPlayListener onVideoPlayListener) {
        // Passing null removes the listener. Because a posted Runnable reads the field only when
        // it runs, a listener set after an event was posted but before it runs receives that
        // earlier event.
        this.onVideoPlayListener = onVideoPlayListener;
    }

    @Override
    public void setOnVideoPauseListener(PolyvLiveVideoViewListener.OnVideoPauseListener onVideoPauseListener) {
        this.onVideoPauseListener = onVideoPauseListener;
    }

    @Override
    public void setOnCompletionListener(PolyvLiveVideoViewListener.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnPreparedListener(PolyvLiveVideoViewListener.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnErrorListener(PolyvLiveVideoViewListener.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(PolyvLiveVideoViewListener.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnSeekCompleteListener(PolyvLiveVideoViewListener.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(PolyvLiveVideoViewListener.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnRemindCallback(PolyvLiveVideoViewListener.OnRemindCallbackListener onRemindCallbackListener) {
        this.onRemindCallbackListener = onRemindCallbackListener;
    }

    @Override
    public void setOnAdvertisementOutListener(PolyvLiveVideoViewListener.OnAdvertisementOutListener onAdvertisementOutListener) {
        this.onAdvertisementOutListener = onAdvertisementOutListener;
    }

    @Override
    public void setOnAdvertisementCountDownListener(PolyvLiveVideoViewListener.OnAdvertisementCountDownListener onAdvertisementCountDownListener) {
        this.onAdvertisementCountDownListener = onAdvertisementCountDownListener;
    }

    @Override
    public void setOnAuxiliaryPlayEndListener(PolyvLiveVideoViewListener.OnAuxiliaryPlayEndListener onAuxiliaryPlayEndListener) {
        // Each setter here only assigns its field. None of them posts to the Handler or fires a
        // pending event.
        this.onAuxiliaryPlayEndListener = onAuxiliaryPlayEndListener;
    }

    // </editor-fold>

    public PolyvLiveAuxiliaryVideoViewListener(Context context) {
        // Each constructor only forwards to the matching parent constructor. The Handler field is
        // created during construction, so it binds to the Looper of the thread calling new. On a
        // thread with no Looper, the no-argument Handler constructor throws.
        super(context);
    }

    public PolyvLiveAuxiliaryVideoViewListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvLiveAuxiliaryVideoViewListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TargetApi only suppresses the lint API-level check and adds no version guard at runtime, so
     * only code running on Lollipop or later should use this constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveAuxiliaryVideoViewListener(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // <editor-fold defaultstate="collapsed" desc="调用事件监听器">

    protected void callOnPreparedListener() {
        // The outer check only avoids posting a Runnable when no one is listening. The field can
        // still change before the Runnable runs, which is why a second check follows inside run.
        if (onPreparedListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is copied into a local so that it is read once. The null check and
                    // the call then use the same listener, even if another thread sets the field
                    // to null between them.
                    PolyvLiveVideoViewListener.OnPreparedListener listener = onPreparedListener;
                    // If the listener was removed after the post, the event is dropped without
                    // notice. It is not delivered to anyone or queued again.
                    if (listener != null)
                        listener.onPrepared();
                }
            });
    }

    protected void callOnCompletionListener() {
        if (onCompletionListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnCompletionListener listener = onCompletionListener;
                    if (listener != null)
                        listener.onCompletion();
                }
            });
    }

    protected void callOnSeekCompleteListener() {
        // This reads the same field as the bare name used in the other call methods, and the
        // posting pattern is the same.
        if (this.onSeekCompleteListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnSeekCompleteListener listener = onSeekCompleteListener;
                    if (listener != null)
                        listener.onSeekComplete();
                }
            });
    }

    protected void callOnErrorListener(final int what, final int extra) {
        if (onErrorListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnErrorListener listener = onErrorListener;
                    if (listener != null)
                        listener.onError();
                }
            });
    }

    /**
     * what and extra are final so the anonymous Runnable can capture them. The listener receives
     * their values from the moment of the call, not from when the Runnable runs.
     */
    protected void callOnInfoListener(final int what, final int extra) {
        if (onInfoListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnInfoListener listener = onInfoListener;
                    if (listener != null)
                        listener.onInfo(what, extra);
                }
            });
    }

    /**
     * All four values are captured when the call is made. If several size changes are posted in a
     * row, the listener receives each one in the order posted, not only the latest. For example,
     * 1280x720 and then 640x360 arrive as two separate calls.
     */
    protected void callOnVideoSizeChangedListener(final int width, final int height, final int sar_num, final int sar_den) {
        if (onVideoSizeChangedListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoSizeChangedListener listener = onVideoSizeChangedListener;
                    if (listener != null)
                        listener.onVideoSizeChanged(width, height, sar_num, sar_den);
                }
            });
    }

    protected void callOnRemindCallbackListener() {
        if (onRemindCallbackListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnRemindCallbackListener listener = onRemindCallbackListener;
                    if (listener != null)
                        listener.callback();
                }
            });
    }

    /**
     * NonNull is a lint hint and is not checked at runtime. admatter is captured by reference, so
     * any change made to that object between the post and the run is visible to the listener.
     */
    protected void callOnAdvertisementOutListenerOut(@NonNull final PolyvLiveChannelVO.ADMatter admatter) {
        if (onAdvertisementOutListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnAdvertisementOutListener listener = onAdvertisementOutListener;
                    if (listener != null)
                        listener.onOut(admatter);
                }
            });
    }

    /**
     * This shares the advertisement-out listener with callOnAdvertisementOutListenerOut. The only
     * difference is that onClick is invoked here instead of onOut, with the same kind of
     * advertisement object.
     */
    protected void callOnAdvertisementOutListenerClick(@NonNull final PolyvLiveChannelVO.ADMatter admatter) {
        if (onAdvertisementOutListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnAdvertisementOutListener listener = onAdvertisementOutListener;
                    if (listener != null)
                        listener.onClick(admatter);
                }
            });
    }

    /**
     * restSecond is passed on unchanged. Calling this with 3, then 2, then 1 queues three
     * Runnables that deliver 3, 2 and 1 in that order, provided the listener is still set when
     * each one runs.
     */
    protected void callOnAdvertisementCountDownListenerCountDown(final int restSecond) {
        if (onAdvertisementCountDownListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnAdvertisementCountDownListener listener = onAdvertisementCountDownListener;
                    if (listener != null)
                        listener.onCountDown(restSecond);
                }
            });
    }

    /**
     * This uses the same countdown listener as the method above. It calls onEnd with the
     * advertisement object instead of a number of seconds.
     */
    protected void callOnAdvertisementCountDownListenerEnd(@NonNull final PolyvLiveChannelVO.ADMatter admatter) {
        if (onAdvertisementCountDownListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnAdvertisementCountDownListener listener = onAdvertisementCountDownListener;
                    if (listener != null)
                        listener.onEnd(admatter);
                }
            });
    }

    protected void callOnVideoPlayListener() {
        if (onVideoPlayListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoPlayListener listener = onVideoPlayListener;
                    if (listener != null)
                        listener.onPlay();
                }
            });
    }

    protected void callOnVideoPauseListener() {
        if (onVideoPauseListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoPauseListener listener = onVideoPauseListener;
                    if (listener != null)
                        listener.onPause();
                }
            });
    }

    /**
     * The flag is captured at the moment of the call and passed to onEnd unchanged. This method
     * does not itself notify the remind listener.
     */
    protected void callOnAuxiliaryPlayEndListener(final boolean isSendRemind) {
        if (onAuxiliaryPlayEndListener != null)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnAuxiliaryPlayEndListener listener = onAuxiliaryPlayEndListener;
                    if (listener != null)
                        listener.onEnd(isSendRemind);
                }
            });
    }

    // </editor-fold>

    protected void clearListener() {
        // This only sets the fields to null and does not remove Runnables already queued on the
        // Handler. When those run on the Handler's thread after this point, they read null and
        // skip their call.
        onVideoPlayListener = null;
        onVideoPauseListener = null;
        onCompletionListener = null;
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;

        // The remind, advertisement and auxiliary-end slots are cleared as well. The twelve
        // assignments match the twelve listener fields, one for each setter.
        onRemindCallbackListener = null;
        onAdvertisementOutListener = null;
        onAdvertisementCountDownListener = null;
        onAuxiliaryPlayEndListener = null;
    }
}
