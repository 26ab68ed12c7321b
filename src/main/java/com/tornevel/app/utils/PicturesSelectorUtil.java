/*
 * Opens the picture selector's gallery for images only. The chosen list is forwarded through the
 * app's event bus instead of being returned, so a caller must subscribe to PICTURE_SELECTOR_RESULT
 * to receive the selection.
 */
package com.tornevel.app.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;

import java.util.List;

/**
 * 图片选择
 */
public class PicturesSelectorUtil {

    /**
     * 多选图片，结果不经 onActivityResult，而是以
     * {@link EventConfig#PICTURE_SELECTOR_RESULT} 事件发出，data 为全部已选图片（含 selectList 中原有的）
     *
     * @param maxNum     最多可选几张
     * @param selectList 已选的图片，打开时保持选中
     */
    public static void chooseMultiPhotos(Activity activity, int maxNum, List<LocalMedia> selectList) {
        // The activity only hosts the gallery; the result never comes back to it directly.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .selectionMedia(selectList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Posts the whole result list as the event data, and every subscriber to
                        // this event code receives it.
                        EventBusUtils.sendEvent(new EventBusEvent<>(EventConfig.PICTURE_SELECTOR_RESULT, result));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
