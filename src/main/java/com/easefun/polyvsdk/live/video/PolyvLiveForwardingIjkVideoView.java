/*
 * Exposes the IPolyvLiveIjkVideoView player interface as an Android FrameLayout by passing calls
 * straight to one delegate that implements the same interface. The delegate is installed through
 * initIPolyvIjkVideoView and held in a single field. Each overridden method forwards its arguments
 * unchanged and returns the delegate's result, with no checks and no state of its own. The field
 * starts as null, so initIPolyvIjkVideoView must run before any player method; otherwise the first
 * forwarded call throws NullPointerException.
 */
package com.easefun.polyvsdk.live.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.ijk.widget.media.IMediaController;
import com.easefun.polyvsdk.ijk.widget.media.IRenderView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 直播视频播放的转发类
 */
class PolyvLiveForwardingIjkVideoView extends FrameLayout implements IPolyvLiveIjkVideoView {

    /**
     * Target of every forwarded call. It stays null until initIPolyvIjkVideoView runs, and nothing
     * in this class checks or clears it.
     */
    private IPolyvLiveIjkVideoView iIjkVideoView = null;

    /**
     * Installs or replaces the delegate. After a later call, all further forwarded calls go to the
     * new object. Listeners, options and media set on the earlier delegate are not carried over,
     * because this class keeps no copy of them.
     */
    protected void initIPolyvIjkVideoView(IPolyvLiveIjkVideoView iIjkVideoView) {
        this.iIjkVideoView = iIjkVideoView;
    }

    //构造函数
    public PolyvLiveForwardingIjkVideoView(Context context) {
        super(context);
    }

    public PolyvLiveForwardingIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvLiveForwardingIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21. The annotation only
     * quiets lint, so code running on older devices must use one of the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PolyvLiveForwardingIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*=======转发方法======*/

    @Override
    public boolean canPause() {
        // Every method from here on is a one-line pass-through. Arguments reach the delegate
        // unchanged, and its return value or any exception it throws comes back as is.
        return iIjkVideoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return iIjkVideoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return iIjkVideoView.canSeekForward();
    }

    @Override
    public void clearCanvasInStart(boolean clearCanvasInStart) {
        iIjkVideoView.clearCanvasInStart(clearCanvasInStart);
    }

    @Override
    public void clearOptionParameters() {
        iIjkVideoView.clearOptionParameters();
    }

    @Override
    public IMediaPlayer createPlayer(int playerType) {
        return iIjkVideoView.createPlayer(playerType);
    }

    @Override
    public void deselectTrack(int index) {
        iIjkVideoView.deselectTrack(index);
    }

    /**
     * As with the constructor above, the annotation adds no runtime version check. Behaviour below
     * API 18 is whatever the delegate's own implementation does.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public int getAudioSessionId() {
        return iIjkVideoView.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return iIjkVideoView.getBufferPercentage();
    }

    @Override
    public int getCurrentAspectRatio() {
        return iIjkVideoView.getCurrentAspectRatio();
    }

    @Override
    public int getCurrentPosition() {
        return iIjkVideoView.getCurrentPosition();
    }

    @Override
    public int getCurrentState() {
        return iIjkVideoView.getCurrentState();
    }

    @Override
    public int getDuration() {
        return iIjkVideoView.getDuration();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return iIjkVideoView.getMediaPlayer();
    }

    @Override
    public IRenderView getRenderView() {
        return iIjkVideoView.getRenderView();
    }

    @Override
    public int getSelectedTrack(int trackType) {
        return iIjkVideoView.getSelectedTrack(trackType);
    }

    @Override
    public int getStatePauseCode() {
        return iIjkVideoView.getStatePauseCode();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return iIjkVideoView.getSurfaceHolder();
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return iIjkVideoView.getTrackInfo();
    }

    @Override
    public int getVideoHeight() {
        return iIjkVideoView.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return iIjkVideoView.getVideoWidth();
    }

    /**
     * Reports the delegate's playback-state check directly. This view tracks no state to combine
     * with it.
     */
    @Override
    public boolean isInPlaybackStateForwarding() {
        return iIjkVideoView.isInPlaybackStateForwarding();
    }

    @Override
    public boolean isPlaying() {
        return iIjkVideoView.isPlaying();
    }

    @Override
    public void pause() {
        iIjkVideoView.pause();
    }

    /**
     * clearTargetState is handed over untouched, so its effect is decided entirely by the
     * delegate.
     */
    @Override
    public void release(boolean clearTargetState) {
        iIjkVideoView.release(clearTargetState);
    }

    @Override
    public void releaseWithoutStop() {
        iIjkVideoView.releaseWithoutStop();
    }

    @Override
    public void resume() {
        iIjkVideoView.resume();
    }

    @Override
    public void seekTo(int msec) {
        iIjkVideoView.seekTo(msec);
    }

    @Override
    public void selectTrack(int index) {
        iIjkVideoView.selectTrack(index);
    }

    @Override
    public void setCurrentAspectRatio(int aspectRatio) {
        iIjkVideoView.setCurrentAspectRatio(aspectRatio);
    }

    @Override
    public void setIjkLogLevel(int loglevel) {
        iIjkVideoView.setIjkLogLevel(loglevel);
    }

    @Override
    public void setLooping(boolean looping) {
        iIjkVideoView.setLooping(looping);
    }

    @Override
    public void setMediaController(IMediaController mediaController) {
        iIjkVideoView.setMediaController(mediaController);
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        iIjkVideoView.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        iIjkVideoView.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        iIjkVideoView.setOnInfoListener(listener);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        iIjkVideoView.setOnPreparedListener(listener);
    }

    @Override
    public void setOptionParameters(Object[][] optionParameters) {
        iIjkVideoView.setOptionParameters(optionParameters);
    }

    @Override
    public void setRender(int render) {
        iIjkVideoView.setRender(render);
    }

    @Override
    public void setRenderView(IRenderView renderView) {
        iIjkVideoView.setRenderView(renderView);
    }

    @Override
    public void setSpeed(float speed) {
        iIjkVideoView.setSpeed(speed);
    }

    @Override
    public void setVideoPath(String path) {
        iIjkVideoView.setVideoPath(path);
    }

    @Override
    public void setVideoURI(Uri path) {
        iIjkVideoView.setVideoURI(path);
    }

    @Override
    public void start() {
        iIjkVideoView.start();
    }

    @Override
    public void stopPlayback() {
        iIjkVideoView.stopPlayback();
    }

    @Override
    public void suspend() {
        iIjkVideoView.suspend();
    }

    /**
     * The three toggle methods return whatever int the delegate reports for the new setting.
     * Nothing here interprets or stores that value.
     */
    @Override
    public int toggleAspectRatio() {
        return iIjkVideoView.toggleAspectRatio();
    }

    @Override
    public int togglePlayer() {
        return iIjkVideoView.togglePlayer();
    }

    @Override
    public int toggleRender() {
        return iIjkVideoView.toggleRender();
    }

}
