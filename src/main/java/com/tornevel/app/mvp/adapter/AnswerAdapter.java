/*
 * Binds each answer in a course Q&A list: author name, text, time, a circular avatar, an optional
 * teacher reply with its label highlighted, and a horizontal strip of attached images. Each bind
 * builds a fresh AnswerImageAdapter for that row's attachments and routes its item clicks back to
 * the outer row. Through OnImageClickListener the host therefore learns which answer's images were
 * tapped, not which image.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.utils.CommonUtils;
import com.tornevel.app.widget.glideimageview.GlideImageView;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<AnswerBean.ResponseBean.ContentBean, BaseViewHolder> {
    private OnImageClickListener mListener;

    public AnswerAdapter(int layoutResId, @Nullable List<AnswerBean.ResponseBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean.ResponseBean.ContentBean item) {
        // Captured once at bind time so the inner image click handler can report the outer row's
        // position.
        final int adapterPosition = helper.getAdapterPosition();
        helper.addOnClickListener(R.id.rv_images);
        helper.addOnClickListener(R.id.tv_teacher_answer);
        helper.setText(R.id.item_video_chat_name, item.getUserName());
        helper.setText(R.id.item_video_chat_content, item.getContent());
        helper.setText(R.id.item_video_chat_time, item.getAddTime());
        GlideImageView item_video_chat_thumb = helper.getView(R.id.item_video_chat_thumb);
        // The avatar path from the record is appended to a fixed host prefix to form the full
        // image address.
        item_video_chat_thumb.loadCircleImage("http://oss.example" + item.getAvatar());
        TextView tv_teacher_answer = helper.getView(R.id.tv_teacher_answer);
        // Only isReply equal to 1 shows the reply. Any other value hides the view, so a recycled
        // row does not keep an earlier reply.
        if (item.getIsReply() == 1) {
            tv_teacher_answer.setVisibility(View.VISIBLE);
            // The reply text starts with the label "Teacher reply:". The same label is passed as
            // the part to highlight, with no click handler.
            String text = "老师回复：" + item.getReplyContent();
            CommonUtils.setTextHighLightWithClick(tv_teacher_answer, text,
                    "老师回复：", null);
        } else {
            tv_teacher_answer.setVisibility(View.GONE);
        }
        List<AnswerBean.ResponseBean.ContentBean.AttachBean> attachList = item.getAttachList();

        RecyclerView rv_images = helper.getView(R.id.rv_images);
        AnswerImageAdapter answerImageAdapter = new AnswerImageAdapter(R.layout.item_answer_image, attachList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_images.setLayoutManager(linearLayoutManager);
        rv_images.setAdapter(answerImageAdapter);

        // A click on any image reports the position of the enclosing answer item
        answerImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (mListener != null) {
                    mListener.onItemChildRvClickListener(adapterPosition);
                }

            }
        });

    }


    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for taps inside a row's image strip. The argument is the position of the answer
     * row, not of the tapped image.
     */
    public interface OnImageClickListener {
        public void onItemChildRvClickListener(int originalPosition);
    }

}
