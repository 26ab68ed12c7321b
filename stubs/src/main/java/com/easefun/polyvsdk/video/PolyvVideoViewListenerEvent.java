/*
 * Stand-in for the video SDK's PolyvVideoViewListenerEvent (com.easefun.polyvsdk.video), which no
 * registry serves: the part of the video view that keeps the listeners the app registers and calls
 * them.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;

public abstract class PolyvVideoViewListenerEvent extends FrameLayout {

    protected IPolyvOnPreparedListener2 onPreparedListener;
    protected IPolyvOnPlayPauseListener onPlayPauseListener;
    protected IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    protected IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    protected IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    protected IPolyvOnGestureRightUpListener onGestureRightUpListener;
    protected IPolyvOnGestureRightDownListener onGestureRightDownListener;
    protected IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    protected IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;
    protected IPolyvOnGestureClickListener onGestureClickListener;

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) {
        onPreparedListener = l;
    }

    /** Told of each pause and play after the first; never of an end, as nothing is decoded to reach one. */
    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener l) {
        onPlayPauseListener = l;
    }

    /** The stand-in reaches no video cloud, so it never has a status to report. */
    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener l) {
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 l) {
        onVideoPlayErrorListener = l;
    }

    /** The stand-in's player never fails, so this listener is never called. */
    public void setOnErrorListener(IPolyvOnErrorListener2 l) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) {
        onGestureLeftUpListener = l;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) {
        onGestureLeftDownListener = l;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) {
        onGestureRightUpListener = l;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) {
        onGestureRightDownListener = l;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener l) {
        onGestureSwipeLeftListener = l;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener l) {
        onGestureSwipeRightListener = l;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
        onGestureClickListener = l;
    }
}
