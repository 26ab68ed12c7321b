/*
 * Plays one video by id in a player view driven by a custom controller, with a two-tab strip below
 * it whose tabs both show the same comment fragment. initEventAndData builds the tabs, the
 * fragment list and the player listeners, shows tab 0, picks landscape or portrait from the
 * intent's playMode extra, then loads a vid. Player gestures change brightness on the left side
 * and volume on the right, seek through horizontal swipes that share fastForwardPos, and toggle
 * the controller on tap. Lifecycle callbacks are passed on to the player and controller, with
 * mPlay carrying whether playback resumes after a stop.
 */
package com.tornevel.app.mvp.ui.video;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.AbstractSimpleFragment;
import com.tornevel.app.bean.LiveTabEntity;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.core.bean.course.LiveReferBean;
import com.tornevel.app.mvp.contract.VideoContract;
import com.tornevel.app.mvp.presenter.VideoPresenter;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.SoftInputUtil;
import com.tornevel.app.utils.StatusBarUtil;
import com.tornevel.app.utils.WindowSoftModeAdjustResizeExecutor;
import com.tornevel.app.polyv.util.PolyvErrorMessageUtils;
import com.tornevel.app.utils.polyv.PolyvScreenUtils;
import com.tornevel.app.widget.PolyvPlayerLightView;
import com.tornevel.app.widget.PolyvPlayerProgressView;
import com.tornevel.app.widget.PolyvPlayerVideoMediaController;
import com.tornevel.app.widget.PolyvPlayerVolumeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 视频回放界面
 */
