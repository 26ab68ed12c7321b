/*
 * Drives the login, registration, password-reset and verification-code screens. Each public method
 * checks its input, shows one message through mView and returns early on the first failure.
 * Otherwise it builds an ArrayMap of request fields, calls the matching DataManager request and
 * registers the subscription through addSubscribe, using the schedulers set by
 * RxUtils.rxSchedulerHelper. A response key of 0 takes the success branch, and any other key shows
 * the server message. The password flows share the static LoginActivity.rsaKey with
 * getSecurityKey. A successful SMS or password login saves the access token and then calls
 * getUser.
 */
package com.tornevel.app.mvp.presenter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.widget.ImageView;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.user.GraphicResponse;
import com.tornevel.app.core.bean.user.LoginResponse;
import com.tornevel.app.core.bean.user.SecurityResponse;
import com.tornevel.app.core.bean.user.UserResponse;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.core.http.response.StringResponseV2;
import com.tornevel.app.mvp.contract.LoginContract;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.utils.RegularUtils;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.security.RSA;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Set once by the injected constructor; every request in this presenter goes through it.
     */
    DataManager mDataManager;

    @Inject
    LoginPresenter(DataManager manager) {
        this.mDataManager = manager;
    }

    @Override
    public void loginBySMS(String phone, String smsCode) {
        // The phone must be non-empty and pass RegularUtils.isMobileNo before the SMS code is
        // looked at, so at most one error message is shown and nothing is sent on failure.
        if (TextUtils.isEmpty(phone)) {
            mView.showErrorMsg("手机号不能为空");
            return;
        } else if (!RegularUtils.isMobileNo(phone)) {
            mView.showErrorMsg("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            mView.showErrorMsg("验证码不能为空");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", phone);
        map.put("code", smsCode);
        addSubscribe(mDataManager.loginBySMS(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LoginResponse>(mView) {
                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        String message = loginResponse.getMessage();
                        // On key 0 the token is saved first and then getUser loads the profile, so
                        // loginSuccess reaches the view only after that second request also
                        // returns key 0.
                        if (loginResponse.getKey() == 0) {
                            mView.showTip("登录成功");
                            mDataManager.saveToken(loginResponse.getData().getAccessToken());
                            getUser();
                        } else {
                            mView.showTip(message);
                        }
                    }
                }));
    }

    @Override
    public void userLogin(String account, String password) {
        // Uses the same phone-format check as loginBySMS, so the account must be a mobile number.
        if (TextUtils.isEmpty(account)) {
            mView.showErrorMsg("账号不能为空");
            return;
        } else if (!RegularUtils.isMobileNo(account)) {
            mView.showErrorMsg("账号格式错误");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showErrorMsg("密码不能为空");
            return;
        }

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", account);
        // Without a fetched key the password cannot be encrypted, so the call shows a retry
        // message, starts getSecurityKey and sends nothing; the user has to submit again once a
        // key has arrived.
        if (LoginActivity.rsaKey == null) {
            mView.showErrorMsg("请稍后重试");
            getSecurityKey();
            return;
        }
        // Requires LoginActivity.rsaKey to be non-null, which is checked above. The
        // key's state goes with the encrypted password so both refer to the same key.
        String encryptPsd = RSA.encryptByPublic(password, LoginActivity.rsaKey.getSecurity());
        map.put("password", encryptPsd);
        map.put("state", LoginActivity.rsaKey.getState());
        // Cleared as soon as its security value and state are in the map, so one key is used for
        // exactly one request and the next attempt needs a new key.
        LoginActivity.rsaKey = null;

        addSubscribe(mDataManager.login(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LoginResponse>(mView) {
                    // A failed request also fetches a new key, because rsaKey was already cleared
                    // above and the next attempt would otherwise stop at the null check.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getSecurityKey();
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        if (loginResponse.getKey() == 0) {
                            mView.showTip("登录成功");
                            mDataManager.saveToken(loginResponse.getData().getAccessToken());
                            getUser();
                        } else {
                            mView.showTip(loginResponse.getMessage());
                            // A rejected login fetches a new key for the same reason as onError,
                            // since the one just used has been cleared.
                            getSecurityKey();
                        }
                    }
                }));
    }

    @Override
    public void oauthLogin(String openid) {
        // Puts the openid under "code" into the map held by ShopApp, then that same map is read
        // back as the request body.
        ShopApp.getInstance().setArrayMap(true, "code", openid);
        addSubscribe(mDataManager.oauthLogin(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LoginResponse>(mView) {
                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        super.onNext(loginResponse);
                        // The server message is shown for every response, whatever its key.
                        mView.showErrorMsg(loginResponse.getMessage());
                        if (loginResponse.getKey() == 0) {

                        }
                    }
                }));
    }

    @Override
    public void sendRegCode(String phone, String graphicState, String graphicCode) {
        if (!RegularUtils.isMobileNo(phone)) {
            mView.showErrorMsg("手机号格式错误");
            return;
        }

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", phone);
        // The type value is the only field that differs between sendRegCode (1), generateSmsCode
        // (2) and sendFindCode (3); all three send the same four fields to getSmsCode.
        map.put("type", 1);
        // graphicState is the value updateImgCode passes to mView.setGraphicState, sent back here
        // together with the graphicCode the user typed.
        map.put("graphicState", graphicState);
        map.put("graphicCode", graphicCode);

        addSubscribe(mDataManager.getSmsCode(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                    @Override
                    public void onNext(StringResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        mView.showTip(baseResponseV2.getMessage());
                        if (baseResponseV2.getKey() == 0) {
                            // codeUI runs only on key 0; a non-zero key only shows the server
                            // message.
                            mView.codeUI();
                        } else {
                            mView.showTip(baseResponseV2.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void userRegister(String mobile, String password, String passwordRepeat, String smsCode, String inviteCode) {
        // Checks run in this order: phone format, both passwords present, passwords equal, SMS
        // code present. The first failure shows its message and returns; inviteCode is sent as
        // given.
        if (!RegularUtils.isMobileNo(mobile)) {
            mView.showErrorMsg("手机号不正确");
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordRepeat)) {
            mView.showErrorMsg("请输入密码");
            return;
        }
        if (!TextUtils.equals(password, passwordRepeat)) {
            mView.showErrorMsg("密码不一致");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            mView.showErrorMsg("请输入完整的信息");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", mobile);
        // The same key rule as userLogin applies: a missing key shows a retry message, starts a
        // fetch and sends nothing.
        if (LoginActivity.rsaKey == null) {
            mView.showErrorMsg("请稍后重试");
            getSecurityKey();
            return;
        }
        String encryptPsd = RSA.encryptByPublic(password, LoginActivity.rsaKey.getSecurity());
        map.put("password", encryptPsd);
        map.put("code", smsCode);
        map.put("inviteCode", inviteCode);
        map.put("state", LoginActivity.rsaKey.getState());
        // Cleared after use, so a failed or rejected registration must fetch a new key before the
        // next attempt.
        LoginActivity.rsaKey = null;
        addSubscribe(mDataManager.userRegister(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As in userLogin, a failure fetches a new key because the old one is
                        // already gone.
                        getSecurityKey();
                    }

                    @Override
                    public void onNext(StringResponseV2 baseResponseV2) {
                        // The server message is shown for every response. A non-zero key also
                        // fetches a new key so that a retry can encrypt again.
                        mView.showErrorMsg(baseResponseV2.getMessage());
                        if (baseResponseV2.getKey() == 0) {
                            mView.registerSuccess();
                        } else {
                            mView.showTip(baseResponseV2.getMessage());
                            getSecurityKey();
                        }
                    }
                }));
    }

    @Override
    public void sendFindCode(String phone, String graphicState, String graphicCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", phone);
        // Uses type 3 with the same field layout as sendRegCode. The phone is sent without a
        // format check.
        map.put("type", 3);
        map.put("graphicState", graphicState);
        map.put("graphicCode", graphicCode);
        addSubscribe(mDataManager.getSmsCode(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                    @Override
                    public void onNext(StringResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        mView.showTip(baseResponseV2.getMessage());
                        if (baseResponseV2.getKey() == 0) {
                            mView.codeUI();
                        } else {
                            mView.showTip(baseResponseV2.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void userBackPsd(String mobile, String password, String passwordRepeat, String smsCode) {
        // Validation order is phone present, phone format, SMS code, both passwords present,
        // passwords equal, then the password rules. Only the first failure is reported.
        if (TextUtils.isEmpty(mobile)) {
            mView.showErrorMsg("手机号不能为空");
            return;
        }
        if (!RegularUtils.isMobileNo(mobile)) {
            mView.showErrorMsg("手机号不正确");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            mView.showErrorMsg("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordRepeat)) {
            mView.showErrorMsg("新密码不能为空");
            return;
        }
        if (!TextUtils.equals(password, passwordRepeat)) {
            mView.showErrorMsg("密码不一致");
            return;
        }
        // StringUtil.checkPassword returns a message when the password breaks its rules. An empty
        // result lets the reset proceed; any other result is shown and nothing is sent.
        String checkPsd = StringUtil.checkPassword(password);
        if (!StringUtil.isEmpty(checkPsd)) {
            mView.showErrorMsg(checkPsd);
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", mobile);
        if (LoginActivity.rsaKey == null) {
            mView.showErrorMsg("请稍后重试");
            getSecurityKey();
            return;
        }
        // Same single-use key rule: a null rsaKey triggers a new fetch above, and the key is
        // cleared after encryption.
        String encryptPsd = RSA.encryptByPublic(password, LoginActivity.rsaKey.getSecurity());
        map.put("password", encryptPsd);
        map.put("code", smsCode);
        map.put("state", LoginActivity.rsaKey.getState());
        // Cleared after use, as in userLogin and userRegister.
        LoginActivity.rsaKey = null;
        addSubscribe(mDataManager.resetPsd(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed reset fetches a new key so that the user can retry without
                        // leaving the screen.
                        getSecurityKey();
                    }

                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        mView.showErrorMsg(baseResponseV2.getMessage());
                        if (baseResponseV2.getKey() == 0) {
                            mView.findBackSuccess();
                        } else {
                            mView.showTip(baseResponseV2.getMessage());
                            // A rejected reset needs a fresh key for the same reason as onError.
                            getSecurityKey();
                        }
                    }
                }));
    }

    @Override
    public void generateSmsCode(String phone, String graphicState, String graphicCode) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("phone", phone);
        // Type 2 is sent with the same four fields that the other getSmsCode calls use.
        map.put("type", 2);
        map.put("graphicState", graphicState);
        map.put("graphicCode", graphicCode);
        addSubscribe(mDataManager.getSmsCode(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                    @Override
                    public void onNext(StringResponseV2 baseResponseV2) {
                        // Hides the loading indicator itself instead of calling super.onNext. It
                        // shows the server message on both branches and calls codeUI only on key
                        // 0.
                        mView.hiddenLoading();
                        if (baseResponseV2.getKey() == 0) {
                            mView.showTip(baseResponseV2.getMessage());
                            mView.codeUI();
                        } else {
                            mView.showTip(baseResponseV2.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void sendCommonCode(String mobile, String secCode) {
        if (!RegularUtils.isMobileNo(mobile)) {
            mView.showErrorMsg("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(secCode)) {
            mView.showErrorMsg("安全码不能为空");
            return;
        }
        // Puts mobile and secCode into the ShopApp map as alternating key and value arguments, and
        // that map becomes the request body.
        ShopApp.getInstance().setArrayMap(true, "mobile", mobile,
                "secCode", secCode);

        addSubscribe(mDataManager.sendCommonCode(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        mView.showTip(baseResponseV2.getMessage());
                        if (baseResponseV2.getKey() == 0) {
                            mView.codeUI();
                        }
                    }
                }));
    }

    /**
     * Called by loginBySMS and userLogin after the token has been saved. Only a key 0 response
     * stores the user bean and reports loginSuccess; any other key adds nothing beyond what
     * BaseObserver does.
     */
    public void getUser() {
        addSubscribe(mDataManager.getUser()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserResponse>(mView) {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        super.onNext(userResponse);
                        if (userResponse.getKey() == 0) {
                            mDataManager.saveUser(userResponse.getUserBean());
                            mView.loginSuccess();
                        }
                    }
                }));
    }

    @Override
    public void getSecurityKey() {
        // The old key is cleared before the request. If the request fails or key is non-zero,
        // rsaKey stays null, and the password flows ask the user to retry and fetch again.
        LoginActivity.rsaKey = null;
        addSubscribe(mDataManager.getSecurityKey()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SecurityResponse>(mView) {
                    @Override
                    public void onNext(SecurityResponse securityResponse) {
                        super.onNext(securityResponse);
                        if (securityResponse.getKey() == 0) {
                            // Only a key 0 response stores its data as the new rsaKey. That object
                            // provides getSecurity for encrypting the password and getState, which
                            // is sent alongside it.
                            LoginActivity.rsaKey = securityResponse.getData();
                        }
                    }
                }));
    }

    /**
     * Writes straight into the caller's ImageView. The image string is Base64-decoded with DEFAULT
     * flags into bytes for BitmapFactory. The matching graphicState goes to the view so that later
     * code requests can send it back with the typed code.
     */
    public void updateImgCode(ImageView imageView) {
        addSubscribe(mDataManager.getGraphic()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<GraphicResponse>(mView) {
                    @Override
                    public void onNext(GraphicResponse base64Response) {
                        super.onNext(base64Response);
                        byte[] decode = Base64.decode(base64Response.getData().getImage(), Base64.DEFAULT);
                        imageView.setImageBitmap(
                                BitmapFactory.decodeByteArray(decode, 0, decode.length)
                        );
                        mView.setGraphicState(base64Response.getData().getGraphicState());
                    }
                }));
    }
}
