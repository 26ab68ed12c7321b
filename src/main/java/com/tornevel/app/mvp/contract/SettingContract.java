/*
 * Pairs a version check request with a view callback that takes the update data as a String.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;

public interface SettingContract {

    interface View extends BaseView {

        void versionUpdate(String data);

    }

    interface Presenter extends AbstractPresenter<View> {

        //版本更新
        void checkVersion();

    }
}
