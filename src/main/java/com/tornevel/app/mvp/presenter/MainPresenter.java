/*
 * Checks for an app update. checkVersion requests the server's latest version and compares its
 * code with the number in the installed version name. If the server's code is higher, it passes
 * the download URL to the view. Otherwise it reports that no update is needed. queryMenu has an
 * empty body.
 */
package com.tornevel.app.mvp.presenter;

import android.util.Log;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.user.Version;
import com.tornevel.app.mvp.contract.MainContract;
import com.tornevel.app.utils.ApplyUtil;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    DataManager mDataManager;

    @Inject
    MainPresenter(DataManager manager) {
        this.mDataManager = manager;
    }

    @Override
    public void queryMenu() {

    }

    @Override
    public void checkVersion() {
        // Hides loading before the request is made, and hides it again on a key 0 response with
        // data.
        mView.hiddenLoading();
        addSubscribe(mDataManager.getVersion()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Version>(mView, true) {
                    @Override
                    public void onNext(Version versionResponse) {
                        super.onNext(versionResponse);
                        if (versionResponse.getKey() == 0 && versionResponse.getData() != null) {
                            mView.hiddenLoading();
                            try {
                                String[] split = ApplyUtil.getAppVersionName(ShopApp.getInstance());
                                // Index 1 of the array from getAppVersionName is parsed as the
                                // installed code, and index 0 is shown as the version name. For
                                // example, a server code of 12 against an installed 11 calls
                                // versionUpdate, while 11 or lower shows the dialog. A parse
                                // failure or a shorter array lands in the catch below.
                                Integer platCode = Integer.parseInt(split[1]);
                                Integer lineCode = versionResponse.getData().getCode();
                                Log.e("code", lineCode.toString());
                                if (lineCode > platCode) {
                                    mView.versionUpdate(versionResponse.getData().getUrl());
                                } else {
                                    mView.showDialog("当前是最新版本：v" + split[0] + "，无需更新");
                                }
                            } catch (Exception e) {
                                mView.showDialog("当前是最新版本，无需更新");
                            }
                        } else {
                            // A non-zero key or missing data is also reported as no update, but
                            // through showErrorMsg instead of a dialog.
                            mView.showErrorMsg("当前是最新版本，无需更新");
                        }
                    }
                }));
    }
}
