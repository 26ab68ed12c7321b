/*
 * Callback reporting, for each image URL, bytes read against total bytes, a done flag and a
 * GlideException.
 */
package com.tornevel.app.widget.glideimageview.progress;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressListener {

    void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean isDone,
            GlideException exception);

}
