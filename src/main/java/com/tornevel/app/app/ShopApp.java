/*
 * The Application sets the static instance first in onCreate, then builds the Dagger component,
 * opens the greenDAO search database and registers with WeChat; everything that calls getInstance
 * or getAppComponent depends on that order. It also holds one request-parameter map shared by the
 * presenters, which is filled on the main thread and handed to a request right away, so each fill
 * overwrites or extends what the last caller left.
 */
package com.tornevel.app.app;

import android.app.Application;
import android.util.ArrayMap;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornevel.app.core.dao.DaoMaster;
import com.tornevel.app.core.dao.DaoSession;
import com.tornevel.app.dagger.component.AppComponent;
import com.tornevel.app.dagger.component.DaggerAppComponent;
import com.tornevel.app.dagger.module.AppModule;
import com.tornevel.app.dagger.module.HttpModule;

import org.greenrobot.greendao.database.Database;

/**
 * Application：持有全局注入器、本地数据库、微信接口和一个共享的请求参数表。
 */
public class ShopApp extends Application {

    /**
     * 微信开放平台 AppID，和 WeChatUtil 发起支付时用的一致。
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 搜索记录的数据库文件名
     */
    private static final String DB_NAME = "search.db";

    private static ShopApp instance;

    private static AppComponent appComponent;

    /**
     * 微信接口，onCreate 时创建并注册。
     */
    public static IWXAPI sIWXAPI;

    /**
     * 启动页已进入过首页
     */
    public static boolean didEnterApp;

    /**
     * 课程评论功能开关
     */
    public static boolean enableComment = true;

    /**
     * 观看时长上报开关
     */
    public static boolean enableSaveTime = true;

    private DaoSession mDaoSession;

    /**
     * 各 Presenter 共用的请求参数表，只在主线程上填写并立刻交给请求。
     */
    private final ArrayMap<String, Object> mArrayMap = new ArrayMap<>();

    /**
     * Returns null until onCreate has run; synchronized only guards the read.
     */
    public static synchronized ShopApp getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the injector, the preference helper and Constants all read it.
        instance = this;

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(instance))
                .httpModule(new HttpModule())
                .build();

        // DevOpenHelper opens a writable database on the calling thread here; greenDAO's dev
        // helper drops and recreates all tables on a schema upgrade, so search history does not
        // survive a version bump.
        initGreenDao();
        initWeChat();
    }

    /**
     * 初始化 greenDAO 数据库
     */
    private void initGreenDao() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        Database database = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        mDaoSession = daoMaster.newSession();
    }

    /**
     * 注册到微信
     */
    private void initWeChat() {
        sIWXAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        sIWXAPI.registerApp(WX_APP_ID);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 填写共享参数表。
     *
     * @param clearFirst    true 先清空再填写，false 在已有参数后追加
     * @param keyValuePairs 依次为 key, value, key, value...，key 为 String
     */
    public void setArrayMap(boolean clearFirst, Object... keyValuePairs) {
        if (clearFirst) {
            mArrayMap.clear();
        }
        // A trailing key without a value is ignored.
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            mArrayMap.put((String) keyValuePairs[i], keyValuePairs[i + 1]);
        }
    }

    /**
     * Returns the live map, not a copy; the next setArrayMap call changes what an earlier holder
     * sees.
     */
    public ArrayMap<String, Object> getArrayMap() {
        return mArrayMap;
    }
}
