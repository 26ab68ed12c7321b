/*
 * Holds an address row's item view and runs ButterKnife binding on it, though it declares no bound
 * fields.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder {

    public AddressViewHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }
}
