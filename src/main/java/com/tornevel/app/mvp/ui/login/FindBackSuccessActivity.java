/*
 * Confirmation screen shown after password recovery. The back icon leaves the usual way. The login
 * button posts a FORGOT_PASSWORD_SUCCESS event on the event bus, so subscribers elsewhere can
 * react, and then closes this screen.
 */
package com.tornevel.app.mvp.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.AbstractSimpleActivity;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

public class FindBackSuccessActivity extends AbstractSimpleActivity {
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.btn_back_login)
    TextView btnBackLogin;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_back_success;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar, mAllToolbarTitle, "找回密码");
    }

    @OnClick({R.id.iv_back, R.id.btn_back_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.btn_back_login:
                // The event is posted before the screen is closed.
                EventBusUtils.sendEvent(new EventBusEvent<>(EventConfig.FORGOT_PASSWORD_SUCCESS));
                finishCurrentAty(mContext);
                break;
        }
    }
}
