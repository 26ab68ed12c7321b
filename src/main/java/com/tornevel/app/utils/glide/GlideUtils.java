/*
 * Loads either a Bitmap or a string model into an ImageView through Glide. Each call builds a
 * fresh RequestOptions with one shape transform, and the five-argument overloads also set
 * placeholder and error drawables. The methods share no state; each starts a single request whose
 * lifetime Glide ties to the given Context.
 */
package com.tornevel.app.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * The Bitmap goes through GlideRoundTransform with argument 5, the same value both string
     * overloads pass, so a change to the rounding here must be repeated there to keep images
     * consistent.
     */
    public static void loadImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context)
                .load(bitmap)
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(5))
                )
                .into(imageView);

    }


    /**
     * 普通图片圆角
     *
     * @param context
     * @param model
     * @param imageView
     */
    public static void loadImage(Context context, String model, ImageView imageView) {
        Glide.with(context).load(model).apply(new RequestOptions().transform(new GlideRoundTransform(5))).into(imageView);
    }


    /**
     * 普通图片圆角
     *
     * @param context
     * @param model
     * @param imageView
     * @param place
     * @param err
     */
    public static void loadImage(Context context, String model, ImageView imageView, @DrawableRes int place, @DrawableRes int err) {
        // Glide applies the transform only to the loaded image; the place and err drawables are
        // shown as given, without the transform.
        Glide.with(context).load(model).apply(new RequestOptions()
                .transform(new GlideRoundTransform(5))
                .placeholder(place)
                .error(err)).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     */
    public static void loadCircleImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context)
                .load(bitmap)
                .apply(new RequestOptions()
                        .transform(new GlideCircleTransform())
                )
                .into(imageView);

    }


    /**
     * 只处理圆形图片
     *
     * @param context
     * @param model
     * @param imageView
     */
    public static void loadCircleImage(Context context, String model, ImageView imageView) {
        Glide.with(context).load(model).apply(new RequestOptions().transform(new GlideCircleTransform())).into(imageView);
    }

    /**
     * 只处理圆形图片
     *
     * @param context
     * @param model
     * @param imageView
     */
    public static void loadCircleImage(Context context, String model, ImageView imageView, @DrawableRes int place, @DrawableRes int err) {
        // Unlike the other circle overloads, this one uses Glide's built-in circleCrop rather than
        // GlideCircleTransform, so changing GlideCircleTransform leaves this path unchanged.
        Glide.with(context).load(model).apply(new RequestOptions()
                .circleCrop()
                .placeholder(place)
                .error(err)).into(imageView);
    }
}
