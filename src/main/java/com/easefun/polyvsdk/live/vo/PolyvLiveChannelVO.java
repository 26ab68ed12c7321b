/*
 * Stands in for the video SDK's PolyvLiveChannelVO (com.easefun.polyvsdk.live.vo), which the first
 * commit lacks: a live channel as the channel JSON describes it (ids, stream lines and backup
 * address, definitions, cover and wait pictures, playback of the last live, the head advert and the
 * marquee), read with fromJSONObject.
 */
package com.easefun.polyvsdk.live.vo;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Instances come from fromJSONObject, which fills every field at once; the fields are private and
 * have no setters, so the channel stays as parsed, and getLines hands out a read-only view.
 */
public class PolyvLiveChannelVO {

    /**
     * 片头广告的类型
     */
    public enum AdvertType {
        /** 没有广告 */
        NONE,
        /** 图片广告 */
        IMAGE,
        /** 视频广告 */
        FLV
    }

    private int channelId;
    private String userId;
    private String name;
    private String stream;
    private String channelSessionId;
    /**
     * Seconds between watch reports; fromJSONObject keeps it above zero.
     */
    private int reportFreq;

    private String m3u8Url;
    /**
     * Empty, not null, when the JSON has no usable lines.
     */
    private List<PolyvLiveLinesVO> lines;
    private String bakUrl;
    private boolean ngbEnabled;
    private boolean urlProtected;
    private String streamSign;
    /**
     * Read as a long; 0 when the key is missing.
     */
    private long currentTimeSecs;

    private boolean multirateEnabled;
    /**
     * Null when "multirateModel" is missing or is not a JSON object.
     */
    private PolyvLiveBitrateVO multirateModel;

    private String coverImage;
    private String coverHref;
    private String waitImage;

    /**
     * Null rather than empty when there is no playback, so callers test for null only.
     */
    private String playbackUrl;
    private String recordFileSessionId;
    private boolean isList;

    /**
     * Never null after fromJSONObject: advertTypeOf falls back to NONE.
     */
    private AdvertType advertType;
    private String advertImage;
    private String advertFlvUrl;
    private String advertHref;
    private int advertDuration;
    private int advertWidth;
    private int advertHeight;
    private String headAdvertShowUrl;
    private String headAdvertClickUrl;
    private String stopAdvertShowUrl;
    private String stopAdvertClickUrl;

    private String marqueeType;
    private String marquee;

    /**
     * 解析频道信息，缺少的字段为空字符串或0
     *
     * @return 频道信息，jsonObject为null时返回null
     */
    @Nullable
    public static PolyvLiveChannelVO fromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PolyvLiveChannelVO vo = new PolyvLiveChannelVO();
        // optInt gives 0 and optString gives "" for a missing key, so a sparse JSON still yields a
        // full object; optString turns a JSON null into the text "null", which the playback fields
        // below check for.
        vo.channelId = jsonObject.optInt("channelId");
        vo.userId = jsonObject.optString("userId");
        vo.name = jsonObject.optString("name");
        vo.stream = jsonObject.optString("stream");
        vo.channelSessionId = jsonObject.optString("channelSessionId");
        // Sent every reportFreq watched seconds; the player divides by it, so it must stay positive.
        int reportFreq = jsonObject.optInt("reportFreq", 6);
        // Zero or negative values fall back to 6: 10 stays 10, while 0 or -3 become 6; a missing
        // key or text that isn't a number gets the default of 6 from optInt.
        vo.reportFreq = reportFreq > 0 ? reportFreq : 6;

