/*
 * Static helpers for the live video code's network work: loading and decoding channel data,
 * querying viewing restrictions, rewriting a URL's host through HttpDNS, and sending a
 * viewing-statistics request whose result is ignored. The two fetchers report failure by returning
 * null and appending text to the caller's exceptions or messages list. They catch JSON errors
 * instead of throwing. The statistics path builds a signed query URL, Base64-encodes its free-text
 * fields, and sends it through sendHttpRequest, which only logs the outcome.
 */
package com.easefun.polyvsdk.live.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.easefun.polyvsdk.live.PolyvLiveSDKClient;
import com.easefun.polyvsdk.live.PolyvLiveSDKUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.po.PolyvLiveViewerInfo;
import com.easefun.polyvsdk.live.util.PolyvLiveUserAgentUtils;
import com.easefun.polyvsdk.live.vo.PolyvLiveChannelVO;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PolyvLiveVideoUtil {
    // <editor-fold defaultstate="collapsed" desc="方法">

    /**
     * 获取频道数据的VO对象
     *
     * @param xmlUrl     请求频道信息的url
     * @param exceptions 可用于获取异常
     * @param messages   可用于获取错误信息
     * @return 频道的vo对象
     */
    @Nullable
    static PolyvLiveChannelVO getDataChannelVO(String xmlUrl, @NonNull List<String> exceptions, @NonNull ArrayList<String> messages) {
        // Uses 10-second connect and read timeouts. A null or empty response makes this method
        // return null without adding anything to the lists itself.
        String dataChannelStr = PolyvLiveSDKUtil.getUrl2String(xmlUrl, 10000, 10000, exceptions, messages);
        if (TextUtils.isEmpty(dataChannelStr))
            return null;

        JSONObject dataChannelObj;
        try {
            dataChannelObj = new JSONObject(dataChannelStr);
        } catch (JSONException e) {
            String message = PolyvLiveSDKUtil.getExceptionFullMessage(e, -1);
            Log.e(TAG, message);
            exceptions.add(message);
            return null;
        }

        // The channel payload sits in an encoded "body" field. A missing or empty body is recorded
        // as a message, not an exception.
        String body = dataChannelObj.optString("body", "");
        if (TextUtils.isEmpty(body)) {
            Log.e(TAG, "body is empty");
            messages.add("body is empty");
            return null;
        }
        // Decoding goes through the SDK client singleton. An empty decoded string is treated like
        // a missing body.
        String realBody = PolyvLiveSDKClient.getInstance().getChannelData2String(body);
        if (TextUtils.isEmpty(realBody)) {
            Log.e(TAG, "decrypt string is empty");
            messages.add("decrypt string is empty");
            return null;
        }

        PolyvLiveChannelVO channelVO;
        try {
            JSONObject liveChannelObj = new JSONObject(realBody);
            channelVO = PolyvLiveChannelVO.fromJSONObject(liveChannelObj);
        } catch (JSONException e) {
            String message = PolyvLiveSDKUtil.getExceptionFullMessage(e, -1);
            Log.e(TAG, message);
            exceptions.add(message);
            return null;
        }

        // Unlike the other validation failures, a null VO is recorded in exceptions rather than
        // messages.
        if (channelVO == null) {
            Log.e(TAG, "channelVO is empty");
            exceptions.add("channelVO is empty");
            return null;
        }
        // A channel is returned only when it has a non-empty m3u8 URL, so a non-null result always
        // carries one.
        if (TextUtils.isEmpty(channelVO.getM3u8Url())) {
            Log.e(TAG, "m3u8Url is empty");
            messages.add("m3u8Url is empty");
            return null;
        }
        return channelVO;
    }

    /**
     * 获取当前请求直播间信息时的访问权限
     *
     * @param uid        用户id
     * @param cid        频道号
     * @param exceptions 可用于检测异常
     * @param messages   可用于检测错误
     * @return 访问限制
     */
    @Nullable
    static PolyvLiveRestrictVO getRestrictVO(String uid, int cid, @NonNull ArrayList<String> exceptions, @NonNull ArrayList<String> messages) {
        // Uses 8-second timeouts. uid is inserted as given and cid as its decimal text; for
        // example, uid "ab12" with cid 1001 gives ...?uid=ab12&cid=1001.
        String restrictStr = PolyvLiveSDKUtil.getUrl2String(String.format(
                "https://livejson.liveplatform.example/service/v3/restrict.json?uid=%s&cid=%s",
                uid,
                cid),
                8000, 8000, exceptions, messages);
        if (TextUtils.isEmpty(restrictStr))
            return null;

        JSONObject restrictObj;
        try {
            restrictObj = new JSONObject(restrictStr);
        } catch (JSONException e) {
            // Parse errors are recorded but not logged. Once the JSON parses, formatJSONObject
            // defaults every field, so the VO returned is never null.
            exceptions.add(PolyvLiveSDKUtil.getExceptionFullMessage(e, -1));
            return null;
        }

        return PolyvLiveRestrictVO.formatJSONObject(restrictObj);
    }

    /**
     * 获取httpDns解析后的Url
     *
     * @param url 请求的url
     * @return 解析后的Url
     */
    static String getHttpDnsUrl(String url) {
        try {
            String host = new URL(url).getHost();
            String httpDnsHost = getHttpDnsHost(host);
            if (!host.equals(httpDnsHost))
                url = url.replaceFirst(host, httpDnsHost);
        } catch (MalformedURLException ignored) {
        }
        return url;
    }

    /**
     * base64编码
     *
     * @param value 未编码的字符串
     * @return 编码后的字符串
     */
    private static String base64Encoder(String value) {
        // null and empty input come back unchanged, so a null value shows up as the text "null"
        // once concatenated into the statistics URL. URL_SAFE avoids + and /, and NO_WRAP drops
        // line breaks, so the output fits in a query string; = padding remains.
        if (TextUtils.isEmpty(value))
            return value;
        return Base64.encodeToString(value.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static String getHttpDnsHost(String host) {
        HttpDnsService httpDnsService = PolyvLiveSDKClient.getInstance().getHttpDnsService();
        // With no HttpDNS service, or an empty lookup result, the original host is kept.
        if (httpDnsService == null)
            return host;
        String newHost = httpDnsService.getIpByHostAsync(host);
        if (android.text.TextUtils.isEmpty(newHost))
            return host;
        else
            return newHost + File.separator + host;
    }

    private static void sendHttpRequest(String urlStr) {
        HttpURLConnection conn = null;
        try {
            // Any failure, including a malformed URL, is logged and swallowed. The response body
            // is never read; only the status code is logged.
            URL url = NetUtil.toServer(new URL(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            // The call runs synchronously on the calling thread, so it must not run on Android's
            // main thread, where network access is rejected. The 5-second timeouts bound how long
            // it can block.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.addRequestProperty("User-Agent", PolyvLiveUserAgentUtils.getUserAgent());
            conn.connect();
            Log.d(TAG, urlStr + " responseCode = " + conn.getResponseCode());
        } catch (Exception e) {
            String message = PolyvLiveSDKUtil.getExceptionFullMessage(e, -1);
            Log.e(TAG, message);
        } finally {
            // disconnect sits in finally so the connection is released on both the success and
            // failure paths.
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * 统计直播数据
     */
    static void statLive(@NonNull String playId, @NonNull String userId, @NonNull String channelId,
                         int watchTimeDuration, int stayTimeDuration, @NonNull String sessionId,
                         @NonNull String viewLogParam4, @NonNull String viewLogParam5) {
        PolyvLiveViewerInfo viewerInfo = PolyvLiveSDKClient.getInstance().getViewerInfo();
        // flow is fixed at "0" and appears in both the signature and the query, so the two always
        // agree.
        String flow = "0";
        // Milliseconds since the epoch.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The signature covers only playId, channelId, flow and watchTimeDuration; the other
        // parameters are not signed.
        String sign = PolyvLiveSDKUtil.MD5("rtas.net" + playId + channelId + flow + watchTimeDuration);
        // playId, userId, channelId, both durations and the SDK name and version are concatenated
        // raw. session_id and param1 to param5 go through base64Encoder, and param3 is always the
        // encoding of "live".
        String statUrl = "https://rtas.videostat.example/v2/view" +
                "?pid=" + playId +
                "&uid=" + userId +
                "&cid=" + channelId +
                "&flow=" + flow +
                "&pd=" + watchTimeDuration +
                "&sd=" + stayTimeDuration +
                "&ts=" + timeStamp +
                "&sign=" + sign +
                "&session_id=" + base64Encoder(sessionId) +
                "&pn=" + PolyvLiveSDKClient.getSdkName() +
                "&pv=" + PolyvLiveSDKClient.getSdkVersion() +
                "&param1=" + base64Encoder(viewerInfo.getViewerId()) +
                "&param2=" + base64Encoder(viewerInfo.getViewerName()) +
                "&param3=" + base64Encoder("live") +
                "&param4=" + base64Encoder(viewLogParam4) +
                "&param5=" + base64Encoder(viewLogParam5);
        // The result is discarded, so a failed upload leaves no trace beyond the log.
        sendHttpRequest(statUrl);
    }
    // </editor-fold>

    private static final String TAG = "PolyvLiveVideoUtil";
}
