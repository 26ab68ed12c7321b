/*
 * Loads the LiveReferResponse record for one course with the token and user id that DataManager
 * holds, and passes its data to the LiveContract view only when the response key is 0.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.course.LiveReferResponse;
import com.tornevel.app.mvp.contract.LiveContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {

    DataManager mDataManager;


    @Inject
    LivePresenter(DataManager dataManager){
        this.mDataManager=dataManager;
    }

    @Override
    public void getLiveRefer(String kechengId) {
        // The course id stays a String here and is written, with token and user id, into the map
        // held by ShopApp, which the next statement reads back; the two steps must stay adjacent.
        ShopApp.getInstance().setArrayMap(true,"token",mDataManager.getToken(),"userId",mDataManager.getUserInfo("id"),"kechengId",kechengId);

        addSubscribe(mDataManager.getLiveRefer(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LiveReferResponse>(mView) {
                    @Override
                    public void onNext(LiveReferResponse liveReferResponse) {
                        super.onNext(liveReferResponse);
                        // A nonzero key leaves the view untouched.
                        if (liveReferResponse.getKey()==0){
                            mView.setLiveRefer(liveReferResponse.getLiveReferBean());
                        }
                    }
                }));
    }
}
