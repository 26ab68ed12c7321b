/*
 * Callback taking load progress as an int percent, a done flag and a GlideException.
 */
package com.tornevel.app.widget.glideimageview.progress;

import com.bumptech.glide.load.engine.GlideException;

public interface OnGlideImageViewListener {
    /**
     * 进度
     */
    void onProgress(int percent, boolean isDone, GlideException exception);

}
