/*
 * Asks the restrict service whether a user may watch a video id and reports canWatch together with
 * an error code string. The request is a GET with uid and vid in the query, issued through
 * inherited init/getData and delivered through callOnSuccess. getTips maps the thirteen known
 * codes to Chinese prompt text.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLiveRestrictListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import org.json.JSONObject;

/**
 * description：获取直播观看限制（canWatch和errorCode）
 */
public class PolyvLiveRestrict extends NetUtilApiH1 {

    /**
     * uid comes first and vid second, inserted without URL encoding.
     */
    private static final String APIURL = "https://live.polyv.net/service/v2/restrict.json?uid=%s&vid=%s";

    /**
     * These error codes are handed to getData for this API's failures.
     */
    private static final int[] failCodes = {14001, 14002, 14003, 14004, 14005};

    /**
     * 错误码
     */
    public static final String ERRORCODE_1 = "LIVE-#001";//传入的参数非法
    public static final String ERRORCODE_2 = "LIVE-#002";//用户状态异常
    public static final String ERRORCODE_3 = "LIVE-#003";//服务已过期
    public static final String ERRORCODE_4 = "LIVE-#004";//直播频道不存在或已关闭
    public static final String ERRORCODE_5 = "LIVE-#005";//直播可用分钟数不足
    public static final String ERRORCODE_6 = "LIVE-#006";//已达到最大同时在线观看人数
    public static final String ERRORCODE_7 = "LIVE-#007";//网站白名单限制
    public static final String ERRORCODE_8 = "LIVE-#008";//网站黑名单限制
    public static final String ERRORCODE_9 = "LIVE-#009";//地区白名单限制
    public static final String ERRORCODE_10 = "LIVE-#010";//地区黑名单限制
    public static final String ERRORCODE_11 = "LIVE-#011";//json加载失败/解析错误
    public static final String ERRORCODE_12 = "LIVE-#012";//授权加载失败/解析错误/不通过
    public static final String ERRORCODE_13 = "LIVE-#013";//服务器禁止播放

    /**
     * 获取错误信息提示
     */
    public String getTips(String errorCode) {
        // A switch on a String throws NullPointerException for a null errorCode, and any code not
        // listed returns the default "unknown error" text.
        switch (errorCode) {
            case ERRORCODE_1:
                return "传入的参数非法";
            case ERRORCODE_2:
                return "用户状态异常";
            case ERRORCODE_3:
                return "服务已过期";
            case ERRORCODE_4:
                return "直播频道不存在或已关闭";
            case ERRORCODE_5:
                return "直播可用分钟数不足";
            case ERRORCODE_6:
                return "已达到最大同时在线观看人数";
            case ERRORCODE_7:
                return "网站白名单限制";
            case ERRORCODE_8:
                return "网站黑名单限制";
            case ERRORCODE_9:
                return "地区白名单限制";
            case ERRORCODE_10:
                return "地区黑名单限制";
            case ERRORCODE_11:
                return "json加载失败/解析错误";
            case ERRORCODE_12:
                return "授权加载失败/解析错误/不通过";
            case ERRORCODE_13:
                return "服务器禁止播放";
            default:
                return "未知错误";
        }
    }


    public void getLiveRestrict(String userId, String videoId, final PolyvLiveRestrictListener listener) {
        // Uses 1 as the reconnect count.
        getLiveRestrict(userId, videoId, 1, listener);
    }

    public void getLiveRestrict(final String userId, final String videoId, final int reconnectCount, final PolyvLiveRestrictListener listener) {

        init(String.format(APIURL, userId, videoId), "GET", reconnectCount, false, true);

        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String str) throws Exception {
                JSONObject jsonObject = new JSONObject(str);
                // Missing fields give false and an empty code rather than throwing, so only
                // unparsable JSON fails here.
                final boolean canWatch = jsonObject.optBoolean("canWatch");
                final String errorCode = jsonObject.optString("errorCode");

                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        // The errorCode passed here is the value getTips expects.
                        listener.success(canWatch, errorCode);
                    }
                });
            }
        }, failCodes);

    }

}
