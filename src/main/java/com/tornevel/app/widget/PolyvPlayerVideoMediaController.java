/*
 * Builds a bottom control bar in code (play/pause icon, current time, seek bar, total time and
 * fullscreen toggle) and drives it from the PolyvVideoView passed to setMediaPlayer. All timing
 * runs on one main-thread Handler. show makes the bar visible, starts a progress refresh loop that
 * repeats every second, and restarts a hide timer. hide, pause and disable cancel those tasks. The
 * fullscreen toggle changes the activity's requested orientation and fullscreen flag and resizes
 * the layout given to initConfig. Without a video view, the playback controls are skipped, and
 * without a parent layout, no resizing happens.
 */
package com.tornevel.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 点播 横竖屏公共控制栏：播放/暂停、进度、全屏切换
 */
public class PolyvPlayerVideoMediaController extends PolyvBaseMediaController implements View.OnClickListener {

    // <editor-fold defaultstate="collapsed" desc="System Params">
    private static final int LONG_TIME = 3000;
    /**
     * One second matches the mm:ss resolution of the time labels.
     */
    private static final int PROGRESS_INTERVAL = 1000;
    // </editor-fold>

    private final Context mContext;
    /**
     * Posting to the main looper keeps both timed tasks on the UI thread, where the views are
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LinearLayout mBottomBar;
    private ImageView mIvPlay;
    private TextView mTvCurrent;
    private SeekBar mSbProgress;
    private TextView mTvTotal;
    private TextView mTvScreen;

    private PolyvVideoView mVideoView;
    /**
     * 播放器所在的布局，横竖屏切换时调整它的大小
     */
    private ViewGroup mParentLayout;

    /**
     * True between show and hide or disable; it keeps the progress loop and the hide timer
     * running.
     */
    private boolean mIsShowing;
    private boolean mIsLandscape;
    /**
     * Set while the user drags the seek bar, so periodic refreshes do not move the thumb under the
     * finger.
     */
    private boolean mDragging;
    /**
     * Once set by disable, it is never cleared here, so show and resume do nothing afterwards.
     */
    private boolean mDisabled;

    private final Runnable mHideTask = this::hide;

    /**
     * The task reschedules itself only while the bar is showing and the controller is not
     * disabled; hide and disable also remove any pending run.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mIsShowing && !mDisabled) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="Constructor">
    // -----------------------------------------------------------

    public PolyvPlayerVideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        // The bar stays hidden until show is called, for example from preparedView.
        setVisibility(GONE);
    }

    /**
     * Must be set before playback controls or progress updates have any effect; until then they
     * return early.
     */
    public void setMediaPlayer(PolyvVideoView videoView) {
        mVideoView = videoView;
    }

    // </editor-fold>

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="init">
    // -----------------------------------------------------------

    /**
     * @param parentLayout 播放器所在的布局，横屏时铺满屏幕，竖屏时为 16:9
     */
    public void initConfig(ViewGroup parentLayout) {
        mParentLayout = parentLayout;
    }

    private void initView() {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        mBottomBar = new LinearLayout(mContext);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x99000000);
        mBottomBar.setPadding(pad, 0, pad, 0);
        // 点在控制栏上不穿透到播放器
        mBottomBar.setClickable(true);

        mIvPlay = new ImageView(mContext);
        mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        mIvPlay.setOnClickListener(this);
        int iconSize = (int) (40 * density);
        mBottomBar.addView(mIvPlay, new LinearLayout.LayoutParams(iconSize, iconSize));

        mTvCurrent = createTimeView();
        mBottomBar.addView(mTvCurrent);

