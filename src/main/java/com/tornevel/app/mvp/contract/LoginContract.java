package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;

public interface LoginContract {

    interface View extends BaseView {

        //获取安全码
        void setGraphicState(String keyCode);

        //登录成功
        void loginSuccess();

        //验证码倒计时
        void codeUI();

        //找回密码成功
        void findBackSuccess();

        //用户注册成功
        void registerSuccess();

        //获取验证码成功
        void getSecCodeSuccess(String phoneNumber,String securityKey);

    }


    interface Presenter extends AbstractPresenter<View> {

        //获取安全码
        void getSecurityKey();

        //第三方登录
        void oauthLogin(String authCode);

        //用户登录
        void userLogin(String username, String password);

        //获取登录注册短信验证码
        void sendCommonCode(String phoneNumber, String homePage);

        //获取手机注册短信验证码
        void sendRegCode(String phoneNumber, String securityKey, String securityCode);

        //获取找回密码，修改密码短信验证码
        void sendFindCode(String phoneNumber, String securityKey, String securityCode);


        //用户修改密码
        void userBackPsd(String phoneNumber, String code, String password, String passwordRepeat);

        //用户注册
        void userRegister(String phoneNumber, String code, String password, String passwordRepeat, String invitePhoneNumber);


        /**
         * Takes a webMd5 and an imageCode in addition to the phone number.
         */
        void generateSmsCode(String phoneNumber, String webMd5, String imageCode);

        void loginBySMS(String phone,String code);


    }


}
