/*
 * Base fragment for presenter-driven screens. onViewCreated first runs the subclass's initInject;
 * if that set mPresenter, it then attaches this fragment to the presenter as its view.
 * onDestroyView detaches the fragment and closes any loading dialog before the views go away. The
 * BaseView callbacks show messages through CommonUtils and keep at most one progress dialog in a
 * field. On a token error they clear stored user data and show a single button that empties the
 * activity stack and opens the login screen. getFragmentComponent supplies the Dagger component
 * used for injection.
 */
package com.tornevel.app.base.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.app.R;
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

public abstract class BaseMVPFragment<T extends AbstractPresenter> extends AbstractSimpleFragment implements BaseView {

    @Inject
    protected T mPresenter;
    @Inject
    protected DataManager mDataManager;
    /**
     * Default of 10, and not final, so a subclass may assign its own value.
     */
    protected int PAGESIZE = 10;
    private ProgressDialog mHHProgressAlertDialog;

    public BaseMVPFragment(){}

    /**
     * need init inject dagger component
     */
    protected abstract void initInject();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection has to come first: until initInject runs, mPresenter is still null, and with a
        // null presenter no view is attached.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released from this fragment before the loading dialog is closed and the
        // view hierarchy is torn down.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        hiddenLoading();
        super.onDestroyView();
    }

    /**
     * Each call builds a new component from the application-wide component plus a module wrapping
     * this fragment.
     */
    public FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(ShopApp.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (isAdded())
            CommonUtils.showMessage(_mActivity, errorMsg);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading() {
        if (!getActivity().isFinishing()) {
            // Each call cancels any earlier dialog before creating a new one, so hiddenLoading
            // cancels the only one shown.
            if (mHHProgressAlertDialog != null) {
                mHHProgressAlertDialog.cancel();
            }
            mHHProgressAlertDialog = new ProgressDialog(_mActivity);
            mHHProgressAlertDialog.setMessage("数据获取中...");
            mHHProgressAlertDialog.show();
        }
    }

    @Override
    public void hiddenLoading() {
        // Nulling the field makes a second call do nothing, such as the one in onDestroyView after
        // an explicit hide.
        if (mHHProgressAlertDialog  != null) {
            mHHProgressAlertDialog.cancel();
            mHHProgressAlertDialog = null;
        }
    }

    @Override
    public void showDialog(String tip) {

    }

    @Override
    public void tokenError(String tip) {
        // Stored user data is cleared before the dialog appears, so it is gone even if the user
        // never presses the button.
        mDataManager.clearUserData();
        ChooseDialogFragment.getInstance(null,null)
                .setMessage(tip)
                .setSingleBtn()
                .setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                    @Override
                    public void confirm() {
                        // Every tracked activity is removed first. FLAG_ACTIVITY_NEW_TASK is
                        // required because the login screen is started from the application
                        // context, not from an activity.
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
        if (getActivity() != null)
            CommonUtils.showMessage(getActivity(), tipMsg);
    }

    public View getEmptyView(@DrawableRes int img, String text) {
        View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.download_empty, null);
        ImageView empty_thumb = emptyView.findViewById(R.id.empty_thumb);
        TextView empty_text = emptyView.findViewById(R.id.empty_text);
        // Zero means no image was given and null means no text; for example, getEmptyView(0, null)
        // shows the default icon and the default text.
        if (img != 0) {
            empty_thumb.setImageResource(img);
        } else {
            empty_thumb.setImageResource(R.mipmap.ic_handout_empty);
        }
        if (text != null) {
            empty_text.setText(text);
        } else {
            empty_text.setText("暂无内容");
        }
        return emptyView;
    }


}
