/*
 * Declares the address screen's two sides. The view callbacks show, append and remove delivery
 * addresses. The presenter requests cover paged loading, refresh, insert, update and delete.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.user.AddressBean;

import java.util.List;

public interface AddressContract {

    interface View extends BaseView {

        void setLoadMoreUi(boolean isLoad);

        void uiComplete();

        //设置地址选择框
        void initAddressPicker();

        //设置数据
        void setAddressData(List<AddressBean> data);

        void addAddressData(List<AddressBean> data);

        //修改、新增收货地址成功,关闭页面
        void closeActivity();

        /**
         * Takes only a list position, while delAddress carries both an address id and a position.
         */
        void removeItem(int position);
    }

    /**
     * Presenter side, typed to this contract's View through AbstractPresenter.
     */
    interface Presenter extends AbstractPresenter<View> {

        void loadAddress();

        void refreshAddress();

        /**
         * showLoadingDialog is a boxed Boolean, not a primitive.
         */
        void queryAddress(Boolean showLoadingDialog, int pageSize);

        /**
         * Overload with no page size; queryAddress(Boolean, int) is the variant that takes one.
         */
        void queryAddress(Boolean showDialog);

        //更新收货地址
        void updateAddress(String id, String acceptName, String province, String city, String area,
                           String address, String mobile, String isDefault);

        //添加收货地址
        void insertAddress(String acceptName, String province, String city, String area,
                           String address, String mobile, String isDefault);

        //删除收货地址
        void delAddress(int addressId, int position);

    }
}
