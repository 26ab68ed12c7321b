/*
 * Stand-in for PictureSelector's OnResultCallbackListener (com.luck.picture.lib), which no registry
 * serves: receives the pictures chosen through PictureSelectionModel.forResult(listener).
 */
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    /** The whole selection: the pictures passed to selectionMedia plus the newly picked ones. */
    void onResult(List<T> result);

    /** The user left the picker without choosing. */
    void onCancel();
}
