/*
 * Stands in for the video SDK's PolyvLiveOneJson (com.easefun.polyvsdk.live.chat.ppt.api), which
 * the first commit lacks: the request for a PPT deck's description file, which gives the picture
 * of each of its pages.
 */
package com.easefun.polyvsdk.live.chat.ppt.api;

import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveOneJsonEntity;
import com.easefun.polyvsdk.live.chat.ppt.api.listener.PolyvLiveOneJsonListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH1;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import java.util.Locale;

/**
 * API方式获取ppt文档的图片地址
 */
public class PolyvLiveOneJson extends NetUtilApiH1 {
    /**
     * ppt文档描述文件的地址，%d为文档的autoId
     */
    private static final String APIURL = "https://document.liveplatform.example/%d/one.json";
    public static final int[] failCodes = {9001, 9002, 9003, 9004, 9005};

    public PolyvLiveOneJson() {
    }

    /**
     * 获取ppt文档每一页的图片地址，回调在创建此对象的线程中执行
     *
     * @param autoId            ppt文档id
     * @param maxReconnectCount 请求失败时的最多重连次数
     * @param listener          回调
     */
    public void getPPTPictures(final long autoId, int maxReconnectCount, final PolyvLiveOneJsonListener listener) {
        init(String.format(Locale.ROOT, APIURL, autoId), "GET", maxReconnectCount, false, true);
        getData(listener, new NetUtilCallListener() {
            @Override
            public void success(String result) throws Exception {
                final PolyvLiveOneJsonEntity entity = PolyvLiveOneJsonEntity.jsonToObject(result, autoId);
                callOnSuccess(listener, new NetUtilOnListener() {
                    @Override
                    public void on() {
                        listener.success(entity);
                    }
                });
            }
        }, failCodes);
    }
}
