/*
 * Drives the login screen. It binds views and shows a privacy agreement dialog until the agreement
 * is stored. It then starts the push SDK and requests permissions. User input goes to
 * LoginPresenter for SMS-code, account/password or WeChat login. The presenter answers through the
 * LoginContract.View callbacks such as setGraphicState, codeUI and loginSuccess, which set
 * graphicState and didSendCode for later clicks. Every click except back is refused until the
 * static rsaKey is present, which onResume also requests. EventBus and RxBus events switch the
 * login mode, handle an invalid user or react to WXBindEvent.
 */
package com.tornevel.app.mvp.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.component.ActivityController;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.user.SecurityResponse;
import com.tornevel.app.event.DownloadEvent;
import com.tornevel.app.event.WXBindEvent;
import com.tornevel.app.mvp.contract.LoginContract;
import com.tornevel.app.mvp.presenter.LoginPresenter;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.mine.InvalidActivity;
import com.tornevel.app.utils.CommonUtils;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.LoginManger;
import com.tornevel.app.utils.PageSwitchUtil;
import com.tornevel.app.utils.RegularUtils;
import com.tornevel.app.utils.WeChatUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.logo) ImageView mLogo;
    @BindView(R.id.login_et_account) EditText mLoginEtAccount;
    @BindView(R.id.login_btn_forger) TextView mLoginBtnForger;
    @BindView(R.id.login_btn_login) TextView mLoginBtnLogin;
    @BindView(R.id.login_btn_register) TextView mLoginBtnRegister;
    @BindView(R.id.iv_back) View mNavBackBtn;
    @BindView(R.id.add_toolbar) Toolbar mAllToolbar;
    @BindView(R.id.add_toolbar_title) TextView mAllToolbarTitle;
    @BindView(R.id.add_btn_right) TextView mAddBtnRight;
    @BindView(R.id.tv_title_username) TextView tvTitleUsername;
    @BindView(R.id.layout_psd) LinearLayout layoutPsd;
    @BindView(R.id.tv_title_psd) TextView tvTitlePsd;
    @BindView(R.id.login_et_psd) EditText mLoginEtPsd;
    @BindView(R.id.layout_sms_code) LinearLayout layoutSmsCode;
    @BindView(R.id.login_et_sms_code) EditText loginEtSmsCode;
    @BindView(R.id.back_btn_code) TextView mSmsBtnCode;
    @BindView(R.id.login_et_img_code) EditText mLoginEtImgCode;
    @BindView(R.id.login_img_code) ImageView mLoginImgCode;

    /**
     * Static, so once set it stays for every later instance in the process. onResume and
     * onViewClicked both ask the presenter for it while it is null, and no click except back goes
     * through until it is set.
     */
    public static SecurityResponse.ResponseBean rsaKey;
    private static final String TYPE = "type";
    private static final String USER_NAME = "user_name";
    private static final String SMS_CODE = "sms_code";
    /**
     * Current login mode, starting in SMS mode. setLoginType flips it between SMS_CODE and
     * USER_NAME, and the login button reads it to pick the presenter call.
     */
    private String mType = SMS_CODE;
    /**
     * Set only in codeUI and never reset here, so SMS login stays allowed for this instance even
     * after the countdown ends. While false, SMS login is refused with a message.
     */
    boolean didSendCode = false;
    /**
     * Value stored by setGraphicState and sent with the typed image code when an SMS code is
     * requested. It is null until that callback runs.
     */
    private String graphicState;

    /**
     * Starts this screen through PageSwitchUtil, with the given value under the TYPE extra.
     */
    public static void newInstance(Context context, String type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(TYPE, type);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        //註冊EventBus
        EventBusUtils.register(this);
        mNavBackBtn.setVisibility(View.INVISIBLE);
        mAllToolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        setToolBar(mAllToolbar, mAllToolbarTitle, "登录");
        mAddBtnRight.setText("账号登录");
        // Asks the presenter to load an image code into mLoginImgCode as soon as the screen is set
        // up. Tapping the image makes the same call.
        updateImgCode();
        // The subscription joins mCompositeDisposable with the other Rx work of this screen. The
        // filter hides the loading indicator for every WXBindEvent, including ones it then drops,
        // so the spinner shown by the WeChat button is cleared whatever the event. Only login
        // events that arrive while the activity is not finishing reach the consumer, which just
        // logs the union id.
        mCompositeDisposable.add(RxBus.getDefault().toFlowable(WXBindEvent.class)
                .filter(new Predicate<WXBindEvent>() {
                    @Override
                    public boolean test(WXBindEvent wxBindEvent) {
                        hiddenLoading();
                        return !isFinishing() && wxBindEvent.isLogin();
                    }
                }).subscribe(new Consumer<WXBindEvent>() {
            @Override
            public void accept(final WXBindEvent wxBindEvent) {
                LogUtil.e(wxBindEvent.getUnion_id());
            }
        }));

        // Once the agreement is stored, later launches take the else branch and start push and
        // permissions straight away.
        if (!mDataManager.isAgreeProtocol()) {
            View view = View.inflate(this, R.layout.privacy_policy, null);
            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            final Button button = view.findViewById(R.id.but1);
            Button outButton = view.findViewById(R.id.but2);
            TextView title = view.findViewById(R.id.title);
            TextView textView = view.findViewById(R.id.content);
            String appName = getResources().getString(R.string.app_name);
            // The content and title texts are each used as a format pattern, with the app name
            // filled into two placeholders.
            textView.setText(String.format(textView.getText().toString(), appName, appName));
            title.setText(String.format(title.getText().toString(), appName, appName));
            // Not cancelable, so neither back nor a touch outside dismisses it; only the agree
            // button closes it.
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .show();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement is stored before the dialog is dismissed, then push is started
                    // and permissions requested, the same steps as the else branch. An unchecked
                    // box only shows a message and keeps the dialog open.
                    if (checkBox.isChecked()) {
                        mDataManager.agreeProtocol();
                        alertDialog.dismiss();
                        initJG();
                        //高版本需要主动申请权限
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(requestPermissions, 0);
                        }
                    } else {
                        CommonUtils.showMessage(LoginActivity.this, "请先勾选我已阅读并同意以上协议");
                    }
                }
            });

            // Sends the home intent without dismissing the dialog or finishing, so coming back to
            // the app shows the same dialog.
            outButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //退到桌面
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }
            });
        } else  {
            initJG();
            //高版本需要主动申请权限
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(requestPermissions, 0);
            }
        }

    }

    /**
     * Starts the push SDK with the application instance. Both paths above call it, and only after
     * the protocol is agreed.
     */
    private void initJG() {
        JPushInterface.init(ShopApp.getInstance());
        JPushInterface.setDebugMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the key on every resume while it is missing, so a failed fetch is tried again
        // when the user returns to the screen.
        if (rsaKey == null) {
            mPresenter.getSecurityKey();
        }
    }

    @OnClick({R.id.login_btn_wx, R.id.login_btn_login, R.id.login_btn_forger, R.id.add_btn_right, R.id.back_btn_code, R.id.login_btn_register, R.id.login_img_code, R.id.iv_back})
    public void onViewClicked(View view) {
        // Guard for every bound view except back. While rsaKey is null it shows the network error
        // tip, retries the fetch and drops the click.
        if (rsaKey == null && view.getId() != R.id.iv_back) {
            showTip(ShopApp.getInstance().getString(R.string.http_error));
            mPresenter.getSecurityKey();
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn_code:             //发送短信验证码
                String phone = mLoginEtAccount.getText().toString().trim();
                String iCode = mLoginEtImgCode.getText().toString().trim();

                // The phone format is checked first, then that the image code is not empty; only
                // then is the presenter asked for a code.
                if (!RegularUtils.isMobileNo(phone)) {
                    showErrorMsg("手机号格式错误");
                    return;
                }
                if (TextUtils.isEmpty(iCode)) {
                    showErrorMsg("请输入图形验证码");
                    return;
                }
                mPresenter.generateSmsCode(phone, graphicState,iCode);
                break;
            case R.id.login_btn_forger:
                startActivity(new Intent(getApplicationContext(), BackActivity.class));
                break;
            case R.id.login_btn_register:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.login_btn_login:
                String account = mLoginEtAccount.getText().toString().trim();
                // mType picks the flow. SMS login needs didSendCode, while account login sends
                // whatever was typed, even empty, with no local checks.
                switch (mType) {
                    case SMS_CODE:
                        if (!didSendCode) {
                            showErrorMsg("您还未发送验证码");
                            return;
                        }
                        String code = loginEtSmsCode.getText().toString().trim();
                        mPresenter.loginBySMS(account, code);
                        break;
                    case USER_NAME:
                        String password = mLoginEtPsd.getText().toString().trim();
                        mLoginEtAccount.requestFocus();
                        mPresenter.userLogin(account, password);
                        break;
                }
                break;
            case R.id.add_btn_right:
                setLoginType();
                break;
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.login_img_code:
                updateImgCode();
                break;
            case R.id.login_btn_wx:
                // The loading indicator shown here is hidden by the WXBindEvent filter in
                // initEventAndData when any such event arrives.
                if (ShopApp.sIWXAPI.isWXAppInstalled()) {
                    showLoading();
                    WeChatUtil.sendAuthReq(this, "login_req");
                } else {
                    showErrorMsg("用户未安装微信");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives EventBusEvent posts while registered, from initEventAndData until onDestroy.
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        switch (eventBusEvent.getCode()) {
            case EventConfig.FORGOT_PASSWORD_SUCCESS:
                // Setting SMS_CODE and then toggling always ends in USER_NAME mode (SMS_CODE ->
                // USER_NAME), so after a password reset the account and password fields show
                // whatever mode was active.
                mType = SMS_CODE;
                setLoginType();
                break;
            case EventConfig.INVALID_USER:
                // Logs out, removes every activity tracked by ActivityController, then opens
                // InvalidActivity.
                LoginManger.loginOut(mContext);
                ActivityController.getInstance().removeAllActivity();
                startNewAcitvity(InvalidActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, so no EventBus event reaches this instance while it is being
        // torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Changes the mode and its views together. USER_NAME shows the password row and the
     * forgot-password link; SMS_CODE shows the SMS-code row. The right toolbar button is
     * relabelled each time.
     */
    private void setLoginType() {
        switch (mType) {
            case SMS_CODE:
                mType = USER_NAME;
                tvTitleUsername.setText("账号");
                mAddBtnRight.setText("验证码登录");
                layoutSmsCode.setVisibility(View.GONE);
                layoutPsd.setVisibility(View.VISIBLE);
                mLoginBtnForger.setVisibility(View.VISIBLE);
                break;
            case USER_NAME:
                mType = SMS_CODE;
                tvTitleUsername.setText("手机号");
                mAddBtnRight.setText("账号登录");
                layoutSmsCode.setVisibility(View.VISIBLE);
                layoutPsd.setVisibility(View.GONE);
                mLoginBtnForger.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void getSecCodeSuccess(String phone, String secCode) {
        // Passes the phone and the returned code back to the presenter's sendCommonCode, so
        // sending the code takes two presenter calls.
        mPresenter.sendCommonCode(phone, secCode);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void loginSuccess() {
        // Order of steps: the LOGINSUCCESS event is posted and loading and keyboard are hidden.
        // The DownloadEvent and the push alias both use the stored user id, then MainActivity
        // starts and this screen finishes.
        EventBusUtils.sendEvent(new EventBusEvent(EventConfig.LOGINSUCCESS));
        hiddenLoading();
        hideSoftInput();
        RxBus.getDefault().post(new DownloadEvent(mDataManager.getUserInfo("id")));
        // 设置别名
        JPushInterface.setAlias(this, 0, mDataManager.getUserInfo("id"));
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void codeUI() {
        // Marks the code as sent and disables the send button until the countdown completes.
        hiddenLoading();
        didSendCode = true;
        mSmsBtnCode.setEnabled(false);
        // intervalRange(0, 180, 0, 1, SECONDS) emits 0 to 179, the first at once and then one per
        // second, so the label shows 180 down to 1. After 179 arrives, about 179 seconds in,
        // completion re-enables the button and restores its label. observeOn keeps these view
        // updates on the main thread.
        mCompositeDisposable.add(Flowable.intervalRange(0, 180, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> mSmsBtnCode.setText(String.format(getString(R.string.code_again), String.valueOf(180 - aLong))))
                .doOnComplete(() -> {
                    mSmsBtnCode.setEnabled(true);
                    mSmsBtnCode.setText(getString(R.string.get_code));
                })
                .subscribe());
    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void findBackSuccess() {

    }

    private void updateImgCode() {
        mPresenter.updateImgCode(mLoginImgCode);
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    /**
     * 再按一次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every back key event, so the default back handling is skipped. A second
        // press within 2000 ms reaches super.onKeyDown: presses at t and t+1500 exit, while a
        // press at t+2500 shows the toast again and restarts the window. Repeats from a held key
        // are ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    super.onKeyDown(keyCode, event);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setGraphicState(String state) {
        // Each call replaces the previous value, so the next SMS-code request sends the most
        // recent one.
        this.graphicState = state;
    }

    /**
     * 申请网络权限，存储卡读写权限
     */
    static String[] requestPermissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Descriptions that match requestPermissions by index, two entries each.
     */
    static String[] permissionDesc = {
            "网络连接",
            "SD读写权限"};
}
