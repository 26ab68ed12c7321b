/*
 * Drives a two-level category menu whose group rows (type 0) expand to reveal child rows (type 1).
 * The position of the expanded group is tracked in mExpandItem. handlerExpand collapses the
 * previously open group before the caller expands a new one, and reports how far the tapped
 * position moved.
 */
package com.tornevel.app.mvp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.home.CateMenuBean;
import com.tornevel.app.core.bean.home.CateMenuChildBean;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.glide.GlideUtils;

import java.util.List;

public class HomeMenuAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Adapter position of the last expanded group, or -1 when none has been recorded.
     */
    private int mExpandItem = -1;


    public HomeMenuAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each type maps to its own layout, and every item's getItemType must return one of these
        // two constants for convert to bind it.
        addItemType(TYPE_LEVEL_0, R.layout.list_item_menu_level0);
        addItemType(TYPE_LEVEL_1, R.layout.list_item_menu_level1);

    }

    /**
     * Returns how many rows above pos were removed. If the previous group sat above pos and was
     * open, collapsing it drops its children and pos shifts up by that count. For example, an open
     * group at 1 with 3 children and a tap at 6 returns 3, and mExpandItem becomes 3. Tapping the
     * recorded group again returns 0 and changes nothing.
     */
    public int handlerExpand(int pos) {

        if (mExpandItem == pos) {
            return 0;
        }
        //将上一个展开的item收起
        int size = 0;
        if (mExpandItem >= 0) {
            // The cast is unchecked, so the recorded position must still hold a group row when
            // this runs.
            CateMenuBean menuBean = (CateMenuBean) getData().get(mExpandItem);
            LogUtil.e(mExpandItem + "--" + menuBean.isExpanded() + "--" + pos);
            if (menuBean.isExpanded()) {
                collapse(mExpandItem, true);
                size = mExpandItem < pos ? menuBean.getChildren().size() : 0;
            }
        }
        mExpandItem = pos - size;
        return size;


    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:

                CateMenuBean menuBean = (CateMenuBean) item;

                // The group row's selected state mirrors whether the group is expanded.
                if (menuBean.isExpanded()) {
                    helper.getView(R.id.home_menu_lv0_type).setSelected(true);
                } else {
                    helper.getView(R.id.home_menu_lv0_type).setSelected(false);
                }
                // The image path is appended to a fixed media host, and the default_mine drawable
                // is passed for both trailing arguments.
                GlideUtils.loadImage(mContext, "http://media.example" + menuBean.getImgUrl(),
                        (ImageView) helper.getView(R.id.home_menu_lv0_image),
                        R.mipmap.default_mine, R.mipmap.default_mine);
                helper.setText(R.id.home_menu_lv0_title, menuBean.getTitle());

                break;
            case TYPE_LEVEL_1:

                helper.setText(R.id.home_menu_lv1_content, ((CateMenuChildBean) item).getTitle());
                break;
        }
    }
}
