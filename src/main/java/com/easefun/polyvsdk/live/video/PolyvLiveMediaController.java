/*
 * Abstract FrameLayout base for live playback controllers. Concrete subclasses implement
 * IPolyvLiveMediaController. The two older MediaController-style methods are sealed as final here:
 * setMediaPlayer(MediaPlayerControl) is redirected to the IPolyvLiveVideoView overload, and
 * showOnce does nothing.
 */
package com.easefun.polyvsdk.live.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

public abstract class PolyvLiveMediaController extends FrameLayout implements IPolyvLiveMediaController {

    //构造函数
    public PolyvLiveMediaController(Context context) {
        super(context);
    }

    public PolyvLiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvLiveMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*=======过时方法======*/

    /**
     * 请使用{@link #setMediaPlayer(IPolyvLiveVideoView)}替代
     */
    @Deprecated
    @Override
    public final void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // Precondition: player must be a PolyvLiveIjkVideoView, or this cast throws
        // ClassCastException. If that view's back-reference was never set, null is passed on to
        // the other setMediaPlayer.
        PolyvLiveIjkVideoView polyvLiveIjkVideoView = (PolyvLiveIjkVideoView) player;
        setMediaPlayer(polyvLiveIjkVideoView.getPolyvVideoView());
    }

    /**
     * Final and empty, so subclasses cannot override it and calls have no effect.
     */
    @Deprecated
    @Override
    public final void showOnce(View view) {
    }

}