@Deprecated
public class VideoActivity extends BaseMVPActivity<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.off_line_video)
    PolyvVideoView mOffLineVideo;
    @BindView(R.id.off_line_controller)
    PolyvPlayerVideoMediaController mOffLineController;
    @BindView(R.id.off_line_group)
    RelativeLayout mOffLineGroup;
    @BindView(R.id.video_tab)
    CommonTabLayout mVideoTab;
    @BindView(R.id.video_container)
    FrameLayout mVideoContainer;
    /**
     * Tab titles handed to the tab strip; their order matches the indexes used by mFragments and
     * switchFragment.
     */
    private ArrayList<CustomTabEntity> mLiveTabEntities;
    private ArrayList<AbstractSimpleFragment> mFragments;

    /**
     * Swipe target position shared by both swipe listeners; 0 means no swipe is in progress, so
     * the next callback reads the current position as its starting point.
     */
    private int fastForwardPos = 0;

    private int mCurrentIndex;

    /**
     * Index of the fragment shown last, so switchFragment knows which one to hide; it starts at 0.
     */
    private int mLastFgIndex;
    @BindView(R.id.off_line_light)
    PolyvPlayerLightView mOffLineLight;
    @BindView(R.id.off_line_volume)
    PolyvPlayerVolumeView mOffLineVolume;
    @BindView(R.id.off_line_progress)
    PolyvPlayerProgressView mOffLineProgress;
    @BindView(R.id.off_line_bar)
    ProgressBar mOffLineBar;
    private VideoChatFragment mVideoChatFragment;
    /**
     * Whatever onActivityStop returned at the last onStop; onResume resumes the player only when
     * this is true, and it is false before the first stop.
     */
    private boolean mPlay;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initEventAndData() {

        // 弹出软键盘时调整布局
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        StatusBarUtil.darkMode(this, false);
        PolyvScreenUtils.reSetStatusBar(this);
        // Tabs, fragments and the player must be set up before switchFragment(0), which reads
        // mFragments, and before play, which relies on the controller already being attached.
        initTab();

        initFragment();

        initVideo();

        switchFragment(0);

        int playModeCode = getIntent().getIntExtra("playMode", PlayMode.portrait.getCode());

        PlayMode playMode = PlayMode.getPlayMode(playModeCode);

        // getPlayMode returns null for any code other than 3 or 4, so an unknown extra falls back
        // to portrait, the same as a missing one.
        if (playMode == null)
            playMode = PlayMode.portrait;

        String title = getIntent().getStringExtra("value");

// 		视频的清晰度
        int bitRate = getIntent().getIntExtra("bitrate", PolyvBitRate.ziDong.getNum());

        //是否立刻播放
        boolean isStartNow = getIntent().getBooleanExtra("startNow", false);

        boolean isMustFromLocal = getIntent().getBooleanExtra("isMustFromLocal", false);

        //关闭跑马灯
        mOffLineVideo.setOpenMarquee(false);


        //根据播放模式切换横竖屏
        switch (playMode) {
            case landScape:
                mOffLineController.changeToLandscape();
                break;
            case portrait:
                mOffLineController.changeToPortrait();
                break;
        }

        //设置视频id
        play("518495b0530bd926a87995bb9d4c592b_5");
    }

    @Override
    public void initVideo() {
        // Controller and view are linked in both directions before any listener is set, because
        // the listeners call into the controller.
        mOffLineController.setMediaPlayer(mOffLineVideo);
        mOffLineController.initConfig(mOffLineGroup);

        mOffLineVideo.setMediaController(mOffLineController);
        mOffLineVideo.setAutoContinue(true);
        mOffLineVideo.setNeedGestureDetector(true);


        ((PolyvVideoViewListenerEvent) mOffLineVideo).setOnPreparedListener(() -> {
            // Once the video is prepared, the loading bar is hidden and the seek overlay's maximum
            // is set to the video's duration.
            mOffLineController.preparedView();
            mOffLineBar.setVisibility(View.GONE);
            mOffLineProgress.setViewMaxValue(mOffLineVideo.getDuration());
        });


        mOffLineVideo.setOnVideoStatusListener(status -> {
            // Status codes below 60 are shown to the user as a toast, and any other code is only
            // logged.
            if (status < 60) {
                Toast.makeText(VideoActivity.this, "状态错误 " + status, Toast.LENGTH_SHORT).show();
            } else {
                LogUtil.d(String.format(getString(R.string.status_str), status));
            }
        });


        mOffLineVideo.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorReason -> {
            String errorMessage = PolyvErrorMessageUtils.getPlayErrorMessage(errorReason);

            // The raw reason is appended so the dialog shows both the mapped text and the code,
            // e.g. "...(error code 5)".
            errorMessage += "(error code " + errorReason + ")";

            AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);

            builder.setTitle("错误");

            builder.setMessage(errorMessage);

            builder.setPositiveButton("确定", (dialog1, which) -> {
                dialog1.dismiss();

            });
            // The dialog is shown only while the player view is attached to a window, so no dialog
            // is opened for a screen that is already gone.
            if (mOffLineVideo.getWindowToken() != null) {
                builder.show();
            }
            return true;
        });


        mOffLineVideo.setOnErrorListener(() -> {
            Toast.makeText(VideoActivity.this, "当前视频无法播放，请尝试切换网络重新播放或者向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
            return true;
        });


        mOffLineVideo.setOnGestureLeftUpListener((x, y) -> {
            LogUtil.d(String.format(getString(R.string.left_light), x, y, mOffLineVideo.getBrightness(VideoActivity.this)));
            // Each upward step on the left side adds 5 to brightness, capped at 100: 98 becomes
            // 103 and is clamped to 100; the overlay gets the new value and the touch y.
            int curBrightness = mOffLineVideo.getBrightness(VideoActivity.this) + 5;

            if (curBrightness > 100) {
                curBrightness = 100;
            }

            mOffLineVideo.setBrightness(VideoActivity.this, curBrightness);
            mOffLineLight.setViewLightValue(curBrightness, y);
        });


        mOffLineVideo.setOnGestureLeftDownListener((x, y) -> {
            LogUtil.d(String.format(getString(R.string.left_light), x, y, mOffLineVideo.getBrightness(VideoActivity.this)));
            // Each downward step takes 5 from brightness with a floor of 0: 3 becomes -2, which is
            // then set to 0.
            int curBrightness = mOffLineVideo.getBrightness(VideoActivity.this) - 5;

            if (curBrightness < 0) {
                curBrightness = 0;
            }
            mOffLineVideo.setBrightness(VideoActivity.this, curBrightness);
            mOffLineLight.setViewLightValue(curBrightness, y);
        });

        mOffLineVideo.setOnGestureRightUpListener((x, y) -> {
            LogUtil.d(String.format(getString(R.string.right_volume), x, y, mOffLineVideo.getVolume()));
            // Volume moves in steps of 10 within 0 to 100: 95 + 10 = 105 and is clamped to 100.
            int curVolume = mOffLineVideo.getVolume() + 10;

            if (curVolume > 100) {
                curVolume = 100;
            }

            mOffLineVideo.setVolume(curVolume);
            mOffLineVolume.setViewVolumeValue(curVolume, y);
        });

        mOffLineVideo.setOnGestureRightDownListener((x, y) -> {
            LogUtil.d(String.format(getString(R.string.right_volume), x, y, mOffLineVideo.getVolume()));
            int curVolume = mOffLineVideo.getVolume() - 10;

            if (curVolume < 0) {
                curVolume = 0;
            }

            mOffLineVideo.setVolume(curVolume);
            mOffLineVolume.setViewVolumeValue(curVolume, y);
        });

        mOffLineVideo.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean done, int duration, boolean toRight) {
                LogUtil.d(String.format("SwipeLeft %b %b", done, toRight));
                // The first callback of a swipe records the current position as its starting
                // point; later callbacks keep subtracting from that stored value.
                if (fastForwardPos == 0) {
                    fastForwardPos = mOffLineVideo.getCurrentPosition();
                }

                // toRight acts as the commit flag here: when it is true, the accumulated target is
                // applied and fastForwardPos is reset to 0 for the next swipe.
                if (toRight) {
                    // A target set to -1 by the branch below is clamped to 0 here, so the seek
                    // goes to the start of the video.
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    mOffLineVideo.seekTo(fastForwardPos);
                    if (mOffLineVideo.isCompletedState()) {
                        mOffLineVideo.start();
                    }
                    fastForwardPos = 0;
                }else {
                    // Each step moves back by duration * 1000; from 12000 with duration 5 this
                    // gives 7000, then 2000, then -3000, which becomes -1.
                    fastForwardPos -= duration * 1000;
                    if (fastForwardPos <= 0) {
                        // -1 rather than 0 keeps the start-of-video case from looking like "no
                        // swipe in progress", which would make the next callback reread the
                        // current position.
                        fastForwardPos = -1;
                    }
                }
                // The overlay is updated on every callback, both mid-swipe and on commit; the last
                // argument tells it which direction is moving.
                mOffLineProgress.setViewProgressValue(fastForwardPos, mOffLineVideo.getDuration(), toRight,false);
            }
        });


        mOffLineVideo.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean done, int duration, boolean toRight) {
                LogUtil.d(String.format("SwipeRight %b %b", done, toRight));
                if (fastForwardPos == 0) {
                    fastForwardPos = mOffLineVideo.getCurrentPosition();
                }

                if (toRight) {
                    // Forward targets are clamped to getDuration both while accumulating and on
                    // commit, so a seek never goes past the end.
                    if (fastForwardPos > mOffLineVideo.getDuration()) {
                        fastForwardPos = mOffLineVideo.getDuration();
                    }

                    // A completed video is only seeked and restarted when the target is before the
                    // end; a swipe that stays pinned at the end leaves it completed.
                    if (!mOffLineVideo.isCompletedState()) {
                        mOffLineVideo.seekTo(fastForwardPos);
                    } else if (mOffLineVideo.isCompletedState() && fastForwardPos != mOffLineVideo.getDuration()) {
                        mOffLineVideo.seekTo(fastForwardPos);
                        mOffLineVideo.start();
                    }
                    fastForwardPos = 0;
                }else {
                    // Moves forward by duration * 1000 each step: from 50000 with duration 5 and a
                    // 52000 duration, the target is 55000, then clamped to 52000.
                    fastForwardPos += duration * 1000;
                    if (fastForwardPos > mOffLineVideo.getDuration()) {
                        fastForwardPos = mOffLineVideo.getDuration();
                    }
                }
                mOffLineProgress.setViewProgressValue(fastForwardPos, mOffLineVideo.getDuration(), toRight,true);
            }
        });

        mOffLineVideo.setOnGestureClickListener((x, y) -> {
            // A tap toggles the controller only once the player has something loaded or has
            // finished playing.
            if ((mOffLineVideo.isInPlaybackState() || mOffLineVideo.isCompletedState()) && mOffLineVideo != null) {
                if (mOffLineController.isShowing()) {
                    mOffLineController.hide();
                } else {
                    mOffLineController.show();
                }
            }
        });
    }

    /**
     * Maps the intent's integer playMode extra to an orientation: 3 is landscape and 4 is
     * portrait.
     */
    public enum PlayMode {
        landScape(3),
        portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code other than 3 or 4 gives null, which callers must handle.
         */
        public static PlayMode getPlayMode(int playModeCode) {
            switch (playModeCode) {
                case 3:
                    return PlayMode.landScape;
                case 4:
                    return PlayMode.portrait;
            }
            return null;
        }
    }

    public void play(String vid) {
        // An empty or null vid is ignored, and the current video keeps playing.
        if (TextUtils.isEmpty(vid)) return;

        //先停止当前播放
        mOffLineVideo.release();
        // The previous video is released and the controller hidden before the new vid is set, so
        // no controls for the old video stay on screen while the new one loads.
        mOffLineController.hide();

        //设置vid
        mOffLineVideo.setVid(vid);
    }


    @Override
    public void initTab() {
        mLiveTabEntities = new ArrayList<>();
        mLiveTabEntities.add(new LiveTabEntity("评论"));
        mLiveTabEntities.add(new LiveTabEntity("课程讲义"));

        mVideoTab.setTabData(mLiveTabEntities);


        // Selecting a tab swaps the visible fragment and closes the soft keyboard that the comment
        // input may have opened.
        mVideoTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
                SoftInputUtil.hideSoftInput(VideoActivity.this, mVideoContainer);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void setComments(List<CommentsBean> commentsBeanList) {

    }

    @Override
    public void addComments(CommentsBean comment) {

    }

    @Override
    public void uiComplete() {

    }

    @Override
    public void loadMore(boolean hasMore) {

    }

    @Override
    public void initFragment() {
        mFragments = new ArrayList<>();
        // The list is indexed by tab position, and both entries are the same instance: the one the
        // fragment manager restored after a recreation if there is one, not a second one.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("video_chat");
        mVideoChatFragment = restored != null ? (VideoChatFragment) restored : VideoChatFragment.getInstance(getIntent().getStringExtra("param1"), null);
        mFragments.add(mVideoChatFragment);
        mFragments.add(mVideoChatFragment);
    }

    @Override
    public void setLiveRefer(LiveReferBean liveRefer) {

    }

    private void switchFragment(int index) {
        // Only an upper bound is checked: indexes past the list are ignored, and the current
        // fragment stays shown.
        if (index >= mFragments.size()) return;
        mCurrentIndex = index;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment targetFg = mFragments.get(index);
        // The fragment to hide is found before mLastFgIndex is overwritten; when both indexes name
        // the same fragment, as on the first call, it is hidden and then shown again in one
        // transaction.
        Fragment lastFg = mFragments.get(mLastFgIndex);

        mLastFgIndex = index;

        ft.hide(lastFg);

        if (!targetFg.isAdded()) {
            // The tag must match the one initFragment looks up, so the instance added here is
            // found and reused after the activity is recreated.
            ft.add(R.id.video_container, targetFg, "video_chat");
        }

        ft.show(targetFg);

        // commitAllowingStateLoss lets a tab switch go through even after the activity's state has
        // been saved, at the cost of that change not being kept in the saved state.
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 从后台切回前台时恢复播放
        if (mPlay) {
            mOffLineVideo.onActivityResume();
        }
        mOffLineController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOffLineController.pause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onActivityStop's result is stored so the next onResume knows whether to call
        // onActivityResume.
        mPlay = mOffLineVideo.onActivityStop();
    }

    @Override
    protected void onDestroy() {

        // Player and controller are torn down before super.onDestroy.
        mOffLineVideo.destroy();
        mOffLineController.disable();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back returns to portrait and consumes the key; only in portrait does it
        // reach the default handling, which leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this)
                && mOffLineController != null) {
            mOffLineController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
