/*
 * Stands in for the video SDK's PolyvLiveAuxiliaryForwardingIjkVideoView
 * (com.easefun.polyvsdk.live.video.auxiliary), which the first commit lacks: the base of an
 * auxiliary (advert) view, a FrameLayout that passes each player call on to the player view set
 * with initIPolyvAdvertIjkVideoView.
 */
package com.easefun.polyvsdk.live.video.auxiliary;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 辅助视频播放的转发类
 */
class PolyvLiveAuxiliaryForwardingIjkVideoView extends FrameLayout implements IPolyvLiveAuxiliaryIjkVideoView {

    /**
     * 转发的目标，initIPolyvAdvertIjkVideoView之前为null
     */
    private IPolyvLiveAuxiliaryIjkVideoView iIjkVideoView = null;

    /**
     * Must run before any other call below: until then iIjkVideoView is null, so every forwarded
     * method, release() included, throws NullPointerException. A second call swaps the target
     * without releasing the old one.
     */
    protected void initIPolyvAdvertIjkVideoView(IPolyvLiveAuxiliaryIjkVideoView iIjkVideoView) {
        this.iIjkVideoView = iIjkVideoView;
    }

    /**
     * None of the constructors sets a target; the subclass has to pass one to
     * initIPolyvAdvertIjkVideoView.
     */
    public PolyvLiveAuxiliaryForwardingIjkVideoView(Context context) {
        super(context);
    }

    public PolyvLiveAuxiliaryForwardingIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvLiveAuxiliaryForwardingIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21; the annotation just
     * silences lint, and calling this on an older device fails at run time.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveAuxiliaryForwardingIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 释放播放器并清除目标状态，同release(true)
     */
    public void release() {
        // Goes through the overridden release(boolean), so it reaches the target player and needs
        // it to be set.
        release(true);
    }

    /*=======转发方法======*/

    @Override
    public void start() {
        // Each method from here on passes its arguments straight to the target and returns its
        // result unchanged; this view keeps no playback state of its own, so state, surface and
        // media player all belong to the target.
        iIjkVideoView.start();
    }

    @Override
    public void pause() {
        iIjkVideoView.pause();
    }

    @Override
    public boolean isPlaying() {
        return iIjkVideoView.isPlaying();
    }

    @Override
    public void stopPlayback() {
        iIjkVideoView.stopPlayback();
    }

    @Override
    public void release(boolean cleartargetstate) {
        iIjkVideoView.release(cleartargetstate);
    }

    @Override
    public void clearUri() {
        iIjkVideoView.clearUri();
    }

    @Override
    public void setRender(int render) {
        iIjkVideoView.setRender(render);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return iIjkVideoView.getSurfaceHolder();
    }

    @Override
    public boolean isInPlaybackStateForwarding() {
        return iIjkVideoView.isInPlaybackStateForwarding();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return iIjkVideoView.getMediaPlayer();
    }

    @Override
    public void setVideoPath(String path) {
        iIjkVideoView.setVideoPath(path);
    }

    @Override
    public void setVideoURI(Uri uri) {
        iIjkVideoView.setVideoURI(uri);
    }

    /**
     * Listeners are held only by the target, not here, so after initIPolyvAdvertIjkVideoView swaps
     * the target, listeners set earlier stay with the old one.
     */
    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        iIjkVideoView.setOnPreparedListener(l);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        iIjkVideoView.setOnCompletionListener(l);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        iIjkVideoView.setOnErrorListener(l);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        iIjkVideoView.setOnInfoListener(l);
    }
}
