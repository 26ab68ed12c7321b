/*
 * Runs the live-class screen. initEventAndData reads the course id from the intent and starts live
 * playback in the video view. It then builds or reuses the chat and introduction fragments and
 * wires the two tabs to switchFragment, opening on chat. Fragments are shown and hidden inside one
 * container rather than replaced, so each keeps its state across tab switches. When the activity
 * is finishing, onStop asks the presenter to record leaving the live course, and onDestroy
 * releases the player.
 */
package com.tornevel.app.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.easefun.polyvsdk.live.PolyvLiveSDKClient;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.bean.LiveTabEntity;
import com.tornevel.app.core.bean.BannerBean;
import com.tornevel.app.core.bean.live.VideoPlayBean;
import com.tornevel.app.live.fragment.PolyvChatFragment;
import com.tornevel.app.mvp.contract.PolyvContract;
import com.tornevel.app.mvp.presenter.PolyvPresenter;
import com.tornevel.app.mvp.ui.live.LiveTranslationFragment;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.widget.PolyvPlayerLiveMediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页：上方播放直播频道，下方为聊天和直播简介两个页签；离开页面时上报离开直播并销毁播放器
 * <p>
 * Extras: "userId" and "channelId" name the live channel, "viewerId" and "nickName" the viewer,
 * "isPPTLive" whether the channel shows slides, "param2" the course id as text.
 */
public class PolyvLivePlayerActivity extends BaseMVPActivity<PolyvPresenter> implements PolyvContract.View {
    /**
     * 课程类型：直播
     */
    private static final int COURSE_TYPE_LIVE = 1;
    /**
     * Tags let the fragment manager find these fragments again after recreation; switchFragment
     * assigns them by list index, 0 for chat and 1 for info.
     */
    private static final String TAG_CHAT = "live_chat";
    private static final String TAG_INFO = "live_info";

    private CommonTabLayout mTabLayout;
    private final List<Fragment> mFragments = new ArrayList<>();
    private int mCourseId;
    private PolyvLiveVideoView mVideoView;

    public static Intent newIntent(Context context, String userId, String channelId, String viewerId,
                                   String nickName, boolean isPPTLive) {
        return new Intent(context, PolyvLivePlayerActivity.class)
                .putExtra("userId", userId)
                .putExtra("channelId", channelId)
                .putExtra("viewerId", viewerId)
                .putExtra("nickName", nickName)
                .putExtra("isPPTLive", isPPTLive);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.polyv_activity_live_player;
    }

    @Override
    protected void initEventAndData() {
        String courseId = getIntent().getStringExtra("param2");
        // An empty or missing "param2" gives 0, which turns off the leave report in onStop;
        // newIntent puts no "param2", so intents built there leave the course id at 0.
        mCourseId = TextUtils.isEmpty(courseId) ? 0 : Integer.parseInt(courseId);
        ((TextView) findViewById(R.id.live_player_channel)).setText("频道 " + getIntent().getStringExtra("channelId"));
        findViewById(R.id.live_player_back).setOnClickListener(v -> finish());
        initVideo();

        // Fragments the fragment manager restored after a recreation are reused, not added again.
        Fragment chat = getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        Fragment info = getSupportFragmentManager().findFragmentByTag(TAG_INFO);
        mFragments.add(chat != null ? chat : PolyvChatFragment.newInstance(mCourseId, getIntent().getStringExtra("channelId"),
                getIntent().getStringExtra("viewerId"), getIntent().getStringExtra("nickName")));
        // The info fragment receives the raw course id text, not the parsed int.
        mFragments.add(info != null ? info : LiveTranslationFragment.getInstance(courseId, null));

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new LiveTabEntity("聊天"));
        tabs.add(new LiveTabEntity("简介"));
        mTabLayout = findViewById(R.id.live_player_tab);
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the chat tab on first open; this also adds the chat fragment to the container when
        // it was not restored.
        switchFragment(0);
    }

    /**
     * 用频道所属的用户id和频道号播放直播
     */
    private void initVideo() {
        // The SDK is configured first; the controller and the video view are then linked in both
        // directions before playback of the channel starts.
        PolyvLiveSDKClient.getInstance().initSetting(getApplicationContext(), "YOUR_LIVE_APP_ID", "YOUR_LIVE_APP_SECRET");
        mVideoView = findViewById(R.id.live_player_video);
        PolyvPlayerLiveMediaController mediaController = findViewById(R.id.live_player_controller);
        mediaController.setMediaPlayer(mVideoView);
        mediaController.initConfig(mediaController);
        mVideoView.setMediaController(mediaController);
        mVideoView.setLivePlay(getIntent().getStringExtra("userId"), getIntent().getStringExtra("channelId"));
    }

    /**
     * Hides every other fragment that is already added, adds the target on first use under the tag
     * for its index, then shows it. For example, selecting tab 1 before the info fragment exists
     * hides chat, adds info under TAG_INFO and shows it, all in one transaction.
     */
    private void switchFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment target = mFragments.get(index);
        for (Fragment f : mFragments) {
            if (f != target && f.isAdded()) {
                ft.hide(f);
            }
        }
        if (!target.isAdded()) {
            ft.add(R.id.live_player_container, target, index == 0 ? TAG_CHAT : TAG_INFO);
        }
        ft.show(target);
        // commitAllowingStateLoss lets a tab switch commit even after the activity state was
        // saved, at the cost that such a change may be lost if the activity is then recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 离开直播间时上报
        if (isFinishing() && mCourseId != 0) {
            // isFinishing limits the report to leaving for good, not to going into the background;
            // the course type sent is always COURSE_TYPE_LIVE.
            mPresenter.saveLeaveLiveTime(COURSE_TYPE_LIVE, mCourseId);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the live player every time the activity is destroyed, including when it is only
        // being recreated.
        mVideoView.destroy();
        super.onDestroy();
    }

    /**
     * The banner payload has no field this screen could show, so getBanner is not asked for.
     */
    @Override
    public void loadBanner(BannerBean response) {

    }

    @Override
    public void judgeToWeb(String data) {
        // Delegates the jump to JudgeUtils, with this activity as the context.
        JudgeUtils.judgeToWeb(this, data);
    }

    /**
     * The live stream needs no play permission from the server, so getVideoPlay is not asked for.
     */
    @Override
    public void getVideoPlaySuccess(VideoPlayBean response) {

    }
}
