package com.tornevel.app.utils.eventbus;

/**
 * Event codes sent over the event bus. Each value must stay distinct so handlers can tell events
 * apart; 17 to 19 are not assigned here.
 */
public interface EventConfig {
    //微信支付成功
    int WX_PAY_SUCCESS = 1;
    //支付宝支付成功
    int ALI_PAY_SUCCESS = 2;

    //支付失败
    int PAY_Fail = 3;

    //支付成功 最终的
    int FINAL_PAY_SUCCESS = 4;
    //登录成功
    int LOGINSUCCESS = 5;
    //退出成功
    int LOGINOUT = 6;
    //需要重新登录
    int NEED_RELOGON = 7;
    //更新用户信息
    int UPDATE_USER_INFO = 8;
    //绑定邮箱更新界面
    int BIND_EMAIL = 9;
    //修改手机号码
    int CHANG_MOBILE = 10;
    /**
     * 图片选择返回结果
     * */
    int PICTURE_SELECTOR_RESULT= 11;
    /**
     * 切换清晰度
     * */
    int SWITCH_VIDEO = 12;

    /**
     * 忘记密码更新成功
     * */
    int FORGOT_PASSWORD_SUCCESS = 13;

    /**
     * 更新顶部文字
     * */
    int SET_NAV_RIGHT_TITLE = 14;

    /**
     * 转换横竖屏
     * */
    int SWITCH_PLAYER_LAND_PORTRAIT = 15;

    /**
     * 刷新首页在学数据
     * */
    int REFRESH_STUDY_HOME_DATA = 16;

    /**
     * 无效会话，需要退出登录重新进行登录
     * */
    int INVALID_USER = 20;
}
