/*
 * Lists course files for download, showing each file's name. The size text is always set to empty,
 * so no row shows a size.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.CourseIdFileBean;

import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<CourseIdFileBean, BaseViewHolder> {
    public DownloadAdapter(int layoutResId, @Nullable List<CourseIdFileBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseIdFileBean item) {
        helper.setText(R.id.download_name, item.getFileName());
        // Set on every bind, which also clears any text a recycled row held.
        helper.setText(R.id.download_size, "");
    }
}
