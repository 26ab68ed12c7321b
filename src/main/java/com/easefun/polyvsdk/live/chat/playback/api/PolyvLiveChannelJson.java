/*
 * Fetches a live channel's detail JSON and parses it into a PolyvLiveChannelJsonEntity. It first
 * requests the plain channel URL, and only when handling that reply throws does it request the
 * encrypted URL. For the encrypted reply, the "body" field is converted by PolyvLiveSDKClient
 * before parsing. The static form builds a separate NetUtil for each request, passes the getter to
 * syncInit and calls the listener directly. The instance form uses the inherited init/getData
 * helpers and delivers the result through callOnSuccess.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.live.PolyvLiveSDKClient;
import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveChannelJsonListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import org.json.JSONObject;

/**
 * description：拉取直播频道详细内容 json
 */
public class PolyvLiveChannelJson extends NetUtilApiH1 {

    //两种请求URL，一种是normal，一种是encrypted

    private static final String ENCRYPTED_API_URL = "https://player.polyv.net/liveservice/v1/encrypted_%s_%s.json";
    /**
     * Both templates take the user id first and the channel id second, so user "u1" and channel
     * "c1" give channel_u1_c1.json.
     */
    private static final String CHANNEL_API_URL = "https://player.polyv.net/service/v1/channel_%s_%s.json";

    /**
     * These error codes are handed to the request helpers for both requests of this API. The other
     * APIs in the package pass their own sets.
     */
    private static final int[] failCodes = {8001, 8002, 8003, 8004, 8005};

    //静态方法：先请求CHANNEL_API_URL，解析失败时再请求ENCRYPTED_API_URL
    public static void syncGetChannelJson(final String userId, final String channelId, final int reconnectCount, @NonNull final PolyvLiveChannelJsonListener listener,
                                          NetUtilGetListener getListener) {
        //第一次请求
        NetUtil normalUtil = syncInit(String.format(CHANNEL_API_URL, userId, channelId), "GET", 0, false, true, getListener);
        // The first request passes 0 where the fallback passes reconnectCount, so the caller's
        // reconnect count reaches only the encrypted request.
        syncGetData1(listener, new NetUtilCallListener() {
            @Override
            public void success(String str) throws Exception {
                try {

                    // Any exception in this try block starts the encrypted request instead of
                    // being reported. That includes a parse failure and anything thrown by
                    // listener.success itself.
                    PolyvLiveChannelJsonEntity channelJsonEntity = PolyvLiveChannelJsonEntity.jsonToObject(str);
                    if (listener != null)
                        listener.success(channelJsonEntity);

                } catch (Exception e) {
                    //若第一次的结果解析失败，则再请求一次，第二次URL是ENCRYPTED_API_URL

                    NetUtil encryptedUtil = syncInit(String.format(ENCRYPTED_API_URL, userId, channelId), "GET", reconnectCount, false, true, getListener);
                    // The fallback uses syncGetData and has no local catch, so exceptions from its
                    // parsing leave success and go to the helper.
                    syncGetData(listener, new NetUtilCallListener() {
                        @Override
                        public void success(String str) throws Exception {
                            JSONObject jsonObject = new JSONObject(str);

                            // The encrypted reply carries its payload as a "body" string, which
                            // optString returns without throwing even when the field is missing.
                            // getChannelData2String turns that string into the JSON that
                            // jsonToObject reads.
                            String json = PolyvLiveSDKClient.getInstance().getChannelData2String(jsonObject.optString("body"));

                            PolyvLiveChannelJsonEntity channelJsonEntity = PolyvLiveChannelJsonEntity.jsonToObject(json);
                            if (listener != null)
                                listener.success(channelJsonEntity);

                        }
                    }, failCodes, encryptedUtil);

                }
            }
        }, failCodes, normalUtil);
    }

    //两种getChannelJson方法策略都是第一次走channel.json的CHANNEL_API_URL的请求，若失败，再次走ENCRYPTED_API_URL的请求
    public void getChannelJson(String userId, String channelId, PolyvLiveChannelJsonListener listener) {
        // Uses 1 as the reconnect count for the fallback request.
        getChannelJson(userId, channelId, 1, listener);
    }

    public void getChannelJson(final String userId, final String channelId, final int reconnectCount, final PolyvLiveChannelJsonListener listener) {
        // The fallback is configured with init2 and fetched with getData22, a second pair of
        // helpers, instead of calling init and getData1 again.
        init(String.format(CHANNEL_API_URL, userId, channelId), "GET", 0, false, true);
        getData1(listener, new NetUtilCallListener() {
            @Override
            public void success(final String str) throws Exception {
                try {

                    final PolyvLiveChannelJsonEntity channelJsonEntity = PolyvLiveChannelJsonEntity.jsonToObject(str);
                    // The entity is parsed before callOnSuccess, so a parse failure here reaches
                    // the catch and triggers the encrypted request.
                    callOnSuccess(listener, new NetUtilOnListener() {
                        @Override
                        public void on() {
                            listener.success(channelJsonEntity);
                        }
                    });

                } catch (Exception e) {
                    //若第一次的结果解析失败，则再请求一次，第二次URL是ENCRYPTED_API_URL

                    String encryptedUrl = String.format(ENCRYPTED_API_URL, userId, channelId);
                    init2(encryptedUrl, "GET", reconnectCount, false, true);

                    getData22(listener, new NetUtilCallListener() {
                        @Override
                        public void success(String str) throws Exception {
                            JSONObject jsonObject = new JSONObject(str);

                            String json = PolyvLiveSDKClient.getInstance().getChannelData2String(jsonObject.optString("body"));


                            // Exceptions from this parse are not caught locally and propagate to
                            // getData22.
                            final PolyvLiveChannelJsonEntity channelJsonEntity = PolyvLiveChannelJsonEntity.jsonToObject(json);
                            callOnSuccess(listener, new NetUtilOnListener() {
                                @Override
                                public void on() {
                                    listener.success(channelJsonEntity);
                                }
                            });

                        }
                    }, failCodes);

                }
            }
        }, failCodes);
    }

}
