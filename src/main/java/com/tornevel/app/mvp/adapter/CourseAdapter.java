/*
 * Drives a two-level course list: level-0 rows are sections that expand or collapse, and level-1
 * rows are lessons under them. The constructor maps each level to its layout and stores a play
 * mode that decides how every lesson row is filled. In mode 1 a lesson shows a teacher and time
 * line, and its timer text is filled with the video's file size once the video SDK loads it. In
 * any other mode it shows live time, lecturer and a live status word. Taps on the section toggle
 * and on a lesson's status word and download view go to the child-click listener.
 */
package com.tornevel.app.mvp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.Video;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.glide.GlideUtils;

import java.util.List;

public class CourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Fixed for the adapter's life. The value 1 selects the video display for every lesson row,
     * and any other value selects the live display.
     */
    private int playMethod;

    /**
     * Item type values returned by each entry's getItemType: 0 maps to the section layout and 1 to
     * the lesson layout.
     */
    public static final int COURSE_TYPE_ONE = 0;
    public static final int COURSE_TYPE_TWO = 1;

    public CourseAdapter(List<MultiItemEntity> data, int playMethod) {
        super(data);

        this.playMethod = playMethod;
        addItemType(COURSE_TYPE_ONE, R.layout.list_item_course_lv0);
        addItemType(COURSE_TYPE_TWO, R.layout.list_item_course_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {

        // The view type comes from the entry's item type, so the casts below rely on sections
        // being CourseResponse.CourseBean and lessons being CourseChildBean.
        switch (helper.getItemViewType()) {
            case COURSE_TYPE_ONE:
                ImageView iv_course_item_type = helper.getView(R.id.iv_course_item_type);

                CourseResponse.CourseBean courseListBean = (CourseResponse.CourseBean) item;

                // The expanded flag picks both label and arrows: expanded shows "collapse" with
                // the upward arrow, collapsed shows "expand" with the downward one. Both branches
                // set every field, so recycled rows stay consistent.
                if (courseListBean.isExpanded()) {
                    helper.setText(R.id.course_item_lv0_type, "收起");
                    iv_course_item_type.setImageResource(R.mipmap.ic_live_open);
                    TextView tv = helper.getView(R.id.course_item_lv0_type);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.arrow_top), null);

                } else {
                    helper.setText(R.id.course_item_lv0_type, "展开");
                    iv_course_item_type.setImageResource(R.mipmap.ic_live_pack_up);
                    TextView tv = helper.getView(R.id.course_item_lv0_type);
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.arrow_bottom), null);
                }
                // convert only reports the toggle tap. Expanding or collapsing is left to whoever
                // handles child clicks.
                helper.addOnClickListener(R.id.course_item_lv0_type);
                helper.setText(R.id.course_item_lv0_title, courseListBean.getTitle());

                break;
            case COURSE_TYPE_TWO:

                CourseChildBean courseChildBean = (CourseChildBean) item;

                helper.getAdapterPosition();

                // Final so the asynchronous load callback can capture it and compare it with the
                // timer view's tag.
                final String vid = courseChildBean.getVideoId();


                String livetime = courseChildBean.getLiveTime();
                String addTime = courseChildBean.getCreateTime();
                String teacher = courseChildBean.getTeacherName();


                TextView course_item_lv1_name = helper.getView(R.id.course_item_lv1_name);
                course_item_lv1_name.setText(courseChildBean.getTitle());
                helper.addOnClickListener(R.id.course_item_lv1_word0);
                helper.addOnClickListener(R.id.course_item_lv1_download);

                GlideUtils.loadCircleImage(mContext, courseChildBean.getImgUrl(), ((ImageView) helper.getView(R.id.course_item_lv1_thumb)), R.mipmap.default_mine, R.mipmap.default_mine);
                ImageView course_item_lv1_playing = helper.getView(R.id.course_item_lv1_playing);


                // A checked lesson shows the playing marker in the primary color. Others hide the
                // marker and use the normal text color.
                if (courseChildBean.isChecked()) {

                    course_item_lv1_playing.setVisibility(View.VISIBLE);
                    course_item_lv1_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {

                    course_item_lv1_playing.setVisibility(View.GONE);
                    course_item_lv1_name.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }

                // The username view is made visible first, because the empty-fields case below is
                // the only one that hides it again.
                if (playMethod == 1) {
                    helper.setGone(R.id.course_item_lv1_username, true);
                    // Builds the line from teacher and creation time. With teacher "T" and no time
                    // it shows "T", with time "t" and no teacher it shows "t", and with both it
                    // shows "T | t".
                    if (StringUtil.isEmpty(addTime) && !StringUtil.isEmpty(teacher)) {
                        helper.setText(R.id.course_item_lv1_username, teacher);
                    } else if (!StringUtil.isEmpty(addTime) && StringUtil.isEmpty(teacher)) {
                        helper.setText(R.id.course_item_lv1_username, addTime);
                    } else if (StringUtil.isEmpty(addTime) && StringUtil.isEmpty(teacher)) {
                        helper.setGone(R.id.course_item_lv1_username, false);
                    } else {
                        helper.setText(R.id.course_item_lv1_username, teacher + " | " + addTime);
                    }


                    // The status word view is hidden in this mode.
                    helper.setGone(R.id.course_item_lv1_word0, false);


                    // Video metadata loads asynchronously. The callback writes into the holder
                    // captured at bind time only while it is still bound to the same video. A
                    // null Video leaves the timer text as it was.
                    final TextView course_item_lv1_timer = helper.getView(R.id.course_item_lv1_timer);
                    course_item_lv1_timer.setTag(vid);
                    Video.loadVideo(vid, new Video.OnVideoLoaded() {
                        public void onloaded(Video v) {
                            // 加载成功回调
                            if (v == null || course_item_lv1_timer.getTag() != vid) {
                                return;
                            }
                            // formatFileSize turns the byte count into short text. For example,
                            // 2621440 bytes gives about 2.6 MB, or 2.50 MB on platforms that count
                            // in 1024 units.
                            long filesize = v.getFileSizeMatchVideoType(1);
                            String fileSizeString = Formatter.formatFileSize(mContext, filesize);

                            helper.setText(R.id.course_item_lv1_timer, fileSizeString);
                        }
                    });

                } else {

                    // An empty live time still writes the bare "Live time:" label, so no earlier
                    // row's time remains.
                    if (!StringUtil.isEmpty(livetime)) {
                        helper.setText(R.id.course_item_lv1_timer, "直播时间：" + livetime);
                    } else {
                        helper.setText(R.id.course_item_lv1_timer, "直播时间：");
                    }

                    // Written unconditionally, so an empty teacher name leaves just the lecturer
                    // label.
                    helper.setText(R.id.course_item_lv1_username, "主讲老师：" + teacher);

                    Log.e("app", courseChildBean.getLiveState() + "");
                    //直播状态（0：未开始 1：直播中 2.已结束）
                    if (courseChildBean.getLiveState() == 0) {
                        helper.setText(R.id.course_item_lv1_word0, "未开始");
                        helper.setTextColor(R.id.course_item_lv1_word0, mContext.getResources().getColor(R.color.color_999999));
                    } else if (courseChildBean.getLiveState() == 1) {
                        helper.setText(R.id.course_item_lv1_word0, "直播中");
                        helper.setTextColor(R.id.course_item_lv1_word0, mContext.getResources().getColor(R.color.colorPrimary));
                    } else if (courseChildBean.getLiveState() == 2) {
                        helper.setText(R.id.course_item_lv1_word0, "已结束");
                        helper.setTextColor(R.id.course_item_lv1_word0, mContext.getResources().getColor(R.color.color_999999));
                    } else {
                        // Any live state other than 0, 1 or 2 shows "watch replay" in grey.
                        helper.setText(R.id.course_item_lv1_word0, "观看录播");
                        helper.setTextColor(R.id.course_item_lv1_word0, mContext.getResources().getColor(R.color.color_999999));
                    }

                }


                break;
        }
    }
}
