/*
 * Crops the centered square of a bitmap into a circle on a transparent ARGB_8888 bitmap taken from
 * Glide's pool. The output side is the source's shorter side, and the requested outWidth and
 * outHeight are ignored. The class has no parameters, so equals, hashCode and the disk cache key
 * are fixed and every instance is treated as the same transformation.
 */
package com.tornevel.app.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 取图片中心的正方形区域裁成圆形
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.tornevel.app.utils.glide.GlideCircleTransform";
    /**
     * These bytes feed the disk cache key, so changing ID invalidates cached circular images.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a 300x200 source: size 200, x = 50, y = 0, which selects the middle 200x200 square.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        // A pooled bitmap may hold old pixels; the circle fully covers only its own area, and the
        // corners stay whatever the pool returned.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // 把中心正方形平移到画布原点
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Detaching the canvas leaves the returned bitmap unreferenced by the canvas.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, matching the constant hashCode and cache key.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
