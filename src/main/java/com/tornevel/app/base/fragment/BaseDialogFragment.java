/*
 * Dialog-fragment counterpart of the activity base. onCreateView inflates getLayoutId and binds
 * views. onViewCreated runs initInject, attaches the injected presenter and then calls
 * initEventAndData. onDestroyView detaches the presenter, closes the loading dialog and unbinds.
 * The BaseView callbacks show messages and loading on the host activity, and tokenError clears
 * stored user data and offers a way back to the login page.
 */
package com.tornevel.app.base.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.component.ActivityController;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.dagger.component.DaggerFragmentComponent;
import com.tornevel.app.dagger.component.FragmentComponent;
import com.tornevel.app.dagger.module.FragmentModule;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.utils.CommonUtils;

import javax.inject.Inject;

/**
 * Base for dialog fragments that own a presenter. A subclass's initInject must run component
 * injection, or mPresenter and mDataManager stay null.
 */
public abstract class BaseDialogFragment<T extends AbstractPresenter> extends DialogFragment implements BaseView {

    @Inject
    protected T mPresenter;
    @Inject
    protected DataManager mDataManager;
    /**
     * Held from onCreateView until onDestroyView, which releases the view bindings through it.
     */
    private Unbinder unBinder;
    /**
     * Holds the progress dialog now showing, if any; hiddenLoading cancels it and sets this back
     * to null.
     */
    private ProgressDialog mHHProgressAlertDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs before attachView, and both before initEventAndData.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        // BasePresenter.detachView disposes this presenter's subscriptions and drops its view, so
        // no response reaches views that are about to be unbound.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A progress dialog still showing would otherwise outlive this fragment's view.
        hiddenLoading();
        super.onDestroyView();
        // Unbinder.EMPTY has nothing to release. Nulling the field keeps a repeat call from
        // unbinding twice.
        if (unBinder != null && unBinder != Unbinder.EMPTY) {
            unBinder.unbind();
            unBinder = null;
        }
    }

    /**
     * A new component is built on every call; nothing is cached here.
     */
    public FragmentComponent getFragmentComponent() {
        // Unlike the activity's component, this one also gets a FragmentModule built on this
        // fragment.
        return DaggerFragmentComponent.builder()
                .appComponent(ShopApp.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    /**
     * need init inject dagger component
     */
    protected abstract void initInject();

    /**
     * 获取弹窗的 UI 布局
     *
     * @return 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initEventAndData();

    @Override
    public void showErrorMsg(String errorMsg) {
        // isAdded guards the getActivity() call, which returns null once the fragment is detached.
        if (isAdded())
            CommonUtils.showMessage(getActivity(), errorMsg);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading() {
        // Unlike the activity base, an existing dialog is cancelled and replaced here. Repeated
        // calls therefore leave only the newest dialog showing, and one hiddenLoading still clears
        // it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mHHProgressAlertDialog != null) {
                mHHProgressAlertDialog.cancel();
            }
            mHHProgressAlertDialog = new ProgressDialog(getActivity());
            mHHProgressAlertDialog.setMessage("数据获取中...");
            mHHProgressAlertDialog.show();
        }
    }

    @Override
    public void hiddenLoading() {
        // Does nothing when no dialog is showing, for example in onDestroyView after a load has
        // finished.
        if (mHHProgressAlertDialog != null) {
            mHHProgressAlertDialog.cancel();
            mHHProgressAlertDialog = null;
        }
    }

    @Override
    public void showDialog(String tip) {

    }

    @Override
    public void tokenError(String tip) {
        // Stored user data is cleared before the dialog shows, so it is gone whether or not the
        // user confirms.
        mDataManager.clearUserData();
        ChooseDialogFragment.getInstance(null, null)
                .setMessage(tip)
                .setSingleBtn()
                .setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                    @Override
                    public void confirm() {
                        // Confirming finishes every tracked activity and then starts login.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                        // application context, not an activity.
                        ActivityController.getInstance().removeAllActivity();
                        ShopApp.getInstance()
                                .startActivity(new Intent(ShopApp.getInstance(), LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void cancel() {

                    }
                })
                .show(getActivity().getSupportFragmentManager(), "token_dialog");
    }

    @Override
    public void showTip(String tipMsg) {
        // Only a null activity is checked here, not isAdded as in showErrorMsg.
        if (getActivity() != null)
            CommonUtils.showMessage(getActivity(), tipMsg);
    }
}
