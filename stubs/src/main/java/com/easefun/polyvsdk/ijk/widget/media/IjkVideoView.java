/*
 * Stand-in for the video SDK's IjkVideoView (com.easefun.polyvsdk.ijk.widget.media), which no
 * registry serves. The real view plays a source through ijkplayer and draws it on its render view;
 * this one runs the same state machine (idle, preparing, prepared, playing, paused, completed,
 * error) over the stand-in IjkMediaPlayer, which decodes nothing. A source set with setVideoURI is
 * opened at once and reported prepared on the main thread; start, pause, seek and release change
 * the state as they say. The render view (SurfaceView or TextureView) is a child that stays blank.
 * Touches are left to the parent.
 */
package com.easefun.polyvsdk.ijk.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /** The one kind of player built in: ijkplayer. */
    public static final int PV_PLAYER__IjkMediaPlayer = 2;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** The aspect ratios toggleAspectRatio steps through, in order. */
    private static final int[] ASPECT_RATIOS = {
            IRenderView.AR_ASPECT_FIT_PARENT, IRenderView.AR_ASPECT_FILL_PARENT,
            IRenderView.AR_ASPECT_WRAP_CONTENT, IRenderView.AR_MATCH_PARENT,
            IRenderView.AR_16_9_FIT_PARENT, IRenderView.AR_4_3_FIT_PARENT};
    /** The renders toggleRender steps through, in order. */
    private static final int[] RENDERS = {RENDER_SURFACE_VIEW, RENDER_TEXTURE_VIEW, RENDER_NONE};

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mSeekWhenPrepared;
    private int mCurrentBufferPercentage;

    private IMediaController mMediaController;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    private IRenderView mRenderView;
    private int mCurrentRender = RENDER_NONE;
    private int mCurrentAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    private final int mPlayerType = PV_PLAYER__IjkMediaPlayer;

    private boolean mLooping;
    private Object[][] mOptionParameters;
    private int mIjkLogLevel = IjkMediaPlayer.IJK_LOG_INFO;
    private float mSpeed = 1.0f;
    private boolean mClearCanvasInStart;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    private void initVideoView() {
        setRender(RENDER_SURFACE_VIEW);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // ---------------------------------------------------------------- render view

    public void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            removeView(mRenderView.getView());
        }
        mRenderView = renderView;
        if (renderView == null) return;
        renderView.setAspectRatio(mCurrentAspectRatio);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(renderView.getView(), lp);
    }

    public IRenderView getRenderView() {
        return mRenderView;
    }

    /** One of RENDER_NONE, RENDER_SURFACE_VIEW, RENDER_TEXTURE_VIEW; other values are ignored. */
    public void setRender(int render) {
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_SURFACE_VIEW:
                setRenderView(new SurfaceRenderView(getContext()));
                break;
            case RENDER_TEXTURE_VIEW:
                setRenderView(new TextureRenderView(getContext()));
                break;
            default:
                return;
        }
        mCurrentRender = render;
    }

    /** Switches to the next render (surface, texture, none) and returns it. */
    public int toggleRender() {
        int index = 0;
        for (int i = 0; i < RENDERS.length; i++) {
            if (RENDERS[i] == mCurrentRender) index = i;
        }
        setRender(RENDERS[(index + 1) % RENDERS.length]);
        return mCurrentRender;
    }

    /** The holder of the surface render view; null with a texture render or none. */
    public SurfaceHolder getSurfaceHolder() {
        return mRenderView instanceof SurfaceRenderView ? ((SurfaceRenderView) mRenderView).getHolder() : null;
    }

    public int getCurrentAspectRatio() {
        return mCurrentAspectRatio;
    }

    public void setCurrentAspectRatio(int currentAspectRatio) {
        mCurrentAspectRatio = currentAspectRatio;
        if (mRenderView != null) mRenderView.setAspectRatio(currentAspectRatio);
    }

    /** Switches to the next of the six aspect ratios and returns it. */
    public int toggleAspectRatio() {
        int index = 0;
        for (int i = 0; i < ASPECT_RATIOS.length; i++) {
            if (ASPECT_RATIOS[i] == mCurrentAspectRatio) index = i;
        }
        setCurrentAspectRatio(ASPECT_RATIOS[(index + 1) % ASPECT_RATIOS.length]);
        return mCurrentAspectRatio;
    }

    /** Whether start() first clears what the surface still shows. */
    public void clearCanvasInStart(boolean clearCanvasInStart) {
        mClearCanvasInStart = clearCanvasInStart;
    }

    // ---------------------------------------------------------------- source and player

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /** Forgets the source, so resume() has nothing to open again. */
    public void clearUri() {
        mUri = null;
    }

    /** Options for the players opened from now on, each row {category, name, value}. */
    public void setOptionParameters(Object[][] optionParameters) {
        mOptionParameters = optionParameters;
    }

    public void clearOptionParameters() {
        mOptionParameters = null;
    }

    public void setIjkLogLevel(int ijkLogLevel) {
        mIjkLogLevel = ijkLogLevel;
    }

    /** Playback speed; nothing is decoded here, so it only is kept. */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    /** A new player; ijkplayer is the only kind built in, whatever the type asked. */
    public IMediaPlayer createPlayer(int playerType) {
        return new IjkMediaPlayer();
    }

    /** Only one kind of player is built in, so toggling keeps it. */
    public int togglePlayer() {
        return mPlayerType;
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    private void openVideo() {
        if (mUri == null) return;
        release(false);
        mMediaPlayer = createPlayer(mPlayerType);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setLooping(mLooping);
        mCurrentBufferPercentage = 0;
        mMediaPlayer.setDataSource(mUri.toString());
        mMediaPlayer.prepareAsync();
        mCurrentState = STATE_PREPARING;
        attachMediaController();
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
            if (mMediaController != null) mMediaController.setEnabled(true);
            if (mSeekWhenPrepared != 0) seekTo(mSeekWhenPrepared);
            if (mTargetState == STATE_PLAYING) start();
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) mMediaController.hide();
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mMediaController != null) mMediaController.hide();
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setMediaController(IMediaController controller) {
        if (mMediaController != null) mMediaController.hide();
        mMediaController = controller;
        attachMediaController();
    }

    /** Once there is a player, the controls are told to drive this view. */
    private void attachMediaController() {
        if (mMediaPlayer == null || mMediaController == null) return;
        mMediaController.setMediaPlayer(this);
        mMediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
        mMediaController.setEnabled(isInPlaybackState());
    }

    // ---------------------------------------------------------------- playback

    @Override
    public void start() {
        if (isInPlaybackState()) {
            if (mClearCanvasInStart) clearSurface();
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /** Drops the player but keeps the source, so resume() can open it again. */
    public void suspend() {
        release(false);
    }

    /** Opens the kept source again with a new player. */
    public void resume() {
        openVideo();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Frees the player.
     *
     * @param cleartargetstate whether to forget that playback was wanted, so a later prepare does
     *                         not start it
     */
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) mTargetState = STATE_IDLE;
        }
    }

    /** Frees the player without stopping it first; the wanted state is kept. */
    public void releaseWithoutStop() {
        release(false);
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The value getCurrentState() has while paused. */
    public int getStatePauseCode() {
        return STATE_PAUSED;
    }

    /** True while there is a prepared player: prepared, playing, paused or completed. */
    public boolean isInPlaybackStateForwarding() {
        return isInPlaybackState();
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    // ---------------------------------------------------------------- tracks

    /** The source's tracks: none, as nothing is decoded; null without a player. */
    public ITrackInfo[] getTrackInfo() {
        return mMediaPlayer != null ? new ITrackInfo[0] : null;
    }

    /** There are no tracks to choose from, so the choice changes nothing. */
    public void selectTrack(int index) {
    }

    public void deselectTrack(int index) {
    }

    /** -1: no track of any type is selected. */
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    private void clearSurface() {
        SurfaceHolder holder = getSurfaceHolder();
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
