/*
 * Declares the login screen's contract. The presenter requests cover the security key, password,
 * SMS and third-party login, registration, password recovery and the SMS codes these flows need.
 * The view has a callback for each success.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;

public interface LoginContract {

    /**
     * getSecCodeSuccess hands over the same phone number and security code pair that
     * sendCommonCode takes.
     */
    interface View extends BaseView {

        //获取安全码
        void setGraphicState(String graphicState);

        //登录成功
        void loginSuccess();

        //验证码倒计时
        void codeUI();

        //找回密码成功
        void findBackSuccess();

        //用户注册成功
        void registerSuccess();

        //获取验证码成功
        void getSecCodeSuccess(String phoneNumber,String secCode);

    }


    /**
     * Each SMS-code request takes the phone number first; the register, find and generate variants
     * add the graphic state and graphic code.
     */
    interface Presenter extends AbstractPresenter<View> {

        //获取安全码
        void getSecurityKey();

        //第三方登录
        void oauthLogin(String authCode);

        //用户登录
        void userLogin(String username, String password);

        //获取登录注册短信验证码
        void sendCommonCode(String phoneNumber, String secCode);

        //获取手机注册短信验证码
        void sendRegCode(String phoneNumber, String graphicState, String graphicCode);

        //获取找回密码，修改密码短信验证码
        void sendFindCode(String phoneNumber, String graphicState, String graphicCode);


        //用户修改密码
        void userBackPsd(String phoneNumber, String password, String passwordRepeat, String smsCode);

        //用户注册
        void userRegister(String phoneNumber, String password, String passwordRepeat, String smsCode, String inviteCode);


        /**
         * Takes a graphicState and a graphicCode in addition to the phone number.
         */
        void generateSmsCode(String phoneNumber, String graphicState, String graphicCode);

        /**
         * Takes just a phone and a code, with no graphic state or graphic code.
         */
        void loginBySMS(String phone,String code);


    }


}