        vo.m3u8Url = jsonObject.optString("m3u8Url");
        List<PolyvLiveLinesVO> lines = new ArrayList<>();
        JSONArray linesArray = jsonObject.optJSONArray("lines");
        // A missing "lines" key, or one that isn't an array, leaves the list empty.
        if (linesArray != null) {
            for (int i = 0; i < linesArray.length(); i++) {
                JSONObject line = linesArray.optJSONObject(i);
                // Array items that are not objects are skipped, so three items with one number
                // among them give two lines.
                if (line != null) {
                    // A line without "m3u8" or "flv" keeps "" for that address.
                    lines.add(new PolyvLiveLinesVO(line.optString("m3u8"), line.optString("flv")));
                }
            }
        }
        vo.lines = lines;
        vo.bakUrl = jsonObject.optString("bakUrl");
        vo.ngbEnabled = jsonObject.optBoolean("ngbEnabled");
        vo.urlProtected = jsonObject.optBoolean("urlProtected");
        vo.streamSign = jsonObject.optString("streamSign");
        vo.currentTimeSecs = jsonObject.optLong("currentTimeSecs");

        vo.multirateEnabled = jsonObject.optBoolean("multirateEnabled");
        JSONObject multirate = jsonObject.optJSONObject("multirateModel");
        if (multirate != null) {
            PolyvLiveBitrateVO bitrateVO = new PolyvLiveBitrateVO();
            // A missing default definition is stored as "", which affects the match at the
            // selection step below.
            bitrateVO.setDefaultDefinition(multirate.optString("defaultDefinition"));
            bitrateVO.setDefaultDefinitionM3u8Url(multirate.optString("defaultDefinitionM3u8Url"));
            bitrateVO.setDefaultDefinitionUrl(multirate.optString("defaultDefinitionUrl"));
            List<PolyvLiveDefinitionVO> definitions = new ArrayList<>();
            JSONArray definitionsArray = multirate.optJSONArray("definitions");
            if (definitionsArray != null) {
                for (int i = 0; i < definitionsArray.length(); i++) {
                    JSONObject item = definitionsArray.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    PolyvLiveDefinitionVO definitionVO = new PolyvLiveDefinitionVO();
                    definitionVO.definition = item.optString("definition");
                    definitionVO.m3u8 = item.optString("m3u8");
                    definitionVO.url = item.optString("url");
                    // The default definition is the selected one.
                    definitionVO.hasSelected = definitionVO.definition.equals(bitrateVO.getDefaultDefinition());
                    definitions.add(definitionVO);
                }
            }
            bitrateVO.setDefinitions(definitions);
            vo.multirateModel = bitrateVO;
        }

        vo.coverImage = jsonObject.optString("coverImage");
        vo.coverHref = jsonObject.optString("coverHref");
        vo.waitImage = jsonObject.optString("waitImage");

        // As in the channel JSON entity of the chat side: the m3u8 record wins, and "" or "null"
        // means there is no playback.
        String recordFileUrl = jsonObject.optString("recordFileUrl");
        String recordFileM3u8Url = jsonObject.optString("recordFileM3u8Url");
        // The m3u8 record wins whenever it is non-empty: recordFileM3u8Url "" with recordFileUrl
        // "a.mp4" gives "a.mp4", and both set gives the m3u8 one.
        String playbackUrl = TextUtils.isEmpty(recordFileM3u8Url) ? recordFileUrl : recordFileM3u8Url;
        vo.playbackUrl = "null".equals(playbackUrl) || TextUtils.isEmpty(playbackUrl) ? null : playbackUrl;
        String recordFileSessionId = jsonObject.optString("recordFileSessionId");
        // optString never returns null, so isEmpty cannot throw here.
        vo.recordFileSessionId = "null".equals(recordFileSessionId) || recordFileSessionId.isEmpty() ? null : recordFileSessionId;
        vo.isList = jsonObject.optBoolean("isList");

