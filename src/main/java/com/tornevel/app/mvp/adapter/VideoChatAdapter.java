/*
 * Binds video topic comments: author name, text, post time and a circular avatar. When a topic tag
 * is set, the text is prefixed with it.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.widget.glideimageview.GlideImageView;

import java.util.List;

/**
 * 描述: 视频 话题列表
 */
public class VideoChatAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    public VideoChatAdapter(int layoutResId, @Nullable List<CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        helper.setText(R.id.item_video_chat_name,item.getUserName());

        String content = item.getContent();
        String tagName = item.getTagName();

        // A tag of math with content hi produces #math#hi; an empty tag leaves the content
        // unchanged.
        if (!StringUtil.isEmpty(tagName)){
            content = "#"+tagName+"#"+content;
        }

        helper.setText(R.id.item_video_chat_content,content);
        helper.setText(R.id.item_video_chat_time,item.getAddTime());

        GlideImageView item_video_chat_thumb = helper.getView(R.id.item_video_chat_thumb);
        // Unlike TeacherAdapter, the avatar path is appended to the media host before loading.
        item_video_chat_thumb.loadCircleImage("http://media.example"+item.getAvatar());
    }
}