        mSbProgress = new SeekBar(mContext);
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; programmatic setProgress calls set the
                // label in updateTime.
                if (fromUser) {
                    mTvCurrent.setText(PolyvPlayerProgressView.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // 拖动期间不自动隐藏
                mHandler.removeCallbacks(mHideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mVideoView != null) {
                    // The seek bar max is the duration in ms, so progress is a position in ms that
                    // can be passed straight to seekTo.
                    mVideoView.seekTo(seekBar.getProgress());
                    // After playback has completed, a seek alone would not resume, so playback is
                    // restarted.
                    if (mVideoView.isCompletedState()) {
                        mVideoView.start();
                    }
                }
                updatePlayButton();
                show();
            }
        });
        // Zero width with weight 1 makes the seek bar take all the space the fixed-width views
        // leave.
        mBottomBar.addView(mSbProgress, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mTvTotal = createTimeView();
        mBottomBar.addView(mTvTotal);

        mTvScreen = createTimeView();
        mTvScreen.setText("全屏");
        mTvScreen.setPadding(pad, pad, 0, pad);
        mTvScreen.setOnClickListener(this);
        mBottomBar.addView(mTvScreen);

        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts the labels at 00:00 / 00:00 and the seek bar at max 0.
        updateTime(0, 0);
    }

    private TextView createTimeView() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tv;
    }

    // </editor-fold>

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="Control Method">
    // -----------------------------------------------------------

    /**
     * 视频准备完成：刷新时长、进度和播放按钮并显示控制栏
     */
    public void preparedView() {
        // Refreshes the time and button once before show, so the bar appears with current values.
        updateProgress();
        show();
    }

    @Override
    public void show() {
        show(LONG_TIME);
    }

    /**
     * timeout is in ms; each call restarts the hide timer, so repeated taps keep the bar visible.
     */
    public void show(int timeout) {
        if (mDisabled) {
            return;
        }
        if (!mIsShowing) {
            mIsShowing = true;
            setVisibility(VISIBLE);
            // Removing before posting stops a second refresh loop from starting.
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
        updatePlayButton();
        mHandler.removeCallbacks(mHideTask);
        mHandler.postDelayed(mHideTask, timeout);
    }

    @Override
    public void hide() {
        // The guard makes repeated hide calls harmless; the hide timer calls this same method.
        if (mIsShowing) {
            mIsShowing = false;
            mHandler.removeCallbacks(mHideTask);
            mHandler.removeCallbacks(mProgressTask);
            setVisibility(GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 页面回到前台：显示中则继续刷新进度
     */
    public void resume() {
        // Restarts the loop that pause stopped, but only if the bar is still showing.
        if (mIsShowing && !mDisabled) {
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
    }

    /**
     * 页面进入后台：停止刷新进度
     */
    public void pause() {
        // The hide timer is left in place, so a bar that is showing can still hide on its own
        // schedule.
        mHandler.removeCallbacks(mProgressTask);
    }

    /**
     * 页面销毁：停止全部定时任务，之后不再显示
     */
    public void disable() {
        mDisabled = true;
        // A null token removes every pending task on this handler, both the hide and the progress
        // loop.
        mHandler.removeCallbacksAndMessages(null);
        mIsShowing = false;
        setVisibility(GONE);
    }

    /**
     * 切换为横屏全屏
     */
    public void changeToLandscape() {
        Activity activity = getActivity();
        if (activity != null) {
            // Sensor landscape allows either landscape side, unlike PolyvScreenUtils.setLandscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The parent fills the screen; mIsLandscape is set afterwards so the next toggle goes back
        // to portrait.
        resizeParent(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIsLandscape = true;
        mTvScreen.setText("退出全屏");
    }

    /**
     * 切换为竖屏，播放器宽度铺满、高度为 16:9
     */
    public void changeToPortrait() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The smaller side is used because display metrics can still be landscape at this moment;
        // for 1920x1080 this gives 1080, so the height is 1080 * 9 / 16 = 607 px.
        int portraitWidth = Math.min(dm.widthPixels, dm.heightPixels);
        resizeParent(ViewGroup.LayoutParams.MATCH_PARENT, portraitWidth * 9 / 16);
        mIsLandscape = false;
        mTvScreen.setText("全屏");
    }

    // </editor-fold>

    @Override
    public void onClick(View v) {
        if (v == mIvPlay) {
            playOrPause();
        } else if (v == mTvScreen) {
            if (mIsLandscape) {
                changeToPortrait();
            } else {
                changeToLandscape();
            }
            // Any control tap restarts the hide timer.
            show();
        }
    }

    // -----------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc="inner method">
    // -----------------------------------------------------------

    private void playOrPause() {
        if (mVideoView == null) {
            return;
        }
        // Pauses when playing, otherwise starts playback, which also covers the prepared and
        // paused states.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        updatePlayButton();
        show();
    }

    private void updatePlayButton() {
        // With no video view, the play icon is shown.
        boolean playing = mVideoView != null && mVideoView.isPlaying();
        mIvPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        // Skipping while dragging keeps the user's chosen thumb position until seekTo runs.
        if (mVideoView == null || mDragging) {
            return;
        }
        updateTime(mVideoView.getCurrentPosition(), mVideoView.getDuration());
        updatePlayButton();
    }

    /**
     * Progress is clamped to [0, max]. With position 5000 and duration -1, max and progress both
     * become 0, and the labels show 00:05 / 00:00.
     */
    private void updateTime(int position, int duration) {
        mSbProgress.setMax(Math.max(duration, 0));
        mSbProgress.setProgress(Math.max(Math.min(position, duration), 0));
        mTvCurrent.setText(PolyvPlayerProgressView.formatTime(position));
        mTvTotal.setText(" / " + PolyvPlayerProgressView.formatTime(duration));
    }

    private void resizeParent(int width, int height) {
        // Without initConfig or layout params, orientation still changes but the player is not
        // resized.
        if (mParentLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mParentLayout.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = width;
        lp.height = height;
        // setLayoutParams is needed to request a new layout with the changed size.
        mParentLayout.setLayoutParams(lp);
    }

    /**
     * Unwraps nested ContextWrappers, such as a theme wrapper around an Activity, until an
     * Activity is found; returns null for a non-Activity context such as the application.
     */
    private Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // </editor-fold>
}
