/*
 * Stands in for the video SDK's AGEventHandler (com.easefun.polyvsdk.live.chat.linkmic.module),
 * which the first commit lacks: what MyEngineEventHandler passes on from the RTC engine's events.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

/**
 * 互动连麦事件的监听
 */
public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    /**
     * 其他事件
     *
     * @param type 事件类型，见MyEngineEventHandler中各回调传的值
     * @param data 事件的数据
     */
    void onExtraCallback(int type, Object... data);
}
