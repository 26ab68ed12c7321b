/*
 * Extends the ijk-based IjkVideoView with one back-reference to an IPolyvLiveVideoView.
 * PolyvLiveMediaController depends on this reference: it casts a MediaPlayerControl to this type
 * and reads getPolyvVideoView. The reference is null until setPolyvVideoView is called, and
 * nothing here checks the value stored.
 */
package com.easefun.polyvsdk.live.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.easefun.polyvsdk.ijk.widget.media.IjkVideoView;

class PolyvLiveIjkVideoView extends IjkVideoView implements IPolyvLiveIjkVideoView {

    private IPolyvLiveVideoView polyvVideoView = null;

    public IPolyvLiveVideoView getPolyvVideoView() {
        return polyvVideoView;
    }

    public void setPolyvVideoView(IPolyvLiveVideoView polyvVideoView) {
        this.polyvVideoView = polyvVideoView;
    }

    //构造函数
    public PolyvLiveIjkVideoView(Context context) {
        super(context);
    }

    public PolyvLiveIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvLiveIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
