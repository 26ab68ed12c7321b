/*
 * Stands in for the video SDK's PolyvLiveMarqueeVo (com.easefun.polyvsdk.live.vo), which the first
 * commit lacks: the moving watermark a channel asks for, handed to the host app, which shows it
 * over the video.
 */
package com.easefun.polyvsdk.live.vo;

import java.io.Serializable;

public class PolyvLiveMarqueeVo implements Serializable {

    /**
     * 跑马灯类型，由频道设置给出
     */
    public final String marqueeType;

    /**
     * 跑马灯显示的内容
     */
    public final String marquee;

    public PolyvLiveMarqueeVo(String marqueeType, String marquee) {
        this.marqueeType = marqueeType;
        this.marquee = marquee;
    }

    @Override
    public String toString() {
        return "PolyvLiveMarqueeVo{" +
                "marqueeType='" + marqueeType + '\'' +
                ", marquee='" + marquee + '\'' +
                '}';
    }
}
