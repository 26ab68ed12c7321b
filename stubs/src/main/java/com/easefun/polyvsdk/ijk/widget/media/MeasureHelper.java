/*
 * Part of the stand-in for the video SDK's render views (com.easefun.polyvsdk.ijk.widget.media),
 * which no registry serves: the size a render view takes for an aspect ratio. The stand-in player
 * decodes no picture, so the picture's own size is never known: the fixed 16:9 and 4:3 ratios fit
 * their box into the space given, and every other ratio takes the whole space.
 */
package com.easefun.polyvsdk.ijk.widget.media;

import android.view.View;

final class MeasureHelper {

    private MeasureHelper() {
    }

    /** @return {width, height} for the aspect ratio within the two measure specs */
    static int[] measure(int aspectRatio, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        float ratio;
        if (aspectRatio == IRenderView.AR_16_9_FIT_PARENT) {
            ratio = 16f / 9f;
        } else if (aspectRatio == IRenderView.AR_4_3_FIT_PARENT) {
            ratio = 4f / 3f;
        } else {
            return new int[]{width, height};
        }
        if (width > 0 && height > 0) {
            // Example: 1080x1080 with 16:9 gives 1080x607.
            if (width / ratio <= height) {
                height = (int) (width / ratio);
            } else {
                width = (int) (height * ratio);
            }
        }
        return new int[]{width, height};
    }
}
