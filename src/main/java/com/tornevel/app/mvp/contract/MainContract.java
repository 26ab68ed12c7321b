/*
 * Pairs requests for the category menu and a version check with view callbacks that take the
 * CateMenuBean list and a version update URL.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.home.CateMenuBean;

import java.util.List;

public interface MainContract {
    interface View extends BaseView {

        //设置数据
        void setAdapterData(List<CateMenuBean> data);

        void versionUpdate(String url);

    }

    interface Presenter extends AbstractPresenter<View> {

        void queryMenu();

        //版本更新
        void checkVersion();
    }
}
