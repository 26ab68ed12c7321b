/*
 * Stores the signed-in user as JSON, the token, a protocol-agreement flag and a cached subject id
 * in one SharedPreferences file. saveUser writes the user under shop_user, and getUserInfo reads
 * it back and calls a getter chosen by name through reflection. Writes use apply, so they reach
 * disk asynchronously, while later reads in the same process already see the new values.
 */
package com.tornevel.app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.core.bean.user.UserBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.inject.Inject;

public class PreferenceHelperImpl implements PreferenceHelper {

    // 用户存储文件名
    private final static String USER_SHARED_PREFERENCE = "yxsoftsp.info";

    // 应用存储文件名
    private final static String APP_SHARED_PREFERENCE = "yxsoftsp.info";

    /**
     * Both file names are equal, so these two fields open the same preferences file.
     */
    private final SharedPreferences mUserPreferences;
    private final SharedPreferences mAppPreferences;

    @Inject
    public PreferenceHelperImpl() {
        this.mUserPreferences = ShopApp.getInstance().getSharedPreferences(USER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        this.mAppPreferences = ShopApp.getInstance().getSharedPreferences(APP_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    @Override
    public void saveUser(UserBean userBean) {
        Gson gson = new Gson();
        mUserPreferences.edit()
                .putString("shop_user", gson.toJson(userBean))
                .apply();
    }

    @Override
    public String getUserInfo(String key) {
        Gson gson = new Gson();
        // The empty default means no saved user; in that case, or with an empty key, the result is
        // "".
        String entity = mUserPreferences.getString("shop_user", "");
        if (TextUtils.isEmpty(entity) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            UserBean userData = gson.fromJson(entity, UserBean.class);
            if (userData == null) {
                return "";
            }
            // 通过反射调用对应key的getter
            Class<?> userClz = userData.getClass();
            // Key "nickName" becomes "getNickName" and a one-letter key "a" becomes "getA";
            // getMethod finds only public no-argument getters.
            String methodKey = ("get").concat(
                    key.substring(0, 1).toUpperCase()
                            .concat(key.substring(1, key.length()))
            );
            Method method = userClz.getMethod(methodKey);
            // A null getter value or any of the caught reflection failures yields ""; malformed
            // stored JSON is not caught here, since only reflection exceptions are handled.
            Object result = method.invoke(userData);
            return result == null ? "" : String.valueOf(result);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void saveToken(String token) {
        mUserPreferences.edit().putString("USER_TOKEN", token).apply();
    }

    @Override
    public String getToken() {
        return mUserPreferences.getString("USER_TOKEN", "");
    }

    @Override
    public void clearUserData() {
        // The agreement flag is read before clearing and written back afterwards, so it survives
        // while the user, token and subject id are removed.
        boolean aBoolean = mUserPreferences.getBoolean("AGREE_Flag", false);
        mUserPreferences.edit().clear().apply();
        mUserPreferences.edit().putBoolean("AGREE_Flag",aBoolean).apply();
    }

    @Override
    public void agreeProtocol() {
        mUserPreferences.edit().putBoolean("AGREE_Flag", true).apply();
    }

    @Override
    public void cacheSubjectId(Integer subjectId) {
        // putInt unboxes subjectId, so a null argument throws NullPointerException.
        mUserPreferences.edit().putInt("SUBJECT_CACHE_ID", subjectId).apply();
    }

    @Override
    public Integer getCacheSubjectId() {
        // Returns 0 when nothing has been cached.
        return mUserPreferences.getInt("SUBJECT_CACHE_ID", 0);
    }

    @Override
    public boolean isAgreeProtocol() {
        return mUserPreferences.getBoolean("AGREE_Flag", false);
    }


}
