/*
 * Stands in for the video SDK's IPolyvLinkMicManager
 * (com.easefun.polyvsdk.live.chat.linkmic.module), which the first commit lacks: what
 * PolyvLinkMicManager offers for link-mic.
 */
package com.easefun.polyvsdk.live.chat.linkmic.module;

import android.view.ViewGroup;

/**
 * 互动连麦管理
 */
public interface IPolyvLinkMicManager {

    void addEventHandler(AGEventHandler eventHandler);

    void removeEventHandler(AGEventHandler eventHandler);

    void setupParentView(ViewGroup parentView);

    void destroy(ViewGroup parentView);

    void joinChannel(String channel);

    void leaveChannel();

    int enableLocalVideo(boolean enabled);

    boolean isJoinStatus();

    String getLinkMicUid();
}
