/*
 * Stands in for the video SDK's PolyvPlaybackParam (com.easefun.polyvsdk.live.video), which the
 * first commit lacks: the values that go with playing a live channel's recording back.
 */
package com.easefun.polyvsdk.live.video;

/**
 * 回放播放时附带的参数
 */
public class PolyvPlaybackParam {
    private final String userId;
    private final String channelId;
    private final long timeMillis;
    private final String channelSessionId;
    private final int reportFreq;
    private final String sdkName;
    private final String sdkVersion;
    private final String sdkNameVersion;

    private PolyvPlaybackParam(String userId, String channelId, long timeMillis, String channelSessionId, int reportFreq,
                               String sdkName, String sdkVersion, String sdkNameVersion) {
        this.userId = userId;
        this.channelId = channelId;
        this.timeMillis = timeMillis;
        this.channelSessionId = channelSessionId;
        this.reportFreq = reportFreq;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.sdkNameVersion = sdkNameVersion;
    }

    /**
     * @param timeMillis       时间（毫秒），调用处都传0
     * @param channelSessionId 直播场次id
     * @param reportFreq       统计上报频率
     */
    public static PolyvPlaybackParam with(String userId, String channelId, long timeMillis, String channelSessionId, int reportFreq,
                                          String sdkName, String sdkVersion, String sdkNameVersion) {
        return new PolyvPlaybackParam(userId, channelId, timeMillis, channelSessionId, reportFreq, sdkName, sdkVersion, sdkNameVersion);
    }
}
