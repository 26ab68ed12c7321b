/*
 * Stands in for the video SDK's EngineConfig (com.easefun.polyvsdk.live.chat.linkmic.module),
 * which the first commit lacks: the link-mic connection's current uid and channel.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

/**
 * 互动连麦的配置信息
 */
public class EngineConfig {
    /**
     * 连麦的用户纯数字id，加入频道成功后由引擎给出
     */
    public int mUid;
    /**
     * 已加入的频道，未加入时为null
     */
    public String mChannel;
}
