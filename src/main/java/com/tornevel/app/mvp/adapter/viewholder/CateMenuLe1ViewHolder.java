/*
 * Holds the single text view of a second-level category menu row, which the ButterKnife call in
 * the constructor fills.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;

public class CateMenuLe1ViewHolder extends BaseViewHolder {

    @BindView(R.id.home_menu_lv1_content)
    TextView mHomeMenuLv1Content;

    public CateMenuLe1ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
