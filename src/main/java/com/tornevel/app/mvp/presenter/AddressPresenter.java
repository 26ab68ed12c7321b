/*
 * Drives the address screens: it loads the user's address list page by page, and adds, edits and
 * deletes addresses, passing each result to the view. Each request fills the app-wide parameter
 * map in ShopApp with the token, the user id and the call's own fields, then reads the map back at
 * once to build the DataManager request, so those two steps must stay together. The list calls
 * share mCurrentPage, mLastPage and mSize. The refresh and load methods set the page, then
 * queryAddress sends it and, on failure, rolls the page back to the last one that loaded.
 */
package com.tornevel.app.mvp.presenter;

import android.text.TextUtils;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.user.AddressResponse;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.mvp.contract.AddressContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

/**
 *  地址
 */
public class AddressPresenter extends BasePresenter<AddressContract.View>
        implements AddressContract.Presenter {

    /**
     * Page to request next. loadAddress increments it before the call and refreshAddress resets it
     * to 1. mLastPage holds the last page that loaded successfully.
     */
    private int mCurrentPage = 1; //当前页码
    private int mLastPage = 1;  //上一次请求的页码
    /**
     * Rows per page. It stays at 10 until queryAddress(Boolean, int) replaces it, and the new size
     * then holds for later load and refresh calls too.
     */
    private int mSize = 10;  //每页条数
    DataManager mDataManager;

    @Inject
    AddressPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 获取地址列表
     * @param showDialog 是否加载弹框
     */
    @Override
    public void queryAddress(Boolean showDialog) {
        // pageNum is read from mCurrentPage at this moment, so callers must set the page before
        // calling; the token and userId are taken from DataManager on every call.
        ShopApp.getInstance().setArrayMap(true,
                "token", mDataManager.getToken(),
                "userId", mDataManager.getUserInfo("id"),
                "pageNum", mCurrentPage,
                "pageSize", mSize);

        // The map is read back straight after it is filled, because ShopApp holds one map shared
        // by every request built this way; the subscription is registered with addSubscribe.
        addSubscribe(mDataManager.queryAddress(ShopApp.getInstance().getArrayMap()).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<AddressResponse>(mView, showDialog) {
                    @Override
                    public void onNext(AddressResponse addressResponse) {
                        super.onNext(addressResponse);
                        // uiComplete runs before any check, so the view's loading state ends on
                        // both success and failure; onError does the same.
                        mView.uiComplete();
                        // A nonzero key or a missing body counts as failure and rolls the page
                        // back. For example, with page 2 loaded, loadAddress asks for page 3; if
                        // that fails, mCurrentPage returns to 2, so the next load asks for page 3
                        // again.
                        if (addressResponse.getKey() != 0 || addressResponse.getAddressResponse() == null) {
                            mCurrentPage = mLastPage;
                            mView.showErrorMsg("获取地址列表失败");
                            return;
                        }
                        // Only at this point is the requested page recorded as the last good one.
                        mLastPage = mCurrentPage;
                        // Load more stays enabled while the page number the server reports differs
                        // from its total page count; a reported number equal to totalPages turns
                        // it off.
                        if (addressResponse.getKey() == 0) {
                            //判断是否加载更多
                            mView.setLoadMoreUi(addressResponse.getAddressResponse().getNumber() != addressResponse.getAddressResponse().getTotalPages());
                        }
                        // Page 1 replaces the shown list, as after a refresh; any later page is
                        // appended to it.
                        if (mCurrentPage == 1) {
                            mView.setAddressData(addressResponse.getAddressResponse().getContent());
                        } else {
                            mView.addAddressData(addressResponse.getAddressResponse().getContent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mCurrentPage = mLastPage;
                        mView.uiComplete();
                    }
                }));
    }

    /**
     * 从第一页重新获取地址列表
     * @param showLoadingDialog 是否显示加载框
     * @param pageSize 获取数据条数
     */
    @Override
    public void queryAddress(Boolean showLoadingDialog , int pageSize) {
        // Restarts from page 1 with a new size. The size stays in mSize, so queryAddress(true, 20)
        // followed by loadAddress asks for page 2 with pageSize 20.
        mCurrentPage = 1;
        mSize = pageSize;
        queryAddress(showLoadingDialog );
    }

    /**
     * 修改地址
     */
    @Override
    public void updateAddress(String id , String acceptName, String province, String city , String area,
                      String address , String mobile ,String defAddr) {
        // Sends the address id along with the edited fields. insertAddress builds the same keys
        // without id and calls the same editUserAddr endpoint; no field is checked here.
        ShopApp.getInstance().setArrayMap(true, "token", mDataManager.getToken(),
                "userId", mDataManager.getUserInfo("id"),"id",id,
                "acceptName",acceptName,"province",province,"city",city,"area",area,
                "address",address,
                "mobile" , mobile,"isDefault",defAddr);

        addSubscribe(mDataManager.editUserAddr(ShopApp.getInstance().getArrayMap()).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onNext(BaseResponseV2 s) {
                        super.onNext(s);

                        // The server's message is shown whether or not the edit succeeded; the
                        // screen closes only on key 0.
                        mView.showTip(s.getMessage());

                        if (s.getKey() == 0) {
                             mView.closeActivity();
                        }
                    }
                }));
    }

    /**
     * 添加地址
     */
    @Override
    public void insertAddress(String acceptName, String province, String city, String area, String address, String mobile ,String defAddr) {
        // Fields are checked in this order, and only the first empty one is reported. City and
        // area are not checked, so they are sent as given.
        if (TextUtils.isEmpty(acceptName)) {
            mView.showErrorMsg("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(province)) {
            mView.showErrorMsg("请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            mView.showErrorMsg("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            mView.showErrorMsg("请输入手机号码");
            return;
        }
        ShopApp.getInstance().setArrayMap(true,
                "token", mDataManager.getToken(),
                "userId", mDataManager.getUserInfo("id"),
                "acceptName", acceptName,
                "province", province,
                "city", city,
                "area", area,
                "address", address,
                "mobile", mobile,
                "isDefault", defAddr);

        addSubscribe(mDataManager.editUserAddr(ShopApp.getInstance().getArrayMap()).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onNext(BaseResponseV2 s) {
                        super.onNext(s);

                        mView.showTip(s.getMessage());

                        if (s.getKey() == 0) {
                             mView.closeActivity();
                        }
                    }
                }));
    }

    /**
     * 删除地址
     */
    @Override
    public  void delAddress(int id , int pos) {
        // The server key here is addrId, unlike the id key used by updateAddress.
        ShopApp.getInstance().setArrayMap(true, "token", mDataManager.getToken(),
                "userId", mDataManager.getUserInfo("id"),"addrId",id);

        addSubscribe(mDataManager.delUserAddr(ShopApp.getInstance().getArrayMap()).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onNext(BaseResponseV2 s) {
                        super.onNext(s);

                        mView.showTip(s.getMessage());

                        if (s.getKey() == 0) {
                               // pos is the list position captured when the call was made, so it
                               // must still point at the deleted address when the response
                               // arrives.
                               mView.removeItem(pos);
                        }
                    }
                }));
    }


    @Override
    public void refreshAddress() {
        mCurrentPage = 1;
        queryAddress(false);
    }

    @Override
    public void loadAddress() {
        // If this load fails, the failure branch or onError in queryAddress undoes the increment.
        mCurrentPage++;
        queryAddress(false);
    }

}
