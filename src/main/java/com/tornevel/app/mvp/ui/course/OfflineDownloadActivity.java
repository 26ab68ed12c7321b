/*
 * Activity that shows a toolbar with a title and hosts NormalDownloadFragment in a frame layout.
 * The back icon in the layout leads to the normal back handling.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.AbstractSimpleActivity;
import com.tornevel.app.mvp.ui.main.NormalDownloadFragment;

public class OfflineDownloadActivity extends AbstractSimpleActivity {
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.course_download_content)
    FrameLayout mCourseDownloadContent;
    private NormalDownloadFragment mNormalDownloadFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_download;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar, mAllToolbarTitle, "离线下载");
        // After the activity is recreated, the fragment manager may still hold the fragment under
        // this tag; reusing it avoids adding a second copy on top.
        mNormalDownloadFragment = (NormalDownloadFragment) getSupportFragmentManager()
                .findFragmentByTag("course_download");
        if (mNormalDownloadFragment == null) {
            mNormalDownloadFragment = NormalDownloadFragment.getInstance();
            // commitAllowingStateLoss does not throw if the state has already been saved, but then
            // the add can be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.course_download_content, mNormalDownloadFragment, "course_download")
                    .commitAllowingStateLoss();
        }
    }


    /**
     * Only iv_back is wired to this handler, so the switch has a single case.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
        }
    }
}
