/*
 * Drives the registration screen. It loads an image code and checks the phone and image code
 * before asking LoginPresenter for a registration SMS code. It then submits the account, both
 * passwords and the SMS code. The presenter replies through LoginContract.View: codeUI starts the
 * resend countdown and sets didSendCode, which the register button needs, and registerSuccess
 * closes the screen. The login, password recovery and getSecCodeSuccess callbacks are empty here.
 * A picker fills the ages field with one of five year labels.
 */
package com.tornevel.app.mvp.ui.login;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.mvp.contract.LoginContract;
import com.tornevel.app.mvp.presenter.LoginPresenter;
import com.tornevel.app.utils.RegularUtils;
import com.tornevel.app.utils.TimerUtils;
import com.utils.picker.picker.SinglePicker;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.logo) ImageView mLogo;
    @BindView(R.id.register_et_account) EditText mRegisterEtAccount;
    @BindView(R.id.register_ages) TextView mRegisterAges;
    @BindView(R.id.register_et_psd) EditText mRegisterEtPsd;
    @BindView(R.id.register_et_confirm_psd) EditText mRegisterEtConfirmPsd;
    @BindView(R.id.register_btn_register) TextView mRegisterBtnRegister;
    @BindView(R.id.register_btn_login) TextView mRegisterBtnLogin;
    @BindView(R.id.all_toolbar) Toolbar mAllToolbar;
    @BindView(R.id.all_toolbar_title) TextView mAllToolbarTitle;
    @BindView(R.id.register_et_code) EditText mRegisterEtCode;
    @BindView(R.id.register_btn_code) TextView mRegisterBtnCode;
    @BindView(R.id.register_img_code) ImageView mLoginImgCode;
    @BindView(R.id.register_et_img_code) EditText mLoginEtImgCode;

    /**
     * Set by codeUI and never cleared, so once a code was sent, registration can be submitted for
     * the rest of this instance.
     */
    boolean didSendCode = false;
    /**
     * Value from setGraphicState, sent with the image code in sendRegCode. It is null before that
     * callback runs.
     */
    private String graphicState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initEventAndData() {
        mAllToolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        setToolBar(mAllToolbar, mAllToolbarTitle, "注册");
        // Loads an image code into register_img_code at start; tapping the image reloads it.
        updateImgCode();
    }

    @OnClick({R.id.iv_back, R.id.register_btn_login, R.id.register_btn_register, R.id.register_btn_code, R.id.register_ages, R.id.register_img_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.register_btn_login:
                // Finishes instead of starting a login screen, so the user returns to whatever
                // screen opened this one.
                finish();
                break;
            case R.id.register_btn_register: {
                // Only the sent-code flag is checked here; account, code and both passwords go to
                // the presenter trimmed but unchecked.
                if (!didSendCode) {
                    showErrorMsg("您还未发送验证码");
                    return;
                }
                String account = mRegisterEtAccount.getText().toString().trim();
                String code = mRegisterEtCode.getText().toString().trim();
                String password = mRegisterEtPsd.getText().toString().trim();
                // The confirm field goes in as the second password, and the last argument is an
                // empty string.
                mPresenter.userRegister(account, password, mRegisterEtConfirmPsd.getText().toString().trim(), code, "");
                break;
            }
            case R.id.register_btn_code: {

                String phone = mRegisterEtAccount.getText().toString().trim();
                String iCode = mLoginEtImgCode.getText().toString().trim();

                // The phone format is checked before the image code, and both must pass before
                // sendRegCode is called.
                if (!RegularUtils.isMobileNo(phone)) {
                    showErrorMsg("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(iCode)) {
                    showErrorMsg("请输入图形验证码");
                    return;
                }
                mPresenter.sendRegCode(phone, graphicState, iCode);
                break;
            }
            case R.id.register_ages:
                chooseYears();
                break;
            case R.id.register_img_code:
                updateImgCode();
                break;
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    private void chooseYears() {
        // The value at index 0 of getSystemData() is the base number. Five labels cover base to
        // base+4, each with the same fixed suffix; for base N they read N, N+1 and so on up to
        // N+4.
        int year = TimerUtils.getSystemData()[0];
        String[] years = new String[5];
        for (int i = 0; i < 5; i ++) {
            years[i] = String.valueOf(year + i) + "年12月";
        }

        SinglePicker<String> picker = new SinglePicker<>(this, years);
        picker.setLineColor(ContextCompat.getColor(this, R.color.color_dddddd));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        picker.setSelectedTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        picker.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.color_dddddd));
        picker.setItemMatch();
        // The chosen label text is copied into the ages field; the index is not used.
        picker.setOnItemPickListener((index, item) -> mRegisterAges.setText(item));
        picker.show();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void codeUI() {
        // Unlike the login screen, the loading indicator is not hidden here. The countdown emits 0
        // to 179 a second apart, showing 180 down to 1, and completion re-enables the button and
        // restores its label.
        didSendCode = true;
        mRegisterBtnCode.setEnabled(false);
        mCompositeDisposable.add(Flowable.intervalRange(0, 180, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> mRegisterBtnCode.setText(String.format(getString(R.string.code_again), String.valueOf(180 - aLong))))
                .doOnComplete(() -> {
                    mRegisterBtnCode.setEnabled(true);
                    mRegisterBtnCode.setText(getString(R.string.get_code));
                })
                .subscribe());

    }

    @Override
    public void registerSuccess() {
        // Closing the screen is the whole success handling; nothing is passed back to the caller.
        finish();
    }

    @Override
    public void findBackSuccess() {

    }

    @Override
    public void getSecCodeSuccess(String phone, String secCode) {

    }

    private void updateImgCode() {
        mPresenter.updateImgCode(mLoginImgCode);
    }

    @Override
    public void setGraphicState(String state) {
        // Each call replaces the previous value, so sendRegCode uses the one from the most recent
        // call.
        this.graphicState = state;
    }
}