        vo.advertType = advertTypeOf(jsonObject.optString("advertType"));
        vo.advertImage = jsonObject.optString("advertImage");
        vo.advertFlvUrl = jsonObject.optString("advertFlvUrl");
        vo.advertHref = jsonObject.optString("advertHref");
        vo.advertDuration = jsonObject.optInt("advertDuration");
        vo.advertWidth = jsonObject.optInt("advertWidth");
        vo.advertHeight = jsonObject.optInt("advertHeight");
        vo.headAdvertShowUrl = jsonObject.optString("headAdvertShowUrl");
        vo.headAdvertClickUrl = jsonObject.optString("headAdvertClickUrl");
        vo.stopAdvertShowUrl = jsonObject.optString("stopAdvertShowUrl");
        vo.stopAdvertClickUrl = jsonObject.optString("stopAdvertClickUrl");

        vo.marqueeType = jsonObject.optString("marqueeType");
        vo.marquee = jsonObject.optString("marquee");
        return vo;
    }

    /**
     * "image" and "flv", in any case, name the two kinds; anything else means no advert.
     */
    private static AdvertType advertTypeOf(String value) {
        // Locale.ROOT keeps case conversion the same on every device, so "flv" becomes "FLV" under
        // any system language: "Flv" gives FLV, "video" or "" gives NONE.
        String type = value.toUpperCase(Locale.ROOT);
        if (AdvertType.IMAGE.name().equals(type)) {
            return AdvertType.IMAGE;
        } else if (AdvertType.FLV.name().equals(type)) {
            return AdvertType.FLV;
        }
        return AdvertType.NONE;
    }

    /**
     * 生成跑马灯参数
     *
     * @return 频道没有设置跑马灯内容时为null
     */
    @Nullable
    public PolyvLiveMarqueeVo generateMarqueeVo() {
        // Only the content is checked; marqueeType may still be "" in the returned object.
        if (TextUtils.isEmpty(marquee)) {
            return null;
        }
        return new PolyvLiveMarqueeVo(marqueeType, marquee);
    }

    public int getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getStream() {
        return stream;
    }

    public String getChannelSessionId() {
        return channelSessionId;
    }

    /**
     * 观看统计的上报间隔（秒）
     */
    public int getReportFreq() {
        return reportFreq;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    /**
     * 播放线路，没有时为空列表
     */
    public List<PolyvLiveLinesVO> getLines() {
        // A read-only view of the parsed list, not a copy; add or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(lines);
    }

    /**
     * 备用播放地址的前缀，后接流名与".flv"
     */
    public String getBakUrl() {
        return bakUrl;
    }

    /**
     * 是否可用备用地址
     */
    public boolean isNgbEnabled() {
        return ngbEnabled;
    }

    /**
     * 备用地址是否需要签名
     */
    public boolean isUrlProtected() {
        return urlProtected;
    }

    public String getStreamSign() {
        return streamSign;
    }

    /**
     * 签名的时间（秒）
     */
    public long getCurrentTimeSecs() {
        return currentTimeSecs;
    }

    /**
     * 是否开启多码率
     */
    public boolean isMutilrateEnable() {
        return multirateEnabled;
    }

    /**
     * 多码率信息，频道没有时为null
     */
    public PolyvLiveBitrateVO getMultirateModel() {
        return multirateModel;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * 点击封面图跳转的地址
     */
    public String getCoverHref() {
        return coverHref;
    }

    /**
     * 等待画面的视频地址
     */
    public String getWaitImage() {
        return waitImage;
    }

    /**
     * 是否有等待画面或封面图
     */
    public boolean isHaveWaiting() {
        // True when either picture is set: waitImage "" with a coverImage gives true, both ""
        // gives false.
        return isHaveWaitImage() || !TextUtils.isEmpty(coverImage);
    }

    public boolean isHaveWaitImage() {
        return !TextUtils.isEmpty(waitImage);
    }

    /**
     * 上一场直播的回放地址，没有时为null
     */
    public String getPlaybackUrl() {
        return playbackUrl;
    }

    /**
     * 回放对应的场次id，没有时为null
     */
    public String getRecordFileSessionId() {
        return recordFileSessionId;
    }

    /**
     * 回放是否由多个视频组成
     */
    public boolean isList() {
        return isList;
    }

    /**
     * 是否有片头广告
     */
    public boolean isHaveAdvertFirst() {
        // True for IMAGE and FLV, which are the only two types advertTypeOf produces besides NONE.
        return advertType != AdvertType.NONE;
    }

    public AdvertType getAdvertType() {
        return advertType;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public String getAdvertFlvUrl() {
        return advertFlvUrl;
    }

    /**
     * 点击广告跳转的地址
     */
    public String getAdvertHref() {
        return advertHref;
    }

    /**
     * 广告时长（秒）
     */
    public int getAdvertDuration() {
        return advertDuration;
    }

    public int getAdvertWidth() {
        return advertWidth;
    }

    public int getAdvertHeight() {
        return advertHeight;
    }

    public String getHeadAdvertShowUrl() {
        return headAdvertShowUrl;
    }

    public String getHeadAdvertClickUrl() {
        return headAdvertClickUrl;
    }

    public String getStopAdvertShowUrl() {
        return stopAdvertShowUrl;
    }

    public String getStopAdvertClickUrl() {
        return stopAdvertClickUrl;
    }

    /**
     * 广告物料，交给广告监听器
     */
    public static class ADMatter {
        /** 点击广告跳转的地址 */
        public final String addrUrl;
        /**
         * Advert height, paired with width; the constructor takes height before width.
         */
        public final int height;
        /** 广告id，频道广告为空 */
        public final String adId;
        /** 广告分类id，频道广告为0 */
        public final int cataId;
        public final int width;
        /** 广告状态，频道广告为0 */
        public final int status;
        /** 广告位置，"1"为片头 */
        public final String location;
        /** 广告图片或视频地址 */
        public final String matterUrl;
        /** 广告时长（秒） */
        public final int seconds;

        /** 片头广告展示、点击时的统计地址 */
        public String headAdvertShowUrl;
        /**
         * Unlike the final fields, the four statistics addresses are mutable and filled after
         * construction through the setters below.
         */
        public String headAdvertClickUrl;
        /** 暂停广告展示、点击时的统计地址 */
        public String stopAdvertShowUrl;
        public String stopAdvertClickUrl;

        /**
         * The two size ints are split by adId and cataId, and a swapped height and width still
         * compiles, so keep the argument order.
         */
        public ADMatter(String addrUrl, int height, String adId, int cataId, int width, int status,
                        String location, String matterUrl, int seconds) {
            this.addrUrl = addrUrl;
            this.height = height;
            this.adId = adId;
            this.cataId = cataId;
            this.width = width;
            this.status = status;
            this.location = location;
            this.matterUrl = matterUrl;
            this.seconds = seconds;
        }

        public void setHeadAdvertShowUrl(String headAdvertShowUrl) {
            this.headAdvertShowUrl = headAdvertShowUrl;
        }

        public void setHeadAdvertClickUrl(String headAdvertClickUrl) {
            this.headAdvertClickUrl = headAdvertClickUrl;
        }

        public void setStopAdvertShowUrl(String stopAdvertShowUrl) {
            this.stopAdvertShowUrl = stopAdvertShowUrl;
        }

        public void setStopAdvertClickUrl(String stopAdvertClickUrl) {
            this.stopAdvertClickUrl = stopAdvertClickUrl;
        }

        @Override
        public String toString() {
            // Leaves out the four statistics addresses; only the constructor fields are printed.
            return "ADMatter{" +
                    "addrUrl='" + addrUrl + '\'' +
                    ", height=" + height +
                    ", adId='" + adId + '\'' +
                    ", cataId=" + cataId +
                    ", width=" + width +
                    ", status=" + status +
                    ", location='" + location + '\'' +
                    ", matterUrl='" + matterUrl + '\'' +
                    ", seconds=" + seconds +
                    '}';
        }
    }
}
