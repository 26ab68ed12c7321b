/*
 * Holds every listener a live video view exposes and delivers events to them on a Handler's
 * thread. Callers register listeners through the setters, which only store them in protected
 * fields; subclasses raise events through the protected callOn methods. Each callOn method posts a
 * Runnable only when its listener is set at call time, and the Runnable reads the field again when
 * it runs. So a listener cleared in between receives nothing, and a listener swapped in between
 * receives the event instead of the old one. clearListener drops all registrations at once, and
 * events already posted then find null fields and are dropped.
 */
package com.easefun.polyvsdk.live.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.easefun.polyvsdk.live.vo.PolyvLiveMarqueeVo;

/**
 * Base layer of the live video view that owns listener storage and dispatch. The rawtypes
 * suppression covers the asyncDataCallback field and the local in callOnAsyncCallback, which both
 * lack a type argument so one field can hold a callback of any data type.
 */
@SuppressWarnings("rawtypes")
class PolyvLiveVideoViewListenerEvent extends PolyvLiveForwardingIjkVideoView implements IPolyvLiveVideoViewListenerEvent {
    /**
     * Used when the view is built in code. Like the other overloads it only forwards to the
     * superclass, and the listener fields and the handler are set up after that call returns.
     */
    public PolyvLiveVideoViewListenerEvent(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML, with attrs carrying the layout attributes;
     * forwarded unchanged.
     */
    public PolyvLiveVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a default style attribute, forwarded unchanged to the superclass.
     */
    public PolyvLiveVideoViewListenerEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TargetApi(21) marks this overload because the four-argument View constructor exists only
     * from API level 21, so code that runs on older devices must use one of the other
     * constructors.
     */
    @TargetApi(21)
    public PolyvLiveVideoViewListenerEvent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // <editor-fold defaultstate="collapsed" desc="IPolyvLiveVideoViewListenerEvent">

    protected PolyvLiveVideoViewListener.OnBufferingUpdateListener onBufferingUpdateListener = null;
    /**
     * Each listener field starts null and holds at most one listener, and registering again
     * replaces the previous one. These explicit null initializers run after the superclass
     * constructor returns, so a listener stored through an overridden setter during that
     * constructor would be reset to null here.
     */
    protected PolyvLiveVideoViewListener.OnVideoPlayListener onVideoPlayListener = null;
    protected PolyvLiveVideoViewListener.OnVideoPauseListener onVideoPauseListener = null;
    protected PolyvLiveVideoViewListener.OnVideoPlayErrorListener onVideoPlayErrorListener = null;
    protected PolyvLiveVideoViewListener.OnCompletionListener onCompletionListener = null;
    protected PolyvLiveVideoViewListener.OnPreparedListener onPreparedListener = null;
    protected PolyvLiveVideoViewListener.OnErrorListener onErrorListener = null;
    protected PolyvLiveVideoViewListener.OnInfoListener onInfoListener = null;
    protected PolyvLiveVideoViewListener.OnSeekCompleteListener onSeekCompleteListener = null;
    protected PolyvLiveVideoViewListener.OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    protected PolyvLiveVideoViewListener.OnAdvertisementOutListener onAdvertisementOutListener = null;
    protected PolyvLiveVideoViewListener.OnAdvertisementCountDownListener onAdvertisementCountDownListener = null;
    protected PolyvLiveVideoViewListener.OnCoverImageOutListener onCoverImageOutListener = null;
    protected PolyvLiveVideoViewListener.OnWillPlayWaittingListener onWillPlayWaittingListener = null;
    protected PolyvLiveVideoViewListener.OnNoLiveAtPresentListener onNoLiveAtPresentListener = null;
    protected PolyvLiveVideoViewListener.OnGetMarqueeVoListener onGetMarqueeVoListener = null;
    protected PolyvLiveVideoViewListener.OnNoLivePlaybackListener onNoLivePlaybackListener = null;
    protected PolyvLiveVideoViewListener.OnGestureLeftUpListener onGestureLeftUpListener = null;
    protected PolyvLiveVideoViewListener.OnGestureLeftDownListener onGestureLeftDownListener = null;
    protected PolyvLiveVideoViewListener.OnGestureRightUpListener onGestureRightUpListener = null;
    protected PolyvLiveVideoViewListener.OnGestureRightDownListener onGestureRightDownListener = null;
    protected PolyvLiveVideoViewListener.OnGestureSwipeLeftListener onGestureSwipeLeftListener = null;
    protected PolyvLiveVideoViewListener.OnGestureSwipeRightListener onGestureSwipeRightListener = null;
    protected PolyvLiveVideoViewListener.OnGestureClickListener onGestureClickListener = null;
    /**
     * Kept raw so a callback for any data type fits. Nothing after setAsyncDataCallback remembers
     * its type argument, so the caller of callOnAsyncCallback must keep the types matched.
     */
    protected PolyvLiveVideoViewListener.AsyncDataCallback asyncDataCallback = null;

    /**
     * Nulls every field, so the view no longer holds references to any registered listener.
     * Runnables already queued by the callOn methods still run, but each reads its field afresh,
     * finds null and does nothing.
     */
    protected void clearListener() {
        onBufferingUpdateListener = null;
        onVideoPlayListener = null;
        onVideoPauseListener = null;
        onVideoPlayErrorListener = null;
        onCompletionListener = null;
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onAdvertisementOutListener = null;
        onAdvertisementCountDownListener = null;
        onCoverImageOutListener = null;
        onWillPlayWaittingListener = null;
        onNoLiveAtPresentListener = null;
        onNoLivePlaybackListener = null;
        onGetMarqueeVoListener = null;
        onGestureLeftUpListener = null;
        onGestureLeftDownListener = null;
        onGestureRightUpListener = null;
        onGestureRightDownListener = null;
        onGestureSwipeLeftListener = null;
        onGestureSwipeRightListener = null;
        onGestureClickListener = null;
        asyncDataCallback = null;
    }

    /**
     * The setters only store the reference and never invoke the listener or replay past events. A
     * listener set after an event was raised still gets that event only if some listener was
     * already registered when it was raised and the Runnable has not run yet.
     */
    @Override
    public void setOnAdvertisementCountDownListener(PolyvLiveVideoViewListener.OnAdvertisementCountDownListener onAdvertisementCountDownListener) {
        this.onAdvertisementCountDownListener = onAdvertisementCountDownListener;
    }

    @Override
    public void setOnAdvertisementOutListener(PolyvLiveVideoViewListener.OnAdvertisementOutListener onAdvertisementOutListener) {
        this.onAdvertisementOutListener = onAdvertisementOutListener;
    }

    /**
     * Passing null to this or any other setter unregisters that listener, and the matching callOn
     * method then posts nothing.
     */
    @Override
    public void setOnBufferingUpdateListener(PolyvLiveVideoViewListener.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnCompletionListener(PolyvLiveVideoViewListener.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnCoverImageOutListener(PolyvLiveVideoViewListener.OnCoverImageOutListener onCoverImageOutListener) {
        this.onCoverImageOutListener = onCoverImageOutListener;
    }

    @Override
    public void setOnErrorListener(PolyvLiveVideoViewListener.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnGestureClickListener(PolyvLiveVideoViewListener.OnGestureClickListener onGestureClickListener) {
        this.onGestureClickListener = onGestureClickListener;
    }

    @Override
    public void setOnGestureLeftDownListener(PolyvLiveVideoViewListener.OnGestureLeftDownListener onGestureLeftDownListener) {
        this.onGestureLeftDownListener = onGestureLeftDownListener;
    }

    @Override
    public void setOnGestureLeftUpListener(PolyvLiveVideoViewListener.OnGestureLeftUpListener onGestureLeftUpListener) {
        this.onGestureLeftUpListener = onGestureLeftUpListener;
    }

    @Override
    public void setOnGestureRightDownListener(PolyvLiveVideoViewListener.OnGestureRightDownListener onGestureRightDownListener) {
        this.onGestureRightDownListener = onGestureRightDownListener;
    }

    @Override
    public void setOnGestureRightUpListener(PolyvLiveVideoViewListener.OnGestureRightUpListener onGestureRightUpListener) {
        this.onGestureRightUpListener = onGestureRightUpListener;
    }

    @Override
    public void setOnGestureSwipeLeftListener(PolyvLiveVideoViewListener.OnGestureSwipeLeftListener onGestureSwipeLeftListener) {
        this.onGestureSwipeLeftListener = onGestureSwipeLeftListener;
    }

    @Override
    public void setOnGestureSwipeRightListener(PolyvLiveVideoViewListener.OnGestureSwipeRightListener onGestureSwipeRightListener) {
        this.onGestureSwipeRightListener = onGestureSwipeRightListener;
    }

    @Override
    public void setOnGetMarqueeVoListener(PolyvLiveVideoViewListener.OnGetMarqueeVoListener onGetMarqueeVoListener) {
        this.onGetMarqueeVoListener = onGetMarqueeVoListener;
    }

    @Override
    public void setOnInfoListener(PolyvLiveVideoViewListener.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnNoLiveAtPresentListener(PolyvLiveVideoViewListener.OnNoLiveAtPresentListener onNoLiveAtPresentListener) {
        this.onNoLiveAtPresentListener = onNoLiveAtPresentListener;
    }

    @Override
    public void setOnNoLivePlaybackListener(PolyvLiveVideoViewListener.OnNoLivePlaybackListener onNoLivePlaybackListener) {
        this.onNoLivePlaybackListener = onNoLivePlaybackListener;
    }

    @Override
    public void setOnPreparedListener(PolyvLiveVideoViewListener.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnSeekCompleteListener(PolyvLiveVideoViewListener.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnVideoPauseListener(PolyvLiveVideoViewListener.OnVideoPauseListener onVideoPauseListener) {
        this.onVideoPauseListener = onVideoPauseListener;
    }

    @Override
    public void setOnVideoPlayErrorListener(PolyvLiveVideoViewListener.OnVideoPlayErrorListener onVideoPlayErrorListener) {
        this.onVideoPlayErrorListener = onVideoPlayErrorListener;
    }

    @Override
    public void setOnVideoPlayListener(PolyvLiveVideoViewListener.OnVideoPlayListener onVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(PolyvLiveVideoViewListener.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnWillPlayWaittingListener(PolyvLiveVideoViewListener.OnWillPlayWaittingListener onWillPlayWaittingListener) {
        this.onWillPlayWaittingListener = onWillPlayWaittingListener;
    }

    /**
     * The type argument T is lost once the callback is stored in the raw field, so nothing later
     * checks that the data given to callOnAsyncCallback is of type T.
     */
    @Override
    public <T> void setAsyncDataCallback(PolyvLiveVideoViewListener.AsyncDataCallback<T> asyncDataCallback) {
        this.asyncDataCallback = asyncDataCallback;
    }

    // </editor-fold>

    private Handler handler = new Handler();

    /**
     * Every callOn method follows this pattern. A null check at call time avoids posting work that
     * no one will receive, then handler.post moves delivery to the Looper of the thread that
     * constructed this view, because new Handler() binds to the current thread's Looper and throws
     * if that thread has none. Posted Runnables run in the order they were queued, so events
     * raised in order reach listeners in that order. percent is forwarded with no range check.
     */
    protected void callOnBufferingUpdateListener(final int percent) {
        if (onBufferingUpdateListener != null) {
            // Delivery is asynchronous: this method returns before the listener runs, so callers
            // cannot assume the listener has already reacted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // read the field once, it may be cleared meanwhile
                    PolyvLiveVideoViewListener.OnBufferingUpdateListener listener = onBufferingUpdateListener;
                    if (listener != null)
                        listener.onBufferingUpdate(percent);
                }
            });
        }
    }

    /**
     * Play notice with no payload. Like every callOn method, it posts at most one Runnable per
     * call and none when no listener is set.
     */
    @SuppressWarnings("unused")
    protected void callOnVideoPlayListener() {
        if (onVideoPlayListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoPlayListener listener = onVideoPlayListener;
                    if (listener != null)
                        listener.onPlay();
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnVideoPauseListener() {
        if (onVideoPauseListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoPauseListener listener = onVideoPauseListener;
                    if (listener != null)
                        listener.onPause();
                }
            });
        }
    }

    /**
     * NonNull is only an annotation. errorReason is captured as given, so a null passed in would
     * still reach onVideoPlayError.
     */
    @SuppressWarnings("unused")
    protected void callOnVideoPlayErrorListener(@NonNull final PolyvLivePlayErrorReason errorReason) {
        if (onVideoPlayErrorListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoPlayErrorListener listener = onVideoPlayErrorListener;
                    if (listener != null)
                        listener.onVideoPlayError(errorReason);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnCompletionListener() {
        if (onCompletionListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnCompletionListener listener = onCompletionListener;
                    if (listener != null)
                        listener.onCompletion();
                }
            });
        }
    }

    /**
     * Prepared, completion, seek-complete and no-live notices carry no data. Each call posts its
     * own notice, so two calls give the listener two notices.
     */
    @SuppressWarnings("unused")
    protected void callOnPreparedListener() {
        if (onPreparedListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnPreparedListener listener = onPreparedListener;
                    if (listener != null)
                        listener.onPrepared();
                }
            });
        }
    }

    /**
     * what and extra are accepted but not passed on, because the listener's onError takes no
     * arguments and learns only that an error happened. They need not be final since the Runnable
     * never captures them.
     */
    @SuppressWarnings("unused")
    protected void callOnErrorListener(int what, int extra) {
        if (onErrorListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnErrorListener listener = onErrorListener;
                    if (listener != null)
                        listener.onError();
                }
            });
        }
    }

    /**
     * Unlike callOnErrorListener, both codes are captured and forwarded unchanged to onInfo.
     */
    @SuppressWarnings("unused")
    protected void callOnInfoListener(final int what, final int extra) {
        if (onInfoListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnInfoListener listener = onInfoListener;
                    if (listener != null)
                        listener.onInfo(what, extra);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnSeekCompleteListener() {
        if (onSeekCompleteListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnSeekCompleteListener listener = onSeekCompleteListener;
                    if (listener != null)
                        listener.onSeekComplete();
                }
            });
        }
    }

    /**
     * The four values go to onVideoSizeChanged exactly as given, with no scaling or validation.
     * For example, 1280, 720, 1, 1 arrive as 1280, 720, 1, 1.
     */
    @SuppressWarnings("unused")
    protected void callOnVideoSizeChangedListener(final int width, final int height,
                                                  final int sar_num, final int sar_den) {
        if (onVideoSizeChangedListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnVideoSizeChangedListener listener = onVideoSizeChangedListener;
                    if (listener != null)
                        listener.onVideoSizeChanged(width, height, sar_num, sar_den);
                }
            });
        }
    }

    /**
     * isCoverImage is captured at call time, so two quick calls with true and then false deliver
     * true and then false, in that order.
     */
    @SuppressWarnings("unused")
    protected void callOnWillPlayWaittingListener(final boolean isCoverImage) {
        if (onWillPlayWaittingListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnWillPlayWaittingListener listener = onWillPlayWaittingListener;
                    if (listener != null)
                        listener.onWillPlayWaitting(isCoverImage);
                }
            });
        }
    }

    /**
     * url and clickPath are forwarded to onOut as given, including null or empty strings; this
     * method neither opens nor checks them.
     */
    @SuppressWarnings("unused")
    protected void callOnCoverImageOutListener(final String url, final String clickPath) {
        if (onCoverImageOutListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnCoverImageOutListener listener = onCoverImageOutListener;
                    if (listener != null)
                        listener.onOut(url, clickPath);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnNoLiveAtPresentListener() {
        if (onNoLiveAtPresentListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnNoLiveAtPresentListener listener = onNoLiveAtPresentListener;
                    if (listener != null)
                        listener.onNoLiveAtPresent();
                }
            });
        }
    }

    /**
     * All four arguments are captured when the method is called and handed to onNoLivePlayback
     * together. isList travels unchanged beside the three strings.
     */
    @SuppressWarnings("unused")
    protected void callOnNoLivePlaybackListener(final String playbackUrl,
                                                final String recordFileSessionId, final String title, final boolean isList) {
        if (onNoLivePlaybackListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnNoLivePlaybackListener listener = onNoLivePlaybackListener;
                    if (listener != null)
                        listener.onNoLivePlayback(playbackUrl, recordFileSessionId, title, isList);
                }
            });
        }
    }

    /**
     * The marquee object is passed by reference, not copied. Changes made to it after this call
     * but before the Runnable runs are therefore visible to the listener.
     */
    @SuppressWarnings("unused")
    protected void callOnGetMarqueeVoListener(final PolyvLiveMarqueeVo marqueeVo) {
        if (onGetMarqueeVoListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGetMarqueeVoListener listener = onGetMarqueeVoListener;
                    if (listener != null)
                        listener.onGetMarqueeVo(marqueeVo);
                }
            });
        }
    }

    /**
     * The two flags are forwarded unchanged to the listener's callback. This class gives them no
     * meaning and does not reject combinations such as both true or both false.
     */
    @SuppressWarnings("unused")
    protected void callOnGestureLeftUpListener(final boolean start, final boolean end) {
        if (onGestureLeftUpListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureLeftUpListener listener = onGestureLeftUpListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    /**
     * Same dispatch as the other gesture methods. Only the field read differs, so a listener
     * registered for one gesture never sees another gesture's events.
     */
    @SuppressWarnings("unused")
    protected void callOnGestureLeftDownListener(final boolean start, final boolean end) {
        if (onGestureLeftDownListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureLeftDownListener listener = onGestureLeftDownListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnGestureRightUpListener(final boolean start, final boolean end) {
        if (onGestureRightUpListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureRightUpListener listener = onGestureRightUpListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnGestureRightDownListener(final boolean start, final boolean end) {
        if (onGestureRightDownListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureRightDownListener listener = onGestureRightDownListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnGestureSwipeLeftListener(final boolean start, final boolean end) {
        if (onGestureSwipeLeftListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureSwipeLeftListener listener = onGestureSwipeLeftListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    protected void callOnGestureSwipeRightListener(final boolean start, final boolean end) {
        if (onGestureSwipeRightListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureSwipeRightListener listener = onGestureSwipeRightListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    /**
     * Click uses the same start and end pair as the other gestures, so one callback shape serves
     * all seven gesture listeners in this class.
     */
    @SuppressWarnings("unused")
    protected void callOnGestureClickListener(final boolean start, final boolean end) {
        if (onGestureClickListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PolyvLiveVideoViewListener.OnGestureClickListener listener = onGestureClickListener;
                    if (listener != null)
                        listener.callback(start, end);
                }
            });
        }
    }

    /**
     * Delivers t together with the caller-chosen what code to onSuccess of the single registered
     * callback. The unchecked suppression is needed because the stored callback is raw. If T
     * differs from the type the callback was registered for, the mismatch is not caught here.
     */
    @SuppressWarnings({"unused", "unchecked"})
    protected <T> void callOnAsyncCallback(final T t, final int what) {
        if (asyncDataCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reading into a raw local lets onSuccess accept t of any type. This read, not
                    // the check at call time, decides which callback receives the data.
                    PolyvLiveVideoViewListener.AsyncDataCallback callback = asyncDataCallback;
                    if (callback != null)
                        callback.onSuccess(t, what);
                }
            });
        }
    }
}
