/*
 * Stands in for the video SDK's PolyvLivePPTDrawEntity (com.easefun.polyvsdk.live.chat), which the
 * first commit lacks: one PPT page (deck autoId, page pageId) with the strokes drawn on it, and the
 * page picture once loaded.
 */
package com.easefun.polyvsdk.live.chat;

import android.graphics.Bitmap;

import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceDraw;

import java.util.ArrayList;
import java.util.List;

public class PolyvLivePPTDrawEntity {

    /**
     * ppt文档id
     */
    public long autoId;
    /**
     * 页码
     */
    public int pageId;
    /**
     * 页面图片，未加载时为null
     */
    public Bitmap bitmap;
    /**
     * 该页的涂鸦，按添加顺序
     */
    public final List<PolyvLiveOnSliceDraw> onSliceDraws = new ArrayList<>();

    public void add(PolyvLiveOnSliceDraw onSliceDraw) {
        onSliceDraws.add(onSliceDraw);
    }
}
