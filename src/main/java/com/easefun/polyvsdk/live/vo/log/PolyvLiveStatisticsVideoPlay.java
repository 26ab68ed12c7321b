/*
 * Stands in for the video SDK's PolyvLiveStatisticsVideoPlay (com.easefun.polyvsdk.live.vo.log),
 * which the first commit lacks: the statistics record of one live play that an error log is sent
 * with (play id, user, channel, the event and its code).
 */
package com.easefun.polyvsdk.live.vo.log;

public class PolyvLiveStatisticsVideoPlay {

    /**
     * 本次播放的id
     */
    public final String pid;
    public final String uid;
    public final String cid;
    /**
     * 事件，如playError
     */
    public final String event;
    /**
     * 事件的代码，如错误码
     */
    public final String code;

    public PolyvLiveStatisticsVideoPlay(String pid, String uid, String cid, String event, String code) {
        this.pid = pid;
        this.uid = uid;
        this.cid = cid;
        this.event = event;
        this.code = code;
    }

    @Override
    public String toString() {
        return "PolyvLiveStatisticsVideoPlay{" +
                "pid='" + pid + '\'' +
                ", uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", event='" + event + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
