/*
 * Fetches a consultation URL for a course and hands it to the view. The course id is placed in the
 * shared ShopApp parameter map and read back at once to build the consult request. On key 0 the
 * URL goes to weatchUrl, and any other key shows the server's message as an error.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.AllResponse;
import com.tornevel.app.mvp.contract.CourseListContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

/**
 *  课程咨询
 */
public class CourseListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter {
    DataManager mDataManager;

    @Inject
    public CourseListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }
    @Override
    public void getConsult(String courseId) {
        // Only courseId is sent here; no token or user id is added, unlike in the address calls.
        ShopApp.getInstance().setArrayMap(true,"courseId",courseId);

        addSubscribe(mDataManager.consult(ShopApp.getInstance().getArrayMap()).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<AllResponse>(mView) {
                    @Override
                    public void onNext(AllResponse allResponse) {
                        super.onNext(allResponse);
                        if (allResponse.getKey() == 0) {
                            mView.weatchUrl(allResponse.getUrl());
                        }else {
                            mView.showErrorMsg(allResponse.getMessage());
                        }
                    }
                }));
    }

}
