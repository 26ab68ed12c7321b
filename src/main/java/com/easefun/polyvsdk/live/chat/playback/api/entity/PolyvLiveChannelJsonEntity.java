/*
 * Holds a live channel's key details, which jsonToObject parses from a JSON object. Parsing
 * normalizes values. The channel id always comes back as a string ("0" when absent). The session
 * id and the playback URL turn the empty string or the text "null" into Java null. The playback
 * URL prefers the m3u8 record file, and the waiting URL prefers the cover image. Most fields are
 * final, but recordFileSessionId, title, vid and bitrate stay writable so callers can update them
 * in place.
 */
package com.easefun.polyvsdk.live.chat.playback.api.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * json转对象的实体类，
 * 直播间关键信息的实体类，其中部分信息会更新，每次改变直接更新这个实体类中的那个信息
 */
public class PolyvLiveChannelJsonEntity {

    public final String channelId;
    public final String stream;
    public final String name;

    /**
     * Private with no accessor; outside toString these two are seen only through the playbackUrl
     * derived from them.
     */
    private final String recordFileUrl;
    private final String recordFileM3u8Url;
    /**
     * Writable, unlike its neighbours; jsonToObject stores null here for an empty or "null" value.
     */
    public String recordFileSessionId;
    public final String liveType;
    public final String playbackUrl;

    /**
     * Neither the constructor nor jsonToObject sets title, vid or bitrate, so they start as null,
     * null and 0 until assigned.
     */
    public String title;
    public String vid;
    public int bitrate;

    public final String waittingUrl;

    public final String userId;
    public final int reportFreq;
    public final String channelSessionId;

    public PolyvLiveChannelJsonEntity(String channelId, String stream, String name, String recordFileUrl, String recordFileM3u8Url, String recordFileSessionId, String liveType, String playbackUrl, String waittingUrl, String userId, int reportFreq, String channelSessionId) {
        this.channelId = channelId;
        this.stream = stream;
        this.name = name;
        this.recordFileUrl = recordFileUrl;
        this.recordFileM3u8Url = recordFileM3u8Url;
        this.recordFileSessionId = recordFileSessionId;
        this.liveType = liveType;
        this.playbackUrl = playbackUrl;
        this.waittingUrl = waittingUrl;
        this.userId = userId;
        this.reportFreq = reportFreq;
        this.channelSessionId = channelSessionId;
    }

    public static PolyvLiveChannelJsonEntity jsonToObject(String data) throws Exception {
        JSONObject jsonObj = new JSONObject(data);

        //获取对应的值　
        String channelId = jsonObj.optLong("channelId") + "";
        String stream = jsonObj.optString("stream");
        String name = jsonObj.optString("name");

        String recordFileUrl = jsonObj.optString("recordFileUrl");
        String recordFileM3u8Url = jsonObj.optString("recordFileM3u8Url");
        String recordFileSessionId = jsonObj.optString("recordFileSessionId");
        // optString can return the text "null" for a JSON null value, which is why that text is
        // checked alongside the empty string.
        if ("null".equals(recordFileSessionId) || recordFileSessionId.equals("")) {
            recordFileSessionId = null;
        }

        String liveType = jsonObj.optString("liveType");

        // For example, an m3u8 value of "" with a file value of "a.mp4" gives "a.mp4"; any
        // non-empty m3u8 URL wins.
        String tempPlaybackUrl = TextUtils.isEmpty(recordFileM3u8Url) ? recordFileUrl : recordFileM3u8Url;
        String playbackUrl = "null".equals(tempPlaybackUrl) || tempPlaybackUrl.equals("") ? null : tempPlaybackUrl;

        String custImg = jsonObj.optString("coverImage");
        String waitImg = jsonObj.optString("waitImage");
        String waittingUrl = TextUtils.isEmpty(custImg) ? waitImg : custImg;

        String userId = jsonObj.optString("userId");
        // A missing reportFreq defaults to 6.
        int reportFreq = jsonObj.optInt("reportFreq", 6);

        String channelSessionId = jsonObj.optString("channelSessionId");

        return new PolyvLiveChannelJsonEntity(channelId, stream, name, recordFileUrl, recordFileM3u8Url, recordFileSessionId, liveType, playbackUrl, waittingUrl, userId, reportFreq, channelSessionId);
    }

    @Override
    public String toString() {
        return "PolyvLiveChannelJsonEntity{" +
                "channelId='" + channelId + '\'' +
                ", stream='" + stream + '\'' +
                ", name='" + name + '\'' +
                ", recordFileUrl='" + recordFileUrl + '\'' +
                ", recordFileM3u8Url='" + recordFileM3u8Url + '\'' +
                ", recordFileSessionId='" + recordFileSessionId + '\'' +
                ", liveType='" + liveType + '\'' +
                ", playbackUrl='" + playbackUrl + '\'' +
                ", title='" + title + '\'' +
                ", vid='" + vid + '\'' +
                ", bitrate=" + bitrate +
                ", waittingUrl='" + waittingUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", reportFreq=" + reportFreq +
                ", channelSessionId='" + channelSessionId + '\'' +
                '}';
    }

}
