/*
 * Stand-in for the video SDK's IRenderView (com.easefun.polyvsdk.ijk.widget.media), which no
 * registry serves: the surface an IjkVideoView draws its picture on (a SurfaceView or a
 * TextureView), how the picture is fitted into it, and the callbacks for the surface's life and
 * for each measure pass.
 */
package com.easefun.polyvsdk.ijk.widget.media;

import android.support.annotation.NonNull;
import android.view.View;

public interface IRenderView {

    /** Whole picture inside the view, bars where the ratios differ. */
    int AR_ASPECT_FIT_PARENT = 0;
    /** Picture fills the view, cropped where the ratios differ. */
    int AR_ASPECT_FILL_PARENT = 1;
    /** The picture's own size. */
    int AR_ASPECT_WRAP_CONTENT = 2;
    /** Stretched to the view. */
    int AR_MATCH_PARENT = 3;
    /** A 16:9 box fitted into the view. */
    int AR_16_9_FIT_PARENT = 4;
    /** A 4:3 box fitted into the view. */
    int AR_4_3_FIT_PARENT = 5;

    View getView();

    /** One of the AR_* values. */
    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull IRenderCallback callback);

    /** Told the size each measure pass settles on; null stops it. */
    void setMeasureCallback(IMeasureCallback callback);

    /** The surface a render callback is told about. */
    interface ISurfaceHolder {
        @NonNull
        IRenderView getRenderView();
    }

    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }

    interface IMeasureCallback {
        void onMeasure(int width, int height);
    }
}
