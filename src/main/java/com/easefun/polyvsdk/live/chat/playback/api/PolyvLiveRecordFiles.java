/*
 * Requests one page of a channel's record files list with a signed GET and parses the reply into a
 * PolyvLiveRecordFilesEntity. Both forms sign the same way. The signature is the uppercase MD5 of
 * appSecret, then "appId" and appId, "page" and page, "timestamp" and timestamp, then appSecret
 * again, and it is sent with those values in the query. The static form reports its NetUtil to a
 * getter and calls the listener directly. The instance form uses inherited request state and
 * callOnSuccess.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveRecordFilesEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveRecordFilesListener;
import com.easefun.polyvsdk.live.chat.util.Md5Util;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

/**
 * description：拉取对应页录制列表集合的数据
 */
public class PolyvLiveRecordFiles extends NetUtilApiH1 {

    /**
     * The first %s is the channel id and the second is the whole query string.
     */
    private static final String APIURL = "https://api.live.polyv.net/v2/channel/recordFile/%s/playback/list?%s";

    private static final int[] failCodes = {10001, 10002, 10003, 10004, 10005};

    //静态方法，请求结果直接回调给listener
    public static void syncGetRecordFiles(String appId, String appSecret, final String channelId, final int page, final int reconnectCount, final PolyvLiveRecordFilesListener listener,
                                          NetUtilGetListener getListener) {
        // The timestamp is read once so the signature and the query carry the same millisecond
        // value. With appId "a", page 1, timestamp "t" and secret "s", the signed string is
        // "sappIdapage1timestampts".
        String timestamp = "" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(appSecret);
        sb.append("appId");
        sb.append(appId);
        sb.append("page");
        sb.append("" + page);
        sb.append("timestamp");
        sb.append(timestamp);
        sb.append(appSecret);
        // The digest is uppercased before it is sent.
        String sign = Md5Util.getMd5(sb.toString()).toUpperCase();

        //注意对java来讲，数字+""可以变成字符串了，下面同理
        String param = "appId=" + appId + "&timestamp=" + timestamp + "&page=" + (page + "") + "&sign=" + sign;
        NetUtil netUtil = syncInit(String.format(APIURL, channelId, param), "GET", reconnectCount, false, true, getListener);

        syncGetData(listener, new NetUtilCallListener() {
            @Override
            public void success(String str) throws Exception {
                PolyvLiveRecordFilesEntity recordFilesEntity = PolyvLiveRecordFilesEntity.jsonToObject(str);
                // A null listener drops the result silently in the static form.
                if (listener != null)
                    listener.success(recordFilesEntity);
            }
        }, failCodes, netUtil);
    }

    public void getRecordFiles(String appId, String appSecret, String channelId, int page, PolyvLiveRecordFilesListener listener) {
        // Uses 1 as the reconnect count.
        getRecordFiles(appId, appSecret, channelId, page, 1, listener);
    }

    public void getRecordFiles(final String appId, final String appSecret, final String channelId, final int page, final int reconnectCount, final PolyvLiveRecordFilesListener listener) {

        String timestamp = "" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(appSecret);
        sb.append("appId");
        sb.append(appId);
        sb.append("page");
        sb.append("" + page);
        sb.append("timestamp");
        sb.append(timestamp);
        sb.append(appSecret);
        String sign = Md5Util.getMd5(sb.toString()).toUpperCase();

        //注意对java来讲，数字+""可以变成字符串了，下面同理
        String param = "appId=" + appId + "&timestamp=" + timestamp + "&page=" + (page + "") + "&sign=" + sign;
        init(String.format(APIURL, channelId, param), "GET", reconnectCount, false, true);

        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String str) throws Exception {
                // Parsing happens before callOnSuccess, so a malformed reply throws out of success
                // to getData and the listener is never called.
                final PolyvLiveRecordFilesEntity recordFilesEntity = PolyvLiveRecordFilesEntity.jsonToObject(str);
                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(recordFilesEntity);
                    }
                });
            }
        }, failCodes);
    }

}
