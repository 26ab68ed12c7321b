/*
 * Binds comment tags into labels that show each tag's title. Both the background and the text
 * color follow the tag's selected flag. Selected tags get the select drawable and white text, and
 * other tags get the normal drawable and grey text.
 */
package com.tornevel.app.dialog.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.live.CommentTagResponse;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<CommentTagResponse.ResponseBean, BaseViewHolder> {
    public LabelAdapter(List<CommentTagResponse.ResponseBean> datas) {
        super(R.layout.item_label, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentTagResponse.ResponseBean item) {
        TextView label = helper.getView(R.id.tv_item_label);
        label.setText(item.getTitle());

        // Both branches set the background and the color. A recycled view reused for a tag in the
        // other state therefore keeps no styling from its earlier row.
        if (item.isSelected()) {
            label.setBackgroundResource(R.drawable.shape_bg_comment_tag_select);
            label.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            label.setBackgroundResource(R.drawable.shape_bg_comment_tag_normal);
            label.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }
}
