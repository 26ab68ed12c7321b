/*
 * Plays one on-demand video in a Polyv video view with a media controller and reports how long it
 * was watched. initEventAndData wires up the view and the controller, and then requestPlay either
 * plays at once or waits for the presenter's getVideoPlaySuccess. Watch time is kept as a single
 * start timestamp. startWatch sets it when playback starts or the page resumes playing.
 * reportWatchTime turns it into seconds and sends them when playback pauses or completes, when the
 * page stops, or when another video is requested. On destroy, an event tells the study home to
 * reload.
 */
package com.tornevel.app.polyv.demand;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.core.bean.BannerBean;
import com.tornevel.app.core.bean.live.VideoPlayBean;
import com.tornevel.app.mvp.contract.PolyvContract;
import com.tornevel.app.mvp.presenter.PolyvPresenter;
import com.tornevel.app.polyv.util.PolyvErrorMessageUtils;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tornevel.app.utils.polyv.PolyvScreenUtils;
import com.tornevel.app.widget.PolyvPlayerVideoMediaController;

/**
 * 点播播放页：播放一个视频，并记录观看时长
 * <p>
 * Extras: "value" the video id, "playMode" a {@link PlayMode}, "param2" the course id as text.
 * With a course id, the server is asked first (getVideoPlay) and the video plays only when it
 * agrees; without one the video plays at once.
 */
public class PolyvPlayerActivity extends BaseMVPActivity<PolyvPresenter> implements PolyvContract.View {

    protected PolyvVideoView mVideoView;
    protected PolyvPlayerVideoMediaController mMediaController;
    private ProgressBar mLoadingView;

    /**
     * 课程类型 0点播 1直播
     */
    protected int mCourseType = 0;
    /**
     * 0 means there is no course; reportWatchTime then sends nothing.
     */
    protected int mCourseId;
    /**
     * 视频准备好后是否立刻播放
     */
    protected boolean mStartNow = true;
    /**
     * 等待服务器同意后播放的视频
     */
    private String mPendingVid;

    /**
     * 本次观看的开始时间（elapsedRealtime），0 表示没有在计时
     */
    private long mWatchStart;
    /**
     * onStop 时视频是否在播放，回到页面时据此继续播放
     */
    private boolean mPlay;

    public static Intent newIntent(Context context, PlayMode playMode, String vid) {
        return new Intent(context, PolyvPlayerActivity.class)
                .putExtra("playMode", playMode)
                .putExtra("value", vid);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.polyv_activity_player;
    }

    @Override
    protected void initEventAndData() {
        mVideoView = findViewById(R.id.polyv_player_video);
        mMediaController = findViewById(R.id.polyv_player_controller);
        mLoadingView = findViewById(R.id.polyv_player_loading);
        // initVideo must run before requestPlay, so the prepared and play listeners are in place
        // when playback begins.
        initVideo(findViewById(R.id.polyv_player_group));

        // Comparing by identity holds across the intent, because a deserialized enum resolves to
        // the same constant.
        if (getIntent().getSerializableExtra("playMode") == PlayMode.landScape) {
            mMediaController.changeToLandscape();
        }
        String courseId = getIntent().getStringExtra("param2");
        // Integer.parseInt throws on a non-numeric course id, so param2 must be empty or digits;
        // for example "12" plays through the server, while "" plays directly.
        requestPlay(getIntent().getStringExtra("value"), TextUtils.isEmpty(courseId) ? 0 : Integer.parseInt(courseId));
    }

    private void initVideo(RelativeLayout videoGroup) {
        mMediaController.setMediaPlayer(mVideoView);
        mMediaController.initConfig(videoGroup);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setNeedGestureDetector(true);
        // When mStartNow is false the video is paused as soon as it is ready, so isPlaying is
        // false and timing waits for onPlay.
        mVideoView.setOnPreparedListener(() -> {
            mLoadingView.setVisibility(View.GONE);
            if (!mStartNow) mVideoView.pause();
            mMediaController.preparedView();
            if (mVideoView.isPlaying()) startWatch();
        });
        // Pausing and completion each close the current timing span, and onPlay opens a new one.
        mVideoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                reportWatchTime();
            }

