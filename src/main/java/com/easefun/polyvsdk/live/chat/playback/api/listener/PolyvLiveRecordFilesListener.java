/*
 * Stands in for the video SDK's PolyvLiveRecordFilesListener
 * (com.easefun.polyvsdk.live.chat.playback.api.listener), which the first commit lacks: the
 * callback of the record files request.
 */
package com.easefun.polyvsdk.live.chat.playback.api.listener;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveRecordFilesEntity;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiListener;

/**
 * 录制列表的回调
 */
public abstract class PolyvLiveRecordFilesListener extends NetUtilApiListener {

    public abstract void success(PolyvLiveRecordFilesEntity recordFilesEntity);
}
