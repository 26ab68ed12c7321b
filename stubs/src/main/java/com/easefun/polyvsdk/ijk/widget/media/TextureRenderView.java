/*
 * Stand-in for the video SDK's TextureRenderView (com.easefun.polyvsdk.ijk.widget.media), which no
 * registry serves: the render view built on a TextureView, chosen with
 * IjkVideoView.setRender(RENDER_TEXTURE_VIEW). It reports its texture's life to the render
 * callbacks and each measured size to the measure callback.
 */
package com.easefun.polyvsdk.ijk.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Works like the SurfaceView variant, but the format is always reported as 0. Late callbacks are
 * replayed when TextureView.isAvailable() is true, with the size from the last texture event.
 * Returning true from onSurfaceTextureDestroyed lets the TextureView release its SurfaceTexture.
 * Only the one-argument constructor is given.
 */
public class TextureRenderView extends TextureView implements IRenderView {

    private final CopyOnWriteArrayList<IRenderCallback> renderCallbacks = new CopyOnWriteArrayList<>();
    private final ISurfaceHolder surfaceHolder = new ISurfaceHolder() {
        @NonNull
        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }
    };
    private IMeasureCallback measureCallback;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int textureWidth;
    private int textureHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                textureWidth = width;
                textureHeight = height;
                for (IRenderCallback callback : renderCallbacks) {
                    callback.onSurfaceCreated(surfaceHolder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                textureWidth = width;
                textureHeight = height;
                for (IRenderCallback callback : renderCallbacks) {
                    callback.onSurfaceChanged(surfaceHolder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                for (IRenderCallback callback : renderCallbacks) {
                    callback.onSurfaceDestroyed(surfaceHolder);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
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
        if (isAvailable()) {
            callback.onSurfaceCreated(surfaceHolder, textureWidth, textureHeight);
            callback.onSurfaceChanged(surfaceHolder, 0, textureWidth, textureHeight);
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
