/*
 * Password recovery screen. On start it asks the presenter to load a graphic captcha into
 * mLoginImgCode, and it also fetches the security key if LoginActivity's shared rsaKey is still
 * null. To send a verification code, the user enters a valid phone number and the captcha text.
 * codeUI then marks the code as sent and runs a countdown on the code button. The submit button
 * passes the account, new password and code to the presenter. findBackSuccess opens the success
 * screen and finishes this one.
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class BackActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.back_et_account)
    EditText mBackEtAccount;
    @BindView(R.id.back_et_code)
    EditText mBackEtCode;
    @BindView(R.id.back_btn_code)
    TextView mBackBtnCode;
    @BindView(R.id.back_et_psd)
    EditText mBackEtPsd;
    @BindView(R.id.back_btn_register)
    TextView mBackBtnRegister;
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.login_et_img_code)
    EditText mLoginEtImgCode;
    @BindView(R.id.login_img_code)
    ImageView mLoginImgCode;


    /**
     * Token set through setGraphicState and sent with the captcha text in sendFindCode. It stays
     * null until the presenter supplies one.
     */
    private String graphicState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findback;
    }

    /**
     * Set only in codeUI and never reset, so after one code has been sent the submit button stays
     * usable, even after the countdown ends.
     */
    boolean didSendCode = false;

    @Override
    protected void initEventAndData() {
        mAllToolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        setToolBar(mAllToolbar, mAllToolbarTitle, "找回密码");
        updateImgCode();
        // rsaKey is a static field on LoginActivity and is shared across screens, so the key is
        // requested only while it is still unset.
        if (LoginActivity.rsaKey == null)
            mPresenter.getSecurityKey();
    }

    @OnClick({R.id.iv_back, R.id.back_btn_code, R.id.back_btn_register, R.id.login_img_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.back_btn_code:
                String phone = mBackEtAccount.getText().toString().trim();
                String iCode = mLoginEtImgCode.getText().toString().trim();
                // Checks run in order and the first one that fails shows its message and returns,
                // so the presenter is called only with a valid phone number and non-empty captcha
                // text.
                if (!RegularUtils.isMobileNo(phone)) {
                    showErrorMsg("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(iCode)) {
                    showErrorMsg("请输入图形验证码");
                    return;
                }
                mPresenter.sendFindCode(phone, graphicState, iCode);
                break;
            case R.id.back_btn_register:
                // Submitting is blocked until codeUI has run at least once.
                if (!didSendCode) {
                    showErrorMsg("您还未发送验证码");
                    return;
                }
                String account = mBackEtAccount.getText().toString().trim();
                String code = mBackEtCode.getText().toString().trim();
                String psd = mBackEtPsd.getText().toString().trim();

                // The same password value fills two parameters, since the screen has no separate
                // confirmation field. An empty code or password is not checked here.
                mPresenter.userBackPsd(account, psd, psd, code);
                break;
            case R.id.login_img_code:
                updateImgCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void codeUI() {
        didSendCode = true;
        // Disabling the button stops further sends while the countdown runs.
        mBackBtnCode.setEnabled(false);
        // 180-second countdown before the code button is enabled again
        mCompositeDisposable.add(Flowable.intervalRange(0L, 180L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())

                .doOnNext(elapsed -> mBackBtnCode.setText(String.format(getString(R.string.code_again), String.valueOf(180L - elapsed))))
                .doOnComplete(() -> {
                    // intervalRange emits 0 through 179, one value per second, starting at once.
                    // The label therefore counts from 180 down to 1. After the last tick the
                    // stream completes, and this re-enables the button with its normal label.
                    mBackBtnCode.setEnabled(true);
                    mBackBtnCode.setText(getString(R.string.get_code));

                }).subscribe());
    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void findBackSuccess() {
        // Starts the success screen, and finish takes this activity off the back stack so Back
        // does not return to the form.
        startNewAcitvity(FindBackSuccessActivity.class);
        finish();
    }

    @Override
    public void getSecCodeSuccess(String phone, String code) {

    }

    private void updateImgCode() {
        // The presenter loads the captcha image into the given view. Tapping the image calls this
        // again to fetch a new one.
        mPresenter.updateImgCode(mLoginImgCode);
    }

    @Override
    public void setGraphicState(String graphic) {
        this.graphicState = graphic;
    }
}
