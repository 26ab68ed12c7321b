/*
 * Stands in for the video SDK's PolyvOnlineLinkMicUsersListener
 * (com.easefun.polyvsdk.live.chat.linkmic.api.listener), which the first commit lacks: the
 * callback of the online and link-mic users request.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.listener;

import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvOnlineLinkMicUsersEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 在线用户和连麦用户列表的回调
 */
public abstract class PolyvOnlineLinkMicUsersListener extends NetUtilApiListener {

    public abstract void success(PolyvOnlineLinkMicUsersEntity onlineLinkMicUsersEntity);
}
