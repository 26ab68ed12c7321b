/*
 * Stand-in for the video SDK's SurfaceRenderView (com.easefun.polyvsdk.ijk.widget.media), which no
 * registry serves: the render view built on a SurfaceView. It reports its surface's life to the
 * render callbacks (a callback added late is told about a surface that already exists) and each
 * measured size to the measure callback.
 */
package com.easefun.polyvsdk.ijk.widget.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches the surface events to a copy-on-write list, so callbacks added during a dispatch
 * don't disturb it. surfaceCreated zeroes the format and size until surfaceChanged records them,
 * and surfaceDestroyed keeps the last size. A callback added while the surface exists is sent
 * created, then changed, with the last recorded size. Measuring goes through MeasureHelper, and
 * the measure callback is read once into a local.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView {

    private final CopyOnWriteArrayList<IRenderCallback> renderCallbacks = new CopyOnWriteArrayList<>();
    private final ISurfaceHolder surfaceHolder = new ISurfaceHolder() {
        @NonNull
        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }
    };
    private IMeasureCallback measureCallback;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;

    private boolean surfaceCreated;
    private int surfaceFormat;
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        this(context, null);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreated = true;
                surfaceFormat = 0;
                surfaceWidth = 0;
                surfaceHeight = 0;
                for (IRenderCallback callback : renderCallbacks) {
                    callback.onSurfaceCreated(surfaceHolder, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                surfaceFormat = format;
                surfaceWidth = width;
                surfaceHeight = height;
                for (IRenderCallback callback : renderCallbacks) {
                    callback.onSurfaceChanged(surfaceHolder, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
                for (IRenderCallback callback : renderCallbacks) {
                    callback.onSurfaceDestroyed(surfaceHolder);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        renderCallbacks.add(callback);
        if (surfaceCreated) {
            callback.onSurfaceCreated(surfaceHolder, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(surfaceHolder, surfaceFormat, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void setMeasureCallback(IMeasureCallback callback) {
        measureCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = MeasureHelper.measure(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
        IMeasureCallback callback = measureCallback;
        if (callback != null) callback.onMeasure(size[0], size[1]);
    }
}
