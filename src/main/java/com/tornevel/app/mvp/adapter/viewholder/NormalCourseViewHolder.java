/*
 * Holds five views of a course row, a thumbnail image, an image button and three text views, which
 * the constructor's ButterKnife call fills by resource id.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;

public class NormalCourseViewHolder extends BaseViewHolder {

    @BindView(R.id.normal_course_iv_thumb)
    ImageView mNormalCourseIvThumb;
    @BindView(R.id.normal_course_more)
    ImageButton mNormalCourseMore;
    /**
     * Declared as a TextView although its id names a button, so the binding looks it up as a
     * TextView.
     */
    @BindView(R.id.normal_course_btn_look)
    TextView mNormalCourseBtnLook;
    @BindView(R.id.normal_course_tv_name)
    TextView mNormalCourseTvName;
    @BindView(R.id.normal_course_tv_level)
    TextView mNormalCourseTvLevel;

    public NormalCourseViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
