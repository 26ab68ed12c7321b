/*
 * Stands in for the video SDK's PolyvMicrophoneStatusListener
 * (com.easefun.polyvsdk.live.chat.linkmic.api.listener), which the first commit lacks: the
 * callback of the microphone status request.
 */
package com.easefun.polyvsdk.live.chat.linkmic.api.listener;

import com.easefun.polyvsdk.live.chat.linkmic.api.entity.PolyvMicrophoneStatusEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 连麦状态的回调
 */
public abstract class PolyvMicrophoneStatusListener extends NetUtilApiListener {

    public abstract void success(PolyvMicrophoneStatusEntity microphoneStatusEntity);
}
