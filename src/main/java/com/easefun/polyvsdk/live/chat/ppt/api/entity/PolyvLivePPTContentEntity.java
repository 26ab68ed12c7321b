/*
 * Stands in for the video SDK's PolyvLivePPTContentEntity
 * (com.easefun.polyvsdk.live.chat.ppt.api.entity), which the first commit lacks: one PPT event of
 * a session's history, as the PPT content API returns them.
 */
package com.easefun.polyvsdk.live.chat.ppt.api.entity;

import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceControl;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceDraw;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceID;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceOpen;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceParent;
import com.easefun.polyvsdk.live.chat.ppt.PolyvLiveOnSliceStart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ppt翻页数据的实体类
 */
public class PolyvLivePPTContentEntity {
    /**
     * 按EVENT解析出的ppt消息
     */
    public final PolyvLiveOnSliceParent onSliceParent;

    public PolyvLivePPTContentEntity(PolyvLiveOnSliceParent onSliceParent) {
        this.onSliceParent = onSliceParent;
    }

    /**
     * 解析数据：json数组，每项是一条带EVENT的消息，与直播时收到的ppt消息格式相同。
     * EVENT不是ppt消息的项（如聊天记录）不放入结果，顺序不变
     *
     * @throws Exception json不合法
     */
    public static List<PolyvLivePPTContentEntity> jsonToObject(String jsonData) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonData);
        List<PolyvLivePPTContentEntity> entities = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String message = jsonObject.toString();
            PolyvLiveOnSliceParent onSliceParent;
            switch (jsonObject.optString("EVENT")) {
                case "onSliceID":
                    onSliceParent = PolyvLiveOnSliceID.jsonToObject(message);
                    break;
                case "onSliceStart":
                    onSliceParent = PolyvLiveOnSliceStart.jsonToObject(message);
                    break;
                case "onSliceDraw":
                    onSliceParent = PolyvLiveOnSliceDraw.jsonToObject(message);
                    break;
                case "onSliceControl":
                    onSliceParent = PolyvLiveOnSliceControl.jsonToObject(message);
                    break;
                case "onSliceOpen":
                    onSliceParent = PolyvLiveOnSliceOpen.jsonToObject(message);
                    break;
                default:
                    continue;
            }
            entities.add(new PolyvLivePPTContentEntity(onSliceParent));
        }
        return entities;
    }
}
