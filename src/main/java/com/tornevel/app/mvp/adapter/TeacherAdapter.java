/*
 * Binds teacher rows by reusing the course-row view ids: the pseudonym goes into the name view,
 * the introduction into the level view, and the avatar into the thumbnail.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.widget.glideimageview.GlideImageView;

import java.util.List;

/**
 * 描述: 教师列表
 */
public class TeacherAdapter extends BaseQuickAdapter<CourseResponse.CourseBean.TeacherListBean, BaseViewHolder> {

    public TeacherAdapter(int layoutResId, @Nullable List<CourseResponse.CourseBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseResponse.CourseBean.TeacherListBean item) {
        helper.setText(R.id.normal_course_tv_name, item.getPseudonym());
        helper.setText(R.id.normal_course_tv_level, item.getIntroduction());

        GlideImageView iv_thumb = helper.getView(R.id.normal_course_iv_thumb);
        // The avatar URL is used as given, unlike the adapters here that prefix the media host,
        // and 10 is passed as the corner radius.
        iv_thumb.loadRoundImageRadius(item.getAvatar(),10);


    }
}
