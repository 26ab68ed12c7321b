/*
 * Shows the pictures picked for an answer, with the last entry reserved as the add slot. Real
 * pictures load from their local path and show a delete button, while the slot hides that button.
 * Taps on the picture view and on the delete button both go to the child-click listener.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.utils.GlideImageUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class AnswerPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public AnswerPicAdapter(@LayoutRes int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        int position = helper.getLayoutPosition();
        helper.addOnClickListener(R.id.item_cancel_order_img);
        helper.addOnClickListener(R.id.iv_pic_delete);
        ImageView view = helper.getView(R.id.item_cancel_order_img);
        // The last item is the "add picture" placeholder
        if (position == getData().size() - 1) {
            // setGone with true makes the view visible and with false removes it, so the slot
            // shows this view and hides the delete button.
            helper.setGone(R.id.item_cancel_order_item, true);
            helper.setGone(R.id.iv_pic_delete, false);
            // An empty path is passed instead of the item's own, so the slot never shows a picked
            // picture. With three items, positions 0 and 1 show pictures and position 2 is the
            // slot.
            GlideImageUtil.loadCenterCropImage(mContext, "", view);
        } else {
            helper.setGone(R.id.iv_pic_delete, true);
            helper.setGone(R.id.item_cancel_order_item, false);
            GlideImageUtil.loadCenterCropImage(mContext, item.getPath(), view);
        }
    }
}
