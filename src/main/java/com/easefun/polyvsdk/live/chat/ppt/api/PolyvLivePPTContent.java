/*
 * Fetches the page-turn records of a live session from the chat API and hands them to a listener
 * as a list of PolyvLivePPTContentEntity. Four entry points share one pattern: build a GET URL
 * from sessionId and roomId, optionally add list=Y or list=N, then either run synchronously with a
 * NetUtil from syncInit or asynchronously through init, getData and callOnSuccess. The overloads
 * without isList leave the list parameter out of the URL altogether. Parsing is done by
 * PolyvLivePPTContentEntity.jsonToObject before any listener is called.
 */
package com.easefun.polyvsdk.live.chat.ppt.api;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.live.chat.domain.PolyvChatDomainManager;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLivePPTContentEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLivePPTContentListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import java.util.List;

/**
 * API方式获取ppt翻页数据的信息
 */

public class PolyvLivePPTContent extends NetUtilApiH1 {
    /**
     * Evaluated once when the class is loaded, so every later request uses the chat domain that
     * was current at that moment; each method appends its query to this base, which already ends
     * in '?'.
     */
    private static final String APIURL = PolyvChatDomainManager.getInstance().getChatDomain().getChatApiDomain() + "/front/pptContent?";
    /**
     * Public, unlike the other fields here, and passed with every request of this class to
     * syncGetData or getData.
     */
    public static final int[] failCodes = {4001, 4002, 4003, 4004, 4005};

    public PolyvLivePPTContent() {
    }

    /**
     * 同步获取ppt翻页数据的信息，在子线程中执行
     *
     * @param sessionId    sessionId
     * @param roomId       roomId
     * @param isList       是否返回聊天室聊天记录，Y代表返回，N代表不返回
     * @param listener     回调
     * @param getURLConfig get动态参数配置（不提供再为默认的）
     */
    public static void syncGetPPTContent(
            String sessionId, String roomId,
            boolean isList,
            int timeoutMillis, @NonNull final PolyvLivePPTContentListener listener, NetUtilGetListener getURLConfig) {
        // Query order is sessionId, roomId, then list, with values concatenated as given; for
        // example isList false produces ...?sessionId=S&roomId=R&list=N.
        String url = APIURL;
        url += "sessionId=" + sessionId;
        url += "&roomId=" + roomId;
        url += "&list=" + (isList ? "Y" : "N");
        // Each synchronous call gets its own NetUtil from syncInit and passes it to syncGetData;
        // this static method touches no instance.
        NetUtil netUtil = syncInit(url, "GET", timeoutMillis, false, true, getURLConfig);
        syncGetData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                //成功执行
                List<PolyvLivePPTContentEntity> list = PolyvLivePPTContentEntity.jsonToObject(result);
                if (listener != null) {
                    listener.success(list);
                }
            }
        }, failCodes, netUtil);
    }

    /**
     * 获取ppt翻页数据的信息
     *
     * @param sessionId sessionId
     * @param roomId    roomId
     * @param isList    是否返回聊天室聊天记录，Y代表返回，N代表不返回
     * @param listener  回调
     */
    public void getPPTContent(
            String sessionId, String roomId,
            boolean isList,
            PolyvLivePPTContentListener listener) {
        getPPTContent(sessionId, roomId, isList, 1, listener);
    }

    /**
     * 获取ppt翻页数据的信息
     *
     * @param sessionId     sessionId
     * @param roomId        roomId
     * @param isList        是否返回聊天室聊天记录，Y代表返回，N代表不返回
     * @param timeoutMillis 超时（毫秒）
     * @param listener      回调
     */
    public void getPPTContent(
            String sessionId, String roomId,
            boolean isList,
            int timeoutMillis, PolyvLivePPTContentListener listener) {
        String url = APIURL;
        url += "sessionId=" + sessionId;
        url += "&roomId=" + roomId;
        url += "&list=" + (isList ? "Y" : "N");
        // init receives this call's URL and timeout before getData is invoked on the same
        // instance.
        init(url, "GET", timeoutMillis, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                //成功执行
                final List<PolyvLivePPTContentEntity> entitys = PolyvLivePPTContentEntity.jsonToObject(result);
                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(entitys);
                    }
                });
            }
        }, failCodes);
    }

    /**
     * 同步获取ppt翻页数据的信息，在子线程中执行
     *
     * @param sessionId    sessionId
     * @param roomId       roomId
     * @param listener     回调
     * @param getURLConfig get动态参数配置（不提供再为默认的）
     */
    public static void syncGetPPTContent(
            String sessionId, String roomId,
            int timeoutMillis, @NonNull final PolyvLivePPTContentListener listener, NetUtilGetListener getURLConfig) {
        // Same as the isList overload except that no list parameter is sent, for example
        // ...?sessionId=S&roomId=R.
        String url = APIURL;
        url += "sessionId=" + sessionId;
        url += "&roomId=" + roomId;
        NetUtil netUtil = syncInit(url, "GET", timeoutMillis, false, true, getURLConfig);
        syncGetData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                //成功执行
                List<PolyvLivePPTContentEntity> list = PolyvLivePPTContentEntity.jsonToObject(result);
                if (listener != null) {
                    listener.success(list);
                }
            }
        }, failCodes, netUtil);
    }

    /**
     * 获取ppt翻页数据的信息
     *
     * @param sessionId     sessionId
     * @param roomId        roomId
     * @param timeoutMillis 超时（毫秒）
     * @param listener      回调
     */
    public void getPPTContent(
            String sessionId, String roomId,
            int timeoutMillis, PolyvLivePPTContentListener listener) {
        // Asynchronous counterpart without the list parameter; otherwise it follows the isList
        // overload above step by step.
        String url = APIURL;
        url += "sessionId=" + sessionId;
        url += "&roomId=" + roomId;
        init(url, "GET", timeoutMillis, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                //成功执行
                final List<PolyvLivePPTContentEntity> entitys = PolyvLivePPTContentEntity.jsonToObject(result);
                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(entitys);
                    }
                });
            }
        }, failCodes);
    }
}
