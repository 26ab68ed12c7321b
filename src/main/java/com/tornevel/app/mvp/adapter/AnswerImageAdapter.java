/*
 * Shows each attachment of one answer as an image, loaded from the attachment path joined to a
 * fixed host prefix. AnswerAdapter creates one of these per answer row for its horizontal image
 * strip.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.widget.glideimageview.GlideImageView;

import java.util.List;

public class AnswerImageAdapter extends BaseQuickAdapter<AnswerBean.ResponseBean.ContentBean.AttachBean, BaseViewHolder> {


    public AnswerImageAdapter(int layoutResId, @Nullable List<AnswerBean.ResponseBean.ContentBean.AttachBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean.ResponseBean.ContentBean.AttachBean item) {
        GlideImageView iv_image = helper.getView(R.id.iv_image);
        iv_image.load("http://oss.example" + item.getAttachPath());
    }
}
