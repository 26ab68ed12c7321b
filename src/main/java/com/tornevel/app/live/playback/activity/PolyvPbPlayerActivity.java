/*
 * Extends the base player screen with a course title and three tabs. initEventAndData runs the
 * superclass setup first and copies the course type, id and start flag from the intent. It then
 * builds or reuses the list, Q&A and handout fragments in one transaction and asks the presenter
 * for the course's video. Picking a lesson in the list arrives as an EventBus event that retitles
 * the screen and calls requestPlay; the subscription lasts from initEventAndData until onDestroy.
 */
package com.tornevel.app.live.playback.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tornevel.app.R;
import com.tornevel.app.bean.CourseTabEntity;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.mvp.ui.course.AnswerFragment;
import com.tornevel.app.mvp.ui.course.CourseDownloadFragment;
import com.tornevel.app.mvp.ui.course.CourseListFragment;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 课程播放页：上方播放视频，下方为目录（CourseListFragment）、问答（AnswerFragment）、讲义（CourseDownloadFragment）
 * 三个标签，点选目录中的一节课即播放它的视频
 */
public class PolyvPbPlayerActivity extends PolyvPlayerActivity {

    /**
     * Fragment tags in tab order; index i here, in mFragments and in the tab titles refers to the
     * same tab.
     */
    private static final String[] TABS = {"course_list", "answer", "handout"};

    private TextView mTitleView;
    private final Fragment[] mFragments = new Fragment[TABS.length];

    /**
     * 打开课程播放页
     *
     * @param kechengType 课程类型，1直播 0点播
     * @param playMethod  播放方式，交给课程目录
     * @param courseId    课程id
     * @param title       标题
     * @param planId      学习计划id
     * @param subjectId   科目id
     * @param startNow    视频准备好后是否立刻播放
     */
    public static void newInstance(Context context, int kechengType, int playMethod, int courseId, String title,
                                   int planId, int subjectId, boolean startNow) {
        context.startActivity(new Intent(context, PolyvPbPlayerActivity.class)
                .putExtra("kechengType", kechengType)
                .putExtra("playMethod", playMethod)
                .putExtra("courseId", courseId)
                .putExtra("title", title)
                .putExtra("planId", planId)
                .putExtra("subjectId", subjectId)
                .putExtra("startNow", startNow));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.polyv_activity_pb_player;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        Intent intent = getIntent();
        mCourseType = intent.getIntExtra("kechengType", 0);
        mCourseId = intent.getIntExtra("courseId", 0);
        // startNow defaults to true when the caller leaves it out.
        mStartNow = intent.getBooleanExtra("startNow", true);
        mTitleView = findViewById(R.id.pb_player_title);
        mTitleView.setText(intent.getStringExtra("title"));

        EventBusUtils.register(this);
        // 目录、问答、讲义三个标签；重建页面时用片段管理器恢复的片段
        int planId = intent.getIntExtra("planId", 0), subjectId = intent.getIntExtra("subjectId", 0);
        // All three fragments are built on every run, but a fragment found by its tag below is
        // used instead, so a restored instance keeps its state.
        Fragment[] created = {CourseListFragment.getInstance(mCourseType, mCourseId, planId, subjectId,
                intent.getIntExtra("playMethod", 0)),
                AnswerFragment.getInstance(mCourseType, mCourseId, planId, subjectId),
                CourseDownloadFragment.getInstance(mCourseType, mCourseId, false)};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(TABS[i]);
            if (mFragments[i] == null) {
                mFragments[i] = created[i];
                // Only fragments that were not found by tag are added, so after recreation nothing
                // is added twice.
                ft.add(R.id.pb_player_course_list, created[i], TABS[i]);
            }
        }
        // The adds and the first showTab(0) share one commit, so tab 0 is visible and the others
        // are hidden from the start.
        showTab(ft, 0);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : new String[]{"目录", "问答", "讲义"}) tabs.add(new CourseTabEntity(title));
        CommonTabLayout tabLayout = findViewById(R.id.pb_player_tab);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(getSupportFragmentManager().beginTransaction(), position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 打开时播放这节课的视频
        mPresenter.getVideoPlay(mCourseType, mCourseId);
    }

    private void showTab(FragmentTransaction ft, int position) {
        for (int i = 0; i < mFragments.length; i++) {
            // Each call touches every fragment, showing the one at position and hiding the rest,
            // then commits with state loss allowed.
            if (i == position) ft.show(mFragments[i]); else ft.hide(mFragments[i]);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 课程目录中选中了一节课
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        // Events with any other code are ignored; for SWITCH_VIDEO the data must be a
        // CourseChildBean, because it is cast without a check.
        if (eventBusEvent.getCode() != EventConfig.SWITCH_VIDEO) return;
        CourseChildBean child = (CourseChildBean) eventBusEvent.getData();
        // A lesson without a video id leaves the current video and title unchanged.
        if (TextUtils.isEmpty(child.getVideoId())) {
            showTip("该课程暂无视频");
            return;
        }
        mTitleView.setText(child.getTitle());
        requestPlay(child.getVideoId(), child.getCourseId());
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initEventAndData; without it the bus would keep a reference
        // to this destroyed activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
