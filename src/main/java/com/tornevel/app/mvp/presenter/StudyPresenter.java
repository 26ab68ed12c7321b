/*
 * Presenter that checks and binds a card number. checkCard rejects an empty number, then asks the
 * server about it. Key 0 confirms the card, key 400 falls through to bindCard with an empty
 * address, and any other key shows the server message. Both requests take their parameters from
 * the map held by the ShopApp singleton, filled just before the call.
 */
package com.tornevel.app.mvp.presenter;

import android.text.TextUtils;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.mvp.contract.StudyContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class StudyPresenter extends BasePresenter<StudyContract.View> implements StudyContract.Presenter {

    DataManager mDataManager;

    @Inject
    StudyPresenter(DataManager dataManager){
        mDataManager = dataManager;
    }

    @Override
    public void checkCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            mView.showErrorMsg("卡号不能为空");
            return;
        }
        // The parameters are written into the app-wide ShopApp map and read back on the next
        // statement, so nothing may run between these two steps and change the map.
        ShopApp.getInstance().setArrayMap(true,"token", mDataManager.getToken(), "cardNo", cardNo);

        addSubscribe(mDataManager.checkCardNo(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        if (baseResponseV2.getKey() == 0) {
                            mView.checkSuccess(cardNo);
                        } else if (baseResponseV2.getKey() == 400) {
                            // A 400 key triggers binding at once, with an empty addressId.
                            bindCard(cardNo,"");
                        } else {
                            mView.showTip(baseResponseV2.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void bindCard(String cardNo,String addressId) {

        // addrId is sent as given, including the empty string that checkCard passes.
        ShopApp.getInstance().setArrayMap(true,"token", mDataManager.getToken(),
                "addrId",addressId, "cardNo", cardNo);

        addSubscribe(mDataManager.bindCard(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        // The server message is shown on success and on failure alike. bindSuccess
                        // follows only for key 0.
                        mView.showTip(baseResponseV2.getMessage());
                        if (baseResponseV2.getKey() == 0) {
                            mView.bindSuccess();
                        }
                    }
                }));
    }
}
