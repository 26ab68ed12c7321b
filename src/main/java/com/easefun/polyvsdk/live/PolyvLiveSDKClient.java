/*
 * Holds the SDK-wide settings behind one lazily created instance: app credentials, a strategy
 * number, viewer details and an HttpDns service. Callers get the instance, optionally call
 * setSdkStrategy, then call initSetting. initSetting stores the credentials, configures HttpDns
 * and hands the credentials to the chat and link-mic managers. The strategy number is read during
 * initSetting and again whenever the SDK name is built, so strategy 3 changes both the
 * pre-resolved hosts and the reported name.
 */
package com.easefun.polyvsdk.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.linkmic.module.PolyvLinkMicManager;
import com.easefun.polyvsdk.live.init.PolyvLiveSDKStrategy;
import com.easefun.polyvsdk.live.po.PolyvLiveViewerInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class PolyvLiveSDKClient {

    /**
     * 旧的直播SDK字符串
     * Deprecated，建议使用新方法{@link PolyvLiveSDKClient#getSdkNameVersion()},{@link PolyvLiveSDKClient#getSdkName()}
     *
     */
    @Deprecated
    public static final String POLYV_LIVE_ANDROID_VERSION = "2.8.0-20200904";
    @Deprecated
    public static final String POLYV_LIVE_ANDROID_SDK_NAME = "polyv-live-android-sdk";
    @Deprecated
    public static final String POLYV_LIVE_ANDROID_SDK = POLYV_LIVE_ANDROID_SDK_NAME + POLYV_LIVE_ANDROID_VERSION;

    //分配的appId和appSecret
    private String appId = "";
    private String appSecret = "";
    @PolyvLiveSDKStrategy.SDKStrategy
    private int sdkStrategy = 1;//SDK用途

    private PolyvLiveViewerInfo viewerInfo = new PolyvLiveViewerInfo();

    private static PolyvLiveSDKClient instance;

    private HttpDnsService httpdns = null;

    /**
     * The native library is loaded when the singleton is built, so getChannelData can only be used
     * once getInstance has run.
     */
    private PolyvLiveSDKClient() {
        System.loadLibrary("polyvModule");//加载SO库
    }

    private native byte[] getChannelData(String packageName);

    /**
     * Synchronized so that concurrent first calls cannot create two instances and load the native
     * library twice.
     */
    public static synchronized PolyvLiveSDKClient getInstance() {
        if (null == instance) {
            instance = new PolyvLiveSDKClient();
        }

        return instance;
    }

    /**
     * initHttpDns reads sdkStrategy here, so setSdkStrategy must be called before this method for
     * strategy 3 pre-resolution to take effect.
     */
    public void initSetting(@NonNull Context context, @NonNull String appId, @NonNull String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        initHttpDns(context);
        //初始化配置
        PolyvChatManager.initConfig(appId, appSecret);
        PolyvLinkMicManager.init(context);
    }

    /**
     * 获取SDK名称
     *
     * @return SDK名称
     */
    public static String getSdkName() {
        // With strategy 1 this returns the bare name; only strategy 3 appends the suffix, and that
        // also changes getSdkNameVersion and the crash-report user data.
        if (getInstance().getSdkStrategy() != 3) {
            return POLYV_LIVE_ANDROID_SDK_NAME;
        } else {
            //CIBN版Web直播SDK
            return POLYV_LIVE_ANDROID_SDK_NAME + "-agx-cibn";
        }
    }

    /**
     * 获取SDK版本
     *
     * @return SDK版本
     */
    public static String getSdkVersion() {
        return POLYV_LIVE_ANDROID_VERSION;
    }

    /**
     * 获取SDK名称和版本号
     *
     * @return SDK名称和版本号
     */
    public static String getSdkNameVersion() {
        return getSdkName() + getSdkVersion();
    }

    /**
     * 初始化HttpDns
     */
    private void initHttpDns(@NonNull Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");//用自己分配的accountID进行初始化
        httpdns.setPreResolveAfterNetworkChanged(true);
        httpdns.setHTTPSRequestEnabled(true);
        httpdns.setExpiredIPEnabled(true);
        // Only strategy 3 registers a host for pre-resolution; any other strategy registers none.
        if (getSdkStrategy() == 3) {
            ArrayList<String> preResolveHosts = new ArrayList<>();
            preResolveHosts.add("pull.stream.example");//配置域名预解析
            httpdns.setPreResolveHosts(preResolveHosts);
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    /**
     * Decodes the native bytes with the platform default charset.
     */
    public String getChannelData2String(String packageName) {
        return new String(getChannelData(packageName));
    }

    /**
     * Records the name and version as they stand at call time, so call this after setSdkStrategy
     * if strategy 3 should show in reports.
     */
    public void initCrashReport(Context context) {
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        CrashReport.putUserData(context, "PolyvAndroidLiveSDK", getSdkNameVersion());
    }

    public void crashReportSetUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    /**
     * Null until initSetting has run initHttpDns.
     */
    @Nullable
    public HttpDnsService getHttpDnsService() {
        return httpdns;
    }

    /**
     * 获取SDK用途
     */
    public int getSdkStrategy() {
        return sdkStrategy;
    }

    /**
     * 设置SDK用途
     */
    public void setSdkStrategy(@PolyvLiveSDKStrategy.SDKStrategy int sdkStrategy) {
        this.sdkStrategy = sdkStrategy;
    }

    /**
     * Returns a freshly built copy, so changes made by the caller do not reach the stored viewer.
     */
    @NonNull
    public PolyvLiveViewerInfo getViewerInfo() {
        return new PolyvLiveViewerInfo(viewerInfo.getViewerId(), viewerInfo.getViewerName(), viewerInfo.getViewerAvatar());
    }

    /**
     * Copies the fields into the held object instead of keeping the caller's reference; null
     * resets the held object through clean().
     */
    public void setViewerInfo(@Nullable PolyvLiveViewerInfo viewerInfo) {
        if (viewerInfo == null) {
            this.viewerInfo.clean();
        } else {
            this.viewerInfo.setViewerId(viewerInfo.getViewerId());
            this.viewerInfo.setViewerName(viewerInfo.getViewerName());
            this.viewerInfo.setViewerAvatar(viewerInfo.getViewerAvatar());
        }
    }
}
