package com.tornevel.app.live.playback.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.mvp.ui.course.CourseListFragment;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程播放页：上方播放视频，下方为课程目录（CourseListFragment），点选目录中的一节课即播放它的视频
 */
public class PolyvPbPlayerActivity extends PolyvPlayerActivity {

    private TextView mTitleView;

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
        mStartNow = intent.getBooleanExtra("startNow", true);
        mTitleView = findViewById(R.id.pb_player_title);
        mTitleView.setText(intent.getStringExtra("title"));

        EventBusUtils.register(this);
        // The fragment is restored by the fragment manager when the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.pb_player_course_list) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pb_player_course_list, CourseListFragment.getInstance(mCourseType, mCourseId,
                            intent.getIntExtra("planId", 0), intent.getIntExtra("subjectId", 0),
                            intent.getIntExtra("playMethod", 0)))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 课程目录中选中了一节课
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        if (eventBusEvent.getCode() != EventConfig.SWITCH_VIDEO) return;
        CourseChildBean child = (CourseChildBean) eventBusEvent.getData();
        if (TextUtils.isEmpty(child.getVideoId())) {
            showTip("该课程暂无视频");
            return;
        }
        mTitleView.setText(child.getTitle());
        requestPlay(child.getVideoId(), child.getCourseId());
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
