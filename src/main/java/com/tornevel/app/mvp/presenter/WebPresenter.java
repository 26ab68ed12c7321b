/*
 * Declares no methods of its own. It only keeps the DataManager passed to its injected
 * constructor.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.contract.WebContract;

import javax.inject.Inject;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {

    DataManager mDataManager;

    @Inject
    WebPresenter(DataManager dataManager){
        mDataManager = dataManager;
    }
}
