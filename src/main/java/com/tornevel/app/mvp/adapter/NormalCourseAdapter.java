/*
 * Binds the user's class list rows: a title, a cover image loaded from the media host, and a count
 * line built by spanner. In that line, the accent colour call is chained right after the
 * user-count slice.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.UserCourseBean;
import com.tornevel.app.mvp.adapter.viewholder.NormalCourseViewHolder;
import com.tornevel.app.utils.SpannableStringUtils;
import com.tornevel.app.utils.glide.GlideUtils;

import java.util.List;

/**
 * 描述: 我的系统班 列表
 */
public class NormalCourseAdapter extends BaseQuickAdapter<UserCourseBean, NormalCourseViewHolder> {


    public NormalCourseAdapter(int layoutResId, @Nullable List<UserCourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(NormalCourseViewHolder helper, UserCourseBean item) {
        helper.setText(R.id.normal_course_tv_name, item.getTitle());
        helper.setText(R.id.normal_course_tv_level, spanner(item));
        GlideUtils.loadImage(mContext, "http://media.example" + item.getImgUrl(), (ImageView) helper.getView(R.id.normal_course_iv_thumb),
                R.drawable.logo, R.drawable.logo);

    }


    /**
     * Splits the formatted course_number string by position and assumes exactly four characters
     * come before the user count. With a user count of 25, number is "25", so characters 4 to 6
     * form the count slice and the rest follows from index 6. If the count does not start at index
     * 4, the colour lands on the wrong text. A formatted string shorter than number.length() + 4
     * throws StringIndexOutOfBoundsException.
     */
    private SpannableStringBuilder spanner(@NonNull UserCourseBean data) {

        String number = String.valueOf(data.getUserCount());
        String msg = String.format(mContext.getString(R.string.course_number),
                number, ""+data.getKechengCount());

        return SpannableStringUtils.getBuilder(msg.substring(0, 4))
                .append(msg.substring(4, number.length() + 4))
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                .append(msg.substring(number.length() + 4, msg.length()))
                .create();
    }
}
