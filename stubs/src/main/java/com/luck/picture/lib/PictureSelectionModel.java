/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib), which no registry
 * serves: the options of one picking request and the calls that start it.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector mSelector;
    private final int mMimeType;
    private int mMaxSelectNum = 9;
    private final List<LocalMedia> mSelected = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        mSelector = selector;
        mMimeType = mimeType;
    }

    /** How many pictures the whole selection may hold. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** Pictures already chosen; the result keeps them and adds the new ones after them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mSelected.clear();
        if (selectionMedia != null) {
            mSelected.addAll(selectionMedia);
        }
        return this;
    }

    Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mMimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectNum - mSelected.size() > 1);
        return intent;
    }

    /** Opens the chooser and hands the whole selection to listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Activity activity = mSelector.getActivity();
        if (activity == null) {
            return;
        }
        PictureResultFragment.start(activity, buildIntent(), data -> {
            if (data == null) {
                listener.onCancel();
                return;
            }
            List<LocalMedia> result = new ArrayList<>(mSelected);
            for (android.net.Uri uri : PictureSelector.urisOf(data)) {
                if (result.size() >= mMaxSelectNum) {
                    break;
                }
                result.add(PictureSelector.toLocalMedia(activity, uri));
            }
            listener.onResult(result);
        });
    }
}
