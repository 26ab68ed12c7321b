/*
 * Hosts the offline download list by placing one download fragment into the layout's content
 * container.
 */
package com.tornevel.app.polyv.demand;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.AbstractSimpleActivity;
import com.tornevel.app.mvp.ui.main.NormalDownloadFragment;

/**
 * 离线下载页：显示下载任务列表
 */
public class PolyvDownloadActivity extends AbstractSimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.polyv_activity_download_list;
    }

    @Override
    protected void initEventAndData() {
        // The fragment is restored by the fragment manager when the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.polyv_download_content) == null) {
            // commitAllowingStateLoss lets the add go through even after the state is saved; in
            // that case the add is not recorded in the saved state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.polyv_download_content, NormalDownloadFragment.getInstance())
                    .commitAllowingStateLoss();
        }
    }
}
