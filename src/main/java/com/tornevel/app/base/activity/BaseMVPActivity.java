package com.tornevel.app.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.component.ActivityController;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.dagger.component.ActivityComponent;
import com.tornevel.app.dagger.component.DaggerActivityComponent;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.utils.CommonUtils;

import javax.inject.Inject;

/**
 * Base for activities that own a presenter. A subclass's initInject must run component injection,
 * or mPresenter and mDataManager stay null.
 */
public abstract class BaseMVPActivity<T extends AbstractPresenter> extends AbstractSimpleActivity implements BaseView {

    @Inject
    protected T mPresenter;
    @Inject
    protected DataManager mDataManager;
    private ProgressDialog mHHProgressAlertDialog;

    /**
     * need init inject dagger component
     */
    protected abstract void initInject();

    @Override
    protected void onViewCreated() {
        // Injection runs before attachView, so the presenter attached is the one just injected.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching first stops the presenter's requests from reaching a closing page.
            mPresenter.detachView();
        }
        hiddenLoading();
        super.onDestroy();
    }

    /**
     * A new component is built on every call; nothing is cached here.
     */
    public ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(ShopApp.getAppComponent())
                .build();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (!isFinishing())
            CommonUtils.showMessage(this, errorMsg);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading() {
        // One dialog serves overlapping requests, so a single hiddenLoading always clears it.
        if (!isFinishing() && mHHProgressAlertDialog == null) {
            mHHProgressAlertDialog = new ProgressDialog(this);
            mHHProgressAlertDialog.setMessage("数据获取中...");
            mHHProgressAlertDialog.show();
        }
    }

    @Override
    public void hiddenLoading() {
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
                        ActivityController.getInstance().removeAllActivity();
                        ShopApp.getInstance()
                                .startActivity(new Intent(ShopApp.getInstance(), LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void cancel() {

                    }
                })
                .show(getSupportFragmentManager(), "token_dialog");
    }

    @Override
    public void showTip(String tipMsg) {
        if (!isFinishing())
            CommonUtils.showMessage(this, tipMsg);
    }
}
