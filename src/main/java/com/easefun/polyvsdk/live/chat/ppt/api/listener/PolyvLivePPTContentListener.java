/*
 * Stands in for the video SDK's PolyvLivePPTContentListener
 * (com.easefun.polyvsdk.live.chat.ppt.api.listener), which the first commit lacks: the callback of
 * the PPT content request.
 */
package com.easefun.polyvsdk.live.chat.ppt.api.listener;

import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLivePPTContentEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

import java.util.List;

/**
 * ppt翻页数据的回调
 */
public abstract class PolyvLivePPTContentListener extends NetUtilApiListener {

    public abstract void success(List<PolyvLivePPTContentEntity> pptContentEntities);
}
