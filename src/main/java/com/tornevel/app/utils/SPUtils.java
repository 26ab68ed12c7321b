/*
 * Wraps one private SharedPreferences file in a process-wide singleton that reads and writes
 * session, search and advertising values under fixed keys. Every setter writes through one shared
 * Editor and calls commit, so the write reaches disk before the method returns. Getters return ""
 * or 0 when a key was never set. getUserInfo reads a JSON user record and fetches one field from
 * it by building a getter name.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tornevel.app.core.bean.user.UserBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SPUtils {

    private static final String preName = "yxsoftsp.info";
    private static final String SPLASHAD_LOCALPATH      = "SPLASHAD_LOCALPATH";
    private static final String USER_TOKEN              = "USER_TOKEN";
    private static final String USER_ID                 = "USER_ID";
    private static final String SEARCH_HISTORY          = "SEARCH_HISTORY";
    private static final String USER_NAME               = "USER_NAME";
    private static final String PASS                    = "PASS";
    private static final String IS_GET                    = "IS_GET";
    private static final String MY_SHOPPING_CAR         = "MY_SHOPPING_CAR";


    /**
     * Created lazily by getInstance. The Context passed on the first call opens the file, and
     * contexts passed later are ignored.
     */
    private static SPUtils instance = null;
    private        SharedPreferences settings;
    private final Gson gson;
    /**
     * One Editor is reused by all setters. Each put is committed at once, so no edit waits for a
     * later call.
     */
    private SharedPreferences.Editor editor;

    private SPUtils(Context context) {
        settings = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
        editor = settings.edit();
        gson = new Gson();
    }

    public static SPUtils getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (SPUtils.class) {
                if (null == instance) {
                    instance = new SPUtils(context);
                }
            }
        }
        return instance;
    }


    public String getUserInfo(String keyParams) {
        Gson gson = new Gson();
        String userKey = "shop_user";
        // The shop_user key is read here, but no setter in this class writes it.
        String entity = settings.getString(userKey, "");
        if (TextUtils.isEmpty(entity) || TextUtils.isEmpty(keyParams)) {
            return "";
        }
        try {
            Class<?> userClz;
            UserBean userData = gson.fromJson(entity, UserBean.class);
            if (userData == null) {
                return "";
            }
            userClz = userData.getClass();
            //normal method
            String methodKey = "get";
            // Builds the getter name by upper-casing the first letter, so "nickName" becomes
            // "getNickName", which is then invoked with no arguments. A key with no matching
            // public getter throws NoSuchMethodException, and the method returns "".
            String key = keyParams.substring(0, 1).toUpperCase().concat(keyParams.substring(1, keyParams.length()));
            methodKey = methodKey.concat(key);
            Method method = userClz.getMethod(methodKey);
            Object invoke = method.invoke(userData);
            // A null field yields "" rather than "null"; numbers and booleans come back through
            // String.valueOf.
            return invoke == null ? "" : String.valueOf(invoke);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    /********************************** 开屏广告图片相关*******************************************/

    //保存广告图片的本地路径
    public void setSplashAdLocalPath(String localPath) {
        editor.putString(SPLASHAD_LOCALPATH, localPath);
        editor.commit();
    }

    //获取广告图片的本地路径
    public String getSplashAdLocalPath() {
        return settings.getString(SPLASHAD_LOCALPATH, "");
    }


    //保存用户token
    public void setUserToken(String userToken) {
        editor.putString(USER_TOKEN, userToken);
        editor.commit();
    }

    //获取用户token
    public String getUserToken() {
        return settings.getString(USER_TOKEN, "");
    }

    //保存用户ID
    public void setUserID(int userID) {
        editor.putInt(USER_ID, userID);
        editor.commit();
    }

    //获取用户ID
    public int getUserID() {
        // 0 is returned when no ID was ever saved.
        return settings.getInt(USER_ID, 0);
    }


    public String getSearchHistory() {
        return settings.getString(SEARCH_HISTORY,"");
    }

    public void setSearchHistory(String history) {
        editor.putString(SEARCH_HISTORY,history);
        editor.commit();
    }


    //保存用户名
    public void setUserName(String userName) {
        editor.putString(USER_NAME, userName);
        editor.commit();
    }

    //获取用户名
    public String getUserName() {
        return settings.getString(USER_NAME, "");
    }

    //保存用户PASS
    public void setPass(String userPass) {
        editor.putString(PASS, userPass);
        editor.commit();
    }

    //获取用户PASS
    public String getPass() {
        return settings.getString(PASS, "");
    }



    //保存IS_GET
    public void setGet(String userPass) {
        editor.putString(IS_GET, userPass);
        editor.commit();
    }

    //获取IS_GET
    public String getGet() {
        return settings.getString(IS_GET, "");
    }


}
