package com.tornevel.app.base.presenter;

import android.app.Activity;

import com.tornevel.app.base.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 View，管理本 Presenter 发出的订阅，detachView 时取消（页面关闭中发出的除外）。
 */
public class BasePresenter<T extends BaseView> implements AbstractPresenter<T> {

    /**
     * 每页条数
     */
    protected int PAGESIZE = 10;

    protected T mView;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Disposing first means no response arrives after the view is gone.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        this.mView = null;
    }

    /**
     * 加入订阅，detachView 时取消
     */
    protected void addSubscribe(Disposable disposable) {
        // A request sent while its page is closing (a report on leaving) is let finish.
        if (mView instanceof Activity && ((Activity) mView).isFinishing()) return;
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
}