            @Override
            public void onPlay() {
                startWatch();
            }

            @Override
            public void onCompletion() {
                reportWatchTime();
            }
        });
        mVideoView.setOnVideoPlayErrorListener(errorReason -> {
            mLoadingView.setVisibility(View.GONE);
            showTip(PolyvErrorMessageUtils.getPlayErrorMessage(errorReason));
            return true;
        });
        mVideoView.setOnGestureClickListener((start, end) -> {
            // Taps toggle the controller only once the view is in a playback state, so taps during
            // loading do nothing.
            if (mVideoView.isInPlaybackState()) {
                if (mMediaController.isShowing()) {
                    mMediaController.hide();
                } else {
                    mMediaController.show();
                }
            }
        });
    }

    /**
     * 播放课程 courseId 的视频 vid；courseId 为 0 时不经服务器直接播放。空的 vid 不处理。
     */
    protected void requestPlay(String vid, int courseId) {
        if (TextUtils.isEmpty(vid)) return;
        // The time watched so far belongs to the course that was playing.
        reportWatchTime();
        mVideoView.release();
        // mCourseId changes only after the report above, so the seconds already watched go to the
        // old course.
        mCourseId = courseId;
        if (courseId == 0) {
            play(vid);
        } else {
            // The vid is held until the server answers; a second requestPlay before then replaces
            // it.
            mPendingVid = vid;
            mPresenter.getVideoPlay(mCourseType, courseId);
        }
    }

    private void play(String vid) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Setting the vid starts loading the video; the prepared or error listener hides the
        // spinner again.
        mVideoView.setVid(vid);
    }

    @Override
    public void getVideoPlaySuccess(VideoPlayBean response) {
        // Without a pending video (the course the player opens on) the course's own video plays.
        String vid = mPendingVid != null ? mPendingVid : response.getData().getVid();
        // Cleared so that a later answer with no pending request falls back to the course's own
        // video.
        mPendingVid = null;
        if (!TextUtils.isEmpty(vid)) play(vid);
    }

    /**
     * The banner payload has no field this screen could show, so getBanner is not asked for.
     */
    @Override
    public void loadBanner(BannerBean response) {

    }

    @Override
    public void judgeToWeb(String data) {
        JudgeUtils.judgeToWeb(this, data);
    }

    private void startWatch() {
        // A span that is already running is kept, so repeated onPlay or onResume calls do not move
        // its start.
        if (mWatchStart != 0) return;
        mWatchStart = SystemClock.elapsedRealtime();
    }

    /**
     * 上报本次观看时长（秒），只在有课程id时上报
     */
    private void reportWatchTime() {
        if (mWatchStart == 0) return;
        // Example: a span from 10000 ms to 73500 ms gives 63 seconds; fractions are dropped, so
        // spans under one second are never sent.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mWatchStart) / 1000);
        // Reset before sending, so a second call with no new start reports nothing.
        mWatchStart = 0;
        if (mCourseId != 0 && seconds > 0) {
            mPresenter.saveWatchTime(mCourseType, mCourseId, seconds);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPlay is set only in onStop, so it is false on the first resume and playback there is
        // left to the prepared listener.
        if (mPlay) {
            mVideoView.onActivityResume();
            startWatch();
        }
        mMediaController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMediaController.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlay = mVideoView.onActivityStop();
        // The report comes after the stop, so the timing span ends when the page leaves the
        // screen.
        reportWatchTime();
    }

    @Override
    protected void onDestroy() {
        mVideoView.destroy();
        mMediaController.disable();
        super.onDestroy();
        // 学习中心刷新上次学习和学习计划
        EventBusUtils.sendEvent(new EventBusEvent<>(EventConfig.REFRESH_STUDY_HOME_DATA));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 横屏时返回键先回到竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this)) {
            mMediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 播放模式，放在 "playMode" 中传递
     */
    public enum PlayMode {
        landScape,
        portrait
    }
}
