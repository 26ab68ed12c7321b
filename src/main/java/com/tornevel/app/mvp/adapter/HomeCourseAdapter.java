/*
 * Binds the public course list rows in one of two display modes chosen by mPlayMethod. Mode 2
 * shows a live-lesson card whose badge and time line follow the item's state. Any other mode shows
 * a recorded-course card with a lesson count and a teacher line. The mode is shared by every row,
 * so setmPlayMethod has to be called before rows are bound, and it triggers no refresh itself. For
 * live items, getTimeFormat turns the server timestamp into a shorter month-day form and falls
 * back to the raw text when parsing fails.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.home.LiveCourseBean;
import com.tornevel.app.utils.GlideImageUtil;
import com.tornevel.app.widget.glideimageview.GlideImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述: 公开课列表
 */
public class HomeCourseAdapter extends BaseQuickAdapter<LiveCourseBean.ContentBean, BaseViewHolder> {


    /**
     * Starts at 0, so rows bind in the recorded-course layout until setmPlayMethod(2) is called.
     */
    private int mPlayMethod;

    public HomeCourseAdapter(@LayoutRes int layoutResId, @Nullable List<LiveCourseBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseBean.ContentBean item) {

        // Registers the watch button as a child click target, so taps on it reach the adapter's
        // item-child click listener rather than the row click.
        helper.addOnClickListener(R.id.tv_watch_now);

        GlideImageView iv_avatar = helper.getView(R.id.iv_avatar);//课程封面
        TextView tv_status_living = helper.getView(R.id.tv_status_living);//直播中
        TextView tv_title = helper.getView(R.id.tv_title);//视频名称
        TextView tv_subtitle = helper.getView(R.id.tv_subtitle);
        TextView tv_live_time = helper.getView(R.id.tv_live_time);//直播时间
        TextView tv_learning_num = helper.getView(R.id.tv_learning_num);//观看人数
        TextView tv_teacher_name = helper.getView(R.id.tv_teacher_name);//老师姓名
        TextView tv_update_amount = helper.getView(R.id.tv_update_amount);//回放讲数
        // Holders are recycled, so any visibility not set in the chosen branch stays as the
        // previous row left it.
        if (mPlayMethod == 2) {

            tv_title.setText(item.getFirstTitle());
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(item.getTitle());

            tv_update_amount.setVisibility(View.GONE);

            GlideImageUtil.loadRoundImageCourse(mContext, item.getUrl(), iv_avatar, 10);

            //直播状态
            int liveStatus = item.getState();
            // States outside 0 to 4 match no case, so the badge, time and teacher views keep
            // whatever the recycled holder last showed.
            switch (liveStatus) {
                // States 0 and 1 hide the live badge and show the scheduled start time,
                // reformatted by getTimeFormat.
                case 0:
                case 1:
                    tv_status_living.setVisibility(View.GONE);
                    tv_live_time.setVisibility(View.VISIBLE);
                    tv_live_time.setText(getTimeFormat(item.getLiveTime()));

                    tv_teacher_name.setVisibility(View.GONE);
                    tv_teacher_name.setText(item.getTeacher());
                    break;

                // State 2 shows only the live badge and hides the time line.
                case 2:
                    tv_status_living.setVisibility(View.VISIBLE);
                    tv_live_time.setVisibility(View.GONE);
                    tv_teacher_name.setVisibility(View.GONE);
                    tv_teacher_name.setText(item.getTeacher());
                    break;

                // States 3 and 4 replace the time with a fixed ended-live message.
                case 3:
                case 4:
                    tv_status_living.setVisibility(View.GONE);
                    tv_live_time.setVisibility(View.VISIBLE);
                    tv_live_time.setText("直播已结束");
                    tv_teacher_name.setVisibility(View.GONE);
                    tv_teacher_name.setText(item.getTeacher());
                    break;
            }

        } else {
            GlideImageUtil.loadRoundImageCourse(mContext, item.getUrl(), iv_avatar, 10);
            tv_title.setText(item.getTitle());

            tv_subtitle.setVisibility(View.GONE);

            tv_status_living.setVisibility(View.GONE);
            tv_live_time.setVisibility(View.GONE);

            tv_update_amount.setVisibility(View.VISIBLE);
            tv_learning_num.setVisibility(View.GONE);
            // getNumber() fills both the updated and the total count, so a value of 12 reads as
            // updated to 12 of 12 lessons.
            tv_update_amount.setText("更新至" + item.getNumber() + "节 | 共" + item.getNumber() + "节");
            // The teacher line appears only when the name is non-empty; TextUtils.isEmpty also
            // treats a null name as empty.
            if (!TextUtils.isEmpty(item.getTeacher())) {
                tv_teacher_name.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(item.getTeacher());
            } else {
                tv_teacher_name.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Sets the mode for rows bound afterwards; rows already on screen keep their layout until the
     * caller refreshes the adapter.
     */
    public void setmPlayMethod(int mPlayMethod) {
        this.mPlayMethod = mPlayMethod;
    }

    /**
     * Reads serverTime as yyyy-MM-dd HH:mm:ss and returns it as MM-dd HH:mm, dropping the year and
     * seconds.
     */
    private String getTimeFormat(String serverTime) {

        try {
            //服务器时间(GMT+08:00)
            SimpleDateFormat serverSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            // Pinning the parse zone to GMT+8 fixes the instant. The output formatter has no zone
            // set, so the shown time moves into the device's default zone; a device at GMT+9 shows
            // one hour later.
            serverSdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            Date serverDate = serverSdf.parse(serverTime);

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);
            return sdf.format(serverDate);
        } catch (Exception e) {
            // Any exception, including unparseable text or a null input, returns serverTime
            // unchanged.
            return serverTime;
        }


    }
}
