/*
 * Stands in for the video SDK's PolyvLiveAuxiliaryIjkVideoView
 * (com.easefun.polyvsdk.live.video.auxiliary), which the first commit lacks: the player view under
 * an auxiliary (advert) view. Playback is IjkVideoView's; it only keeps a reference to the
 * auxiliary view it belongs to.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.easefun.polyvsdk.ijk.widget.media.IjkVideoView;

class PolyvLiveAuxiliaryIjkVideoView extends IjkVideoView implements IPolyvLiveAuxiliaryIjkVideoView {

    /**
     * 所属的辅助视图
     */
    private PolyvLiveAuxiliaryVideoView polyvAdvertVideoView = null;

    public PolyvLiveAuxiliaryIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveAuxiliaryIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPolyvAdvertVideoView(PolyvLiveAuxiliaryVideoView polyvAdvertVideoView) {
        this.polyvAdvertVideoView = polyvAdvertVideoView;
    }
}
