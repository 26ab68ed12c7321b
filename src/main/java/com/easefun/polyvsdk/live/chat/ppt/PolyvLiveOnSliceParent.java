/*
 * Stands in for the video SDK's PolyvLiveOnSliceParent (com.easefun.polyvsdk.live.chat.ppt), which
 * the first commit lacks: the common base of the PPT events (onSliceID, onSliceStart, onSliceOpen,
 * onSliceControl, onSliceDraw), holding the event name each one was parsed from.
 */
package com.easefun.polyvsdk.live.chat.ppt;

import java.io.Serializable;

public abstract class PolyvLiveOnSliceParent implements Serializable {

    /**
     * 事件名，如onSliceStart，由子类的构造函数设置
     */
    public String EVENT;
}
