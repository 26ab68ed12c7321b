/*
 * Stand-in for the video SDK's base media controller (com.easefun.polyvsdk.video), which no
 * registry serves: the type of the playback controls a PolyvVideoView is given with
 * setMediaController; the app's controller extends it.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();
}
