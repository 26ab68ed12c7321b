package com.tornevel.app.mvp.ui.course;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.AbstractSimpleActivity;

/**
 * Hosts a single CourseDownloadFragment in online mode, so the fragment requests its courseware
 * itself.
 */
public class CourseDownloadActivity extends AbstractSimpleActivity {
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.course_download_content)
    FrameLayout mCourseDownloadContent;

    private CourseDownloadFragment mCourseDownloadFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar, mAllToolbarTitle, "课程讲义");
        mCourseDownloadFragment = (CourseDownloadFragment) getSupportFragmentManager().findFragmentByTag("course_download");
        if (mCourseDownloadFragment == null) {
            // "param1" is forwarded as the course id (param2), with the course type 0 and offline false.
            mCourseDownloadFragment = CourseDownloadFragment.getInstance(0,getIntent().getIntExtra("param1",0),false);
            // commitAllowingStateLoss lets the add go through without throwing even if state was
            // already saved. A fragment already restored under the same tag is reused instead.
            getSupportFragmentManager().beginTransaction().add(R.id.course_download_content,mCourseDownloadFragment,"course_download").commitAllowingStateLoss();
        }
    }
}
