/*
 * Binds each address record to a row of the address list, filling name, phone and full address and
 * marking the default one. Taps on the edit, delete and tag views are passed to the adapter's
 * child-click listener.
 */
package com.tornevel.app.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.user.AddressBean;
import com.tornevel.app.mvp.adapter.viewholder.AddressViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, AddressViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(AddressViewHolder helper, AddressBean item) {
        helper.setText(R.id.address_name, item.getAcceptName());
        helper.setText(R.id.address_phone, item.getMobile());
        // The full address is the area text followed directly by the street address, with no
        // separator between them.
        helper.setText(R.id.address_details, item.getArea() + item.getAddress());
        // The tag is selected only when isDefault equals 1. Any other value clears it, which also
        // resets a recycled row.
        helper.getView(R.id.address_tag).setSelected(item.getIsDefault() == 1);
        helper.addOnClickListener(R.id.address_btn_edit);
        helper.addOnClickListener(R.id.address_btn_del);
        helper.addOnClickListener(R.id.address_tag);
    }
}
