/*
 * Presenter contract: bind a BaseView with attachView and release it with detachView.
 */
package com.tornevel.app.base.presenter;

import com.tornevel.app.base.view.BaseView;

public interface AbstractPresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();

}
