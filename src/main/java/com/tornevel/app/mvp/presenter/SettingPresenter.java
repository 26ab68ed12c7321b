/*
 * Asks the server for the latest app version and tells the view whether to update. checkVersion
 * compares the server's integer code with the local code from ApplyUtil. It then either passes the
 * download URL to the view or shows an up-to-date dialog.
 */
package com.tornevel.app.mvp.presenter;

import android.util.Log;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.user.Version;
import com.tornevel.app.mvp.contract.SettingContract;
import com.tornevel.app.utils.ApplyUtil;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    DataManager mDataManager;

    @Inject
    SettingPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void checkVersion() {
        addSubscribe(mDataManager.getVersion()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Version>(mView, false) {
                    @Override
                    public void onNext(Version versionResponse) {
                        super.onNext(versionResponse);
                        // A non-zero key or missing data goes to the else branch, which reports
                        // up-to-date as an error message; hiddenLoading is called only on this
                        // path.
                        if (versionResponse.getKey() == 0&&versionResponse.getData()!=null) {
                            mView.hiddenLoading();
                            try {
                                String[]codes= ApplyUtil.getAppVersionName(ShopApp.getInstance());
                                // codes[1] is parsed as the local integer code and codes[0] is the
                                // name shown in the dialog; a parse failure, a short array or any
                                // other exception goes to the catch, which shows the dialog
                                // without a name.
                                Integer loc= Integer.parseInt(codes[1]);
                                Integer line=versionResponse.getData().getCode();
                                Log.e("code",line.toString());
                                // Example: local codes {"1.2.0", "12"} with server code 13 calls
                                // versionUpdate, while server code 12 shows the dialog with
                                // "v1.2.0".
                                if(line>loc) {
                                    mView.versionUpdate(versionResponse.getData().getUrl());
                                }else
                                    mView.showDialog("当前是最新版本："+"v"+codes[0]+"，无需更新");
                            }catch (Exception e){
                                mView.showDialog("当前是最新版本，无需更新");
                            }
                        } else {
                            mView.showErrorMsg("当前是最新版本，无需更新");
                        }
                    }
                })
        );
    }
}
