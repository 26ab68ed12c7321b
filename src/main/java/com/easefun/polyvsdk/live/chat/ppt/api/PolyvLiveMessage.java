/*
 * Asks the server for a channel's settings and reports whether its live type is ppt. Each call
 * builds a GET URL from the channel id, an uppercase MD5 signature and the current time, then
 * hands it to the inherited network helpers. syncGetLiveType blocks and works on its own NetUtil
 * from syncInit, while getLiveType configures this instance with init and delivers the result
 * through callOnSuccess. Both parse the body with PolyvLiveMessageEntity.jsonToObject and pass the
 * listener a boolean together with the whole entity.
 */
package com.easefun.polyvsdk.live.chat.ppt.api;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveMessageEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLiveMessageListener;
import com.easefun.polyvsdk.live.chat.util.Md5Util;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

/**
 * 直播频道信息
 */
public class PolyvLiveMessage extends NetUtilApiH1 {
    private static final String APIURL = "http://api.live.polyv.net/v1/channelSetting/%s/message?";
    /**
     * Passed unchanged with every request of this class to syncGetData or getData.
     */
    private static final int[] failCodes = {3001, 3002, 3003, 3004, 3005};

    public PolyvLiveMessage() {
    }

    /**
     * 同步获取直播类型，在子线程中执行
     *
     * @param channelId    频道号
     * @param listener     回调
     * @param getURLConfig get动态参数配置（不提供再为默认的）
     */
    public static void syncGetLiveType(String channelId, int timeoutMillis, @NonNull final PolyvLiveMessageListener listener, NetUtilGetListener getURLConfig) {
        String url = String.format(APIURL, channelId);
        // The signature is the uppercase MD5 hex of the channel id wrapped in a fixed prefix and
        // suffix; both request paths build it the same way, followed by ptime set to the current
        // milliseconds.
        String sign = Md5Util.getMd5("APPCHANNELSETchannelId=" + channelId + "APPCHANNELSET").toUpperCase();
        url += "sign=" + sign + "&ptime=" + System.currentTimeMillis();
        NetUtil netUtil = syncInit(url, "GET", timeoutMillis, false, true, getURLConfig);
        syncGetData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                //成功执行
                PolyvLiveMessageEntity entity = PolyvLiveMessageEntity.jsonToObject(result);
                if (listener != null) {
                    // The constant is on the left, so any liveType other than ppt, including an
                    // empty one, simply yields false.
                    listener.success(PolyvLiveMessageEntity.Result.LIVETYPE_PPT.equals(entity.result.liveType), entity);
                }
            }
        }, failCodes, netUtil);
    }

    /**
     * 获取直播类型
     *
     * @param channelId 频道号
     * @param listener  回调
     */
    public void getLiveType(String channelId, PolyvLiveMessageListener listener) {
        getLiveType(channelId, 1, listener);
    }

    /**
     * 获取直播类型
     *
     * @param channelId     频道号
     * @param timeoutMillis 超时（毫秒）
     * @param listener      回调
     */
    public void getLiveType(String channelId, int timeoutMillis, PolyvLiveMessageListener listener) {
        String url = String.format(APIURL, channelId);
        String sign = Md5Util.getMd5("APPCHANNELSETchannelId=" + channelId + "APPCHANNELSET").toUpperCase();
        url += "sign=" + sign + "&ptime=" + System.currentTimeMillis();
        init(url, "GET", timeoutMillis, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                //成功执行
                final PolyvLiveMessageEntity entity = PolyvLiveMessageEntity.jsonToObject(result);
                // Parsing happens before callOnSuccess, so a parse failure throws out of success
                // and the listener's success is not reached.
                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(PolyvLiveMessageEntity.Result.LIVETYPE_PPT.equals(entity.result.liveType), entity);
                    }
                });
            }
        }, failCodes);
    }
}
