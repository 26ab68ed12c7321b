/*
 * Screen with a single login button: clicking it starts LoginActivity from the application context
 * and finishes this screen. FLAG_ACTIVITY_NEW_TASK is added because Android needs it when an
 * activity is started from a non-activity context. MinePresenter is only the injected presenter
 * type, and initEventAndData sets nothing up.
 */
package com.tornevel.app.mvp.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.mvp.presenter.MinePresenter;
import com.tornevel.app.mvp.ui.login.LoginActivity;

public class InvalidActivity extends BaseMVPActivity<MinePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @OnClick(R.id.login_btn_login)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.login_btn_login) {
            ShopApp.getInstance()
                    .startActivity(new Intent(ShopApp.getInstance(), LoginActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }
}
