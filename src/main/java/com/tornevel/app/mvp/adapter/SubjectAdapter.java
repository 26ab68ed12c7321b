/*
 * Binds each subject entry's title into the tv_title view and shows no other field; the layout id
 * passed to the constructor decides how the row looks.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.SubjectResponseV2;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<SubjectResponseV2.ResponseBean, BaseViewHolder> {

    public SubjectAdapter(@LayoutRes int layoutResId, @Nullable List<SubjectResponseV2.ResponseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectResponseV2.ResponseBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
