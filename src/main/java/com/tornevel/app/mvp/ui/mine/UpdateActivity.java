/*
 * Change-password screen that reuses MinePresenter through the MineContract.View interface. On
 * setup it titles the toolbar and starts a security key request. The save button then passes the
 * old, new and repeated passwords to updatePsd, and the presenter ends the screen through
 * closeActivity. Of the contract's callbacks, only closeActivity does anything here, so profile,
 * image, province and school results are ignored.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceBean;
import com.tornevel.app.core.bean.user.SchoolBean;
import com.tornevel.app.mvp.contract.MineContract;
import com.tornevel.app.mvp.presenter.MinePresenter;

import java.util.List;

/**
 * 修改密码
 */
public class UpdateActivity extends BaseMVPActivity<MinePresenter> implements MineContract.View {
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.update_et_old)
    EditText mUpdateEtOld;
    @BindView(R.id.update_et_psd)
    EditText mUpdateEtPsd;
    @BindView(R.id.update_et_confirm)
    EditText mUpdateEtConfirm;
    @BindView(R.id.update_btn_save)
    TextView mUpdateBtnSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar, mAllToolbarTitle, "修改密码");
        // Requested once during setup. This class neither receives nor stores the key, and nothing
        // here waits for it before save can be pressed.
        mPresenter.getSecurityKey();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @OnClick({R.id.iv_back, R.id.update_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon goes through onBackPressedSupport instead of calling finish()
                // directly.
                onBackPressedSupport();
                break;
            case R.id.update_btn_save:
                // All three values are only trimmed, so " abc " becomes "abc". No check is made
                // here that the new and repeated passwords match or that any field is filled in.
                String old = mUpdateEtOld.getText().toString().trim();
                String psd = mUpdateEtPsd.getText().toString().trim();
                String again = mUpdateEtConfirm.getText().toString().trim();
                mPresenter.updatePsd(old, psd, again);
                break;
            default:
                break;
        }
    }

    @Override
    public void closeActivity() {
        // This is the presenter's only way to end this screen, and it just finishes the activity.
        finish();
    }

    @Override
    public void loadImage(String url) {

    }

    @Override
    public void getMineDataSuccess(MineDataBean mineDataBean) {

    }

    @Override
    public void initUserData() {

    }

    @Override
    public void setProvince(List<ProvinceBean> provinceBeans) {

    }

    @Override
    public void setSchool(List<SchoolBean> schoolBeans) {

    }
}
