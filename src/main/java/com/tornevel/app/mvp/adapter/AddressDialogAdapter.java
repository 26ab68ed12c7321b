/*
 * Fills a row of the address picker dialog from an address record. Unlike the address list, it
 * registers no child clicks, so taps reach only the adapter's item-click listener.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.user.AddressBean;
import com.tornevel.app.mvp.adapter.viewholder.AddressViewHolder;

import java.util.List;

public class AddressDialogAdapter extends BaseQuickAdapter<AddressBean, AddressViewHolder> {
    public AddressDialogAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(AddressViewHolder helper, AddressBean item) {
        helper.setText(R.id.dialog_address_name, item.getAcceptName());
        helper.setText(R.id.dialog_address_phone, item.getMobile());
        helper.setText(R.id.dialog_address_details, item.getArea() + item.getAddress());
        // The indicator is selected only for isDefault equal to 1. Any other value clears it on
        // every bind.
        helper.getView(R.id.dialog_address_iv).setSelected(item.getIsDefault() == 1);
    }
}
