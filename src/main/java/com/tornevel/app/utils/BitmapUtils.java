/*
 * Prepares images for upload in two steps. getBitmapFormUri decodes a file at a reduced
 * power-of-two scale, and bmToIS re-encodes that bitmap as JPEG at falling quality until it fits
 * the size cap. Both methods share the two limits, and neither holds state.
 */
package com.tornevel.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 上传图片前的压缩
 */
public class BitmapUtils {

    /**
     * 压缩后的图片最长边不超过该值（像素）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后的图片大小上限（KB）
     */
    private static final int MAX_SIZE_KB = 300;

    /**
     * 按比例采样读入图片文件，最长边不超过 {@link #MAX_SIDE}
     *
     * @return 图片，文件不是图片时为 null
     */
    public static Bitmap getBitmapFormUri(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header, which fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The divisor doubles until the longest side fits. For 4000x3000, 4000/1 and 4000/2 exceed
        // 1280 but 4000/4 = 1000 does not, so the sample size is 4.
        while (Math.max(width, height) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // RGB_565 stores two bytes per pixel and drops alpha, which halves memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 把图片压成 JPEG 流，逐步降低质量直到不超过 {@link #MAX_SIZE_KB}（质量最低到 10）
     */
    public static InputStream bmToIS(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division truncates, so anything under 301 * 1024 bytes counts as within 300 KB.
        // Quality steps 90, 80 … 10, and the loop stops at 10 even if the output is still larger.
        while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            // reset discards the previous attempt, so each pass measures only its own output.
            baos.reset();
            quality -= 10;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }
}
