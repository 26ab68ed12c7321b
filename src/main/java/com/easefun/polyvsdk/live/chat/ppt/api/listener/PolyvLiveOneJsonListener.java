/*
 * Stands in for the video SDK's PolyvLiveOneJsonListener
 * (com.easefun.polyvsdk.live.chat.ppt.api.listener), which the first commit lacks: the callback of
 * the request for a PPT deck's page pictures.
 */
package com.easefun.polyvsdk.live.chat.ppt.api.listener;

import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveOneJsonEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * ppt文档图片地址的回调
 */
public abstract class PolyvLiveOneJsonListener extends NetUtilApiListener {

    public abstract void success(PolyvLiveOneJsonEntity oneJsonEntity);
}
