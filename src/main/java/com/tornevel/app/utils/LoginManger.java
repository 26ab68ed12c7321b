/*
 * Treats a non-empty token stored through SPUtils as the logged-in state, and saves, reads and
 * clears it along with the user ID. Logout also resets the JPush alias and clears the app's user
 * data.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.mvp.ui.login.LoginActivity;

public class LoginManger {


    public static void saveUserInfo(String userToken, int id){
        SPUtils.getInstance(ShopApp.getInstance()).setUserToken(userToken);
        SPUtils.getInstance(ShopApp.getInstance()).setUserID(id);
    }

    //描述：校验是否已登录
    public static boolean checkOnLine() {
        String token = SPUtils.getInstance(ShopApp.getInstance()).getUserToken();
        return !TextUtils.isEmpty(token);
    }

    //描述：校验是否已登录
    public static boolean checkOnLogin(Context activity) {
        boolean online = !TextUtils.isEmpty(SPUtils.getInstance(ShopApp.getInstance()).getUserToken());
        if (!online) {
            // Opens LoginActivity as a side effect when no token is found; the caller still
            // receives false.
            PageSwitchUtil.start(activity, LoginActivity.class);
        }
        return online;
    }


    //描述：获取用户token
    public static String getUserToken() {
        return SPUtils.getInstance(ShopApp.getInstance()).getUserToken();
    }


    //描述：获取用户ID
    public static int getUserId() {
        return SPUtils.getInstance(ShopApp.getInstance()).getUserID();
    }


    //描述：退出登录
    public static void loginOut(Context context) {
        // An empty token is enough for checkOnLine and checkOnLogin to report logged out. The
        // stored user ID is left in place.
        SPUtils.getInstance(ShopApp.getInstance()).setUserToken("");
        // The int arguments are JPush request sequence numbers.
        JPushInterface.setAlias(context, 1, "");
        JPushInterface.deleteAlias(context, 0);
        ShopApp.getAppComponent().getDataManager().clearUserData();
    }


}
