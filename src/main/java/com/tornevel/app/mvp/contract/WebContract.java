/*
 * Declares empty view and presenter interfaces that add nothing to BaseView and AbstractPresenter.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;

public interface WebContract {

    interface View extends BaseView{

    }

    interface  Presenter extends AbstractPresenter<View>{

    }


}
