/*
 * Stand-in for the video SDK's PolyvVideoView (com.easefun.polyvsdk.video), which no registry
 * serves. The real view decodes and draws the cloud's video through the SDK's player; this one is a
 * plain black view that keeps what it is asked to play and the playback state (prepared, playing,
 * paused, position), sets the window brightness and the music volume, and turns touches into the
 * SDK's gestures (tap, vertical swipes on either half, horizontal swipes). Nothing is decoded, so
 * the duration is unknown (0) and the position moves only by seekTo.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.easefun.polyvsdk.ijk.widget.media.IRenderView;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    /** Play error: setVid was given no video id. */
    public static final int ERROR_VID_EMPTY = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    /** Finger travel, in dp, that makes one step of a swipe gesture. */
    private static final int STEP_DP = 12;

    private String vid;
    private int state = STATE_IDLE;
    private int position;
    private PolyvBaseMediaController mediaController;
    private boolean needGestureDetector;
    private final Runnable prepared = this::onVideoPrepared;

    private final GestureDetector gestureDetector;
    /** The gesture under way: 0 none, else one of the GESTURE_* values. */
    private int gesture;
    private boolean gestureStarted;
    private float gestureTravel;
    private static final int GESTURE_LEFT_VERTICAL = 1;
    private static final int GESTURE_RIGHT_VERTICAL = 2;
    private static final int GESTURE_HORIZONTAL = 3;
    private boolean lastUp;
    private boolean lastToLeft;
    private int aspectRatio;
    /** Whether the PPT shown beside this playback may follow it: set once a video is prepared. */
    private boolean pptResume;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onGestureClickListener != null) onGestureClickListener.callback(true, true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onSwipe(e1, distanceX, distanceY);
                return true;
            }
        });
    }

    /** Plays the video with this id, from the start. An empty id is reported as a play error. */
    public void setVid(String vid) {
        release();
        if (TextUtils.isEmpty(vid)) {
            if (onVideoPlayErrorListener != null) onVideoPlayErrorListener.onVideoPlayError(ERROR_VID_EMPTY);
            return;
        }
        this.vid = vid;
        state = STATE_PREPARED;
        post(prepared);
    }

    private void onVideoPrepared() {
        if (state != STATE_PREPARED) return;
        // The video starts as soon as it is ready, as the SDK's player does.
        state = STATE_PLAYING;
        pptResume = true;
        if (onPreparedListener != null) onPreparedListener.onPrepared();
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        this.mediaController = controller;
    }

    /** Whether the moving watermark is drawn over the video; the stand-in draws none. */
    public void setOpenMarquee(boolean openMarquee) {
    }

    /** Whether a video played before continues from where it was left; the stand-in always starts over. */
    public void setAutoContinue(boolean autoContinue) {
    }

    /** Whether touches are turned into the gesture callbacks. */
    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }

    public boolean getNeedGestureDetector() {
        return needGestureDetector;
    }

    /**
     * How the picture is fitted into the view (0 fit, 1 fill, ...).
     *
     * @return false when the ratio was already this one
     */
    public boolean setAspectRatio(int aspectRatio) {
        if (this.aspectRatio == aspectRatio) return false;
        this.aspectRatio = aspectRatio;
        requestLayout();
        return true;
    }

    /** The surface the picture is drawn on: none, as this view draws no picture. */
    public IRenderView getRenderView() {
        return null;
    }

    /** Set by a PPT view beside this playback: false while it reloads its data. */
    public void setPPTStatus(boolean pptResume) {
        this.pptResume = pptResume;
    }

    /** Whether the PPT beside this playback may follow it: true once a video was prepared. */
    public boolean isPPTResume() {
        return pptResume;
    }

    public void start() {
        if (vid == null || state == STATE_PLAYING) return;
        state = STATE_PLAYING;
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
    }

    public void pause() {
        if (state != STATE_PLAYING) return;
        state = STATE_PAUSED;
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** True once a video is prepared, while it plays or is paused. */
    public boolean isInPlaybackState() {
        return state != STATE_IDLE;
    }

    /** Nothing is decoded, so no video ever plays to its end here. */
    public boolean isCompletedState() {
        return false;
    }

    /** Length in ms; 0, as nothing is decoded to tell it. */
    public int getDuration() {
        return 0;
    }

    /** Position in ms, as last set by seekTo. */
    public int getCurrentPosition() {
        return position;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) position = Math.max(0, msec);
    }

    /** Stops the video and forgets it; the controls are hidden. */
    public void release() {
        removeCallbacks(prepared);
        vid = null;
        state = STATE_IDLE;
        position = 0;
        if (mediaController != null) mediaController.hide();
    }

    /** Releases the video and lets go of the controls. */
    public void destroy() {
        release();
        mediaController = null;
    }

    /** For the activity's onStop: pauses a playing video and says whether it was playing. */
    public boolean onActivityStop() {
        boolean wasPlaying = isPlaying();
        pause();
        return wasPlaying;
    }

    /** For the activity's onResume: plays again a video paused by onActivityStop. */
    public void onActivityResume() {
        if (state == STATE_PAUSED) start();
    }

    /** The activity window's brightness, 0 to 100; the system setting while the window has none. */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            int system = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255);
            return system * 100 / 255;
        }
        return (int) (brightness * 100);
    }

    /** Sets the activity window's brightness, 0 to 100. */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /** The music volume, 0 to 100. */
    public int getVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /** Sets the music volume, 0 to 100. */
    public void setVolume(int volume) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(100, volume)) * max / 100, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) return super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endSwipe();
        }
        return true;
    }

    /** One scroll step: the first one decides the gesture, every full STEP_DP of travel is reported. */
    private void onSwipe(MotionEvent down, float distanceX, float distanceY) {
        if (gesture == 0) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                gesture = GESTURE_HORIZONTAL;
            } else {
                gesture = down.getX() < getWidth() / 2f ? GESTURE_LEFT_VERTICAL : GESTURE_RIGHT_VERTICAL;
            }
            gestureStarted = true;
            gestureTravel = 0;
        }
        float stepPx = STEP_DP * getResources().getDisplayMetrics().density;
        // distanceX/Y are the old minus the new position, so positive means left or up.
        gestureTravel += gesture == GESTURE_HORIZONTAL ? distanceX : distanceY;
        while (Math.abs(gestureTravel) >= stepPx) {
            boolean positive = gestureTravel > 0;
            gestureTravel -= positive ? stepPx : -stepPx;
            if (gesture == GESTURE_HORIZONTAL) {
                lastToLeft = positive;
                callSwipe(positive, gestureStarted, 1, false);
            } else {
                lastUp = positive;
                callVertical(gesture == GESTURE_LEFT_VERTICAL, positive, gestureStarted, false);
            }
            gestureStarted = false;
        }
    }

    /** The finger is lifted: the gesture under way, if one was reported, gets its end call. */
    private void endSwipe() {
        if (gesture != 0 && !gestureStarted) {
            if (gesture == GESTURE_HORIZONTAL) {
                callSwipe(lastToLeft, false, 0, true);
            } else {
                callVertical(gesture == GESTURE_LEFT_VERTICAL, lastUp, false, true);
            }
        }
        gesture = 0;
    }

    private void callSwipe(boolean toLeft, boolean start, int seconds, boolean end) {
        if (toLeft) {
            if (onGestureSwipeLeftListener != null) onGestureSwipeLeftListener.callback(start, seconds, end);
        } else {
            if (onGestureSwipeRightListener != null) onGestureSwipeRightListener.callback(start, seconds, end);
        }
    }

    private void callVertical(boolean leftHalf, boolean up, boolean start, boolean end) {
        if (leftHalf) {
            if (up && onGestureLeftUpListener != null) onGestureLeftUpListener.callback(start, end);
            if (!up && onGestureLeftDownListener != null) onGestureLeftDownListener.callback(start, end);
        } else {
            if (up && onGestureRightUpListener != null) onGestureRightUpListener.callback(start, end);
            if (!up && onGestureRightDownListener != null) onGestureRightDownListener.callback(start, end);
        }
    }
}
