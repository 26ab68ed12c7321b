/*
 * Holds the views of one top-level category menu row: an image, a title and a second image. The
 * constructor's ButterKnife call fills the three annotated fields from the row's view by resource
 * id.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;

public class CateMenuLe0ViewHolder extends BaseViewHolder {

    @BindView(R.id.home_menu_lv0_image)
    ImageView mHomeMenuLv0Image;
    @BindView(R.id.home_menu_lv0_title)
    TextView mHomeMenuLv0Title;
    @BindView(R.id.home_menu_lv0_type)
    ImageView mHomeMenuLv0Type;

    public CateMenuLe0ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
