/*
 * Stands in for the video SDK's PolyvLiveLinesVO (com.easefun.polyvsdk.live.vo), which the first
 * commit lacks: one line (server route) of a live channel, with its stream address as HLS (m3u8)
 * and as flv.
 */
package com.easefun.polyvsdk.live.vo;

import java.io.Serializable;

public class PolyvLiveLinesVO implements Serializable {

    /**
     * 线路的m3u8播放地址
     */
    private final String m3u8;

    /**
     * 线路的flv播放地址
     */
    private final String flv;

    public PolyvLiveLinesVO(String m3u8, String flv) {
        this.m3u8 = m3u8;
        this.flv = flv;
    }

    public String getM3u8() {
        return m3u8;
    }

    public String getFlv() {
        return flv;
    }
}
