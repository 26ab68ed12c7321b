/*
 * Loads images into ImageViews through Glide. Each helper builds a fresh RequestOptions with a
 * crop or rounding transform and a placeholder and error drawable, then starts a request tied to
 * the given Context's lifecycle. The variants differ only in source type (URL string, resource id,
 * Uri), crop style and fallback image. The rounded variants chain CenterCrop before
 * RoundedCornersTransformation, so corners are cut on the already-cropped bitmap. No state is kept
 * between calls.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tornevel.app.R;
import com.tornevel.app.widget.glideimageview.util.DisplayUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageUtil {

    /**
     * Plain load with no transform set here. The same color resource fills the view while loading
     * and after a failed load, so a blank or broken URL shows that color.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.placeholder_color);
        requestOptions.error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    //自适应中心裁剪
    public static void loadCenterCropImage(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // centerCrop scales the image to fill the view and trims the overflow, keeping the aspect
        // ratio.
        requestOptions.centerCrop();
        requestOptions.placeholder(R.color.placeholder_color);
        requestOptions.error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    //自适应中心裁剪
    public static void loadCenterCropImage(Context context, int id, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.placeholder(R.color.placeholder_color);
        requestOptions.error(R.color.placeholder_color);
        // An int argument is loaded as a drawable resource id rather than as a URL.
        Glide.with(context).load(id).apply(requestOptions).into(imageView);
    }

    /**
     * Uri overload for content or file sources, with the same crop and color fallback as the URL
     * version.
     */
    public static void loadCenterCropImage(Context context, Uri uri, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.placeholder(R.color.placeholder_color);
        requestOptions.error(R.color.placeholder_color);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    //自适应中心裁剪
    public static void loadCenterCropImage(Context context, String url, ImageView imageView, int defaultResource) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // The caller's resource replaces the shared placeholder color for both the loading and the
        // error state.
        requestOptions.placeholder(defaultResource);
        requestOptions.error(defaultResource);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Circle crop trims the bitmap to a centred circle. While loading or after a failure, the
     * default_mine mipmap is shown instead.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.placeholder(R.mipmap.default_mine);
        requestOptions.error(R.mipmap.default_mine);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
    //加载圆形图片
    public static void loadCircleImage(Context context, int resID, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.placeholder(R.mipmap.default_mine);
        requestOptions.error(R.mipmap.default_mine);
        Glide.with(context).load(resID).apply(requestOptions).into(imageView);
    }
    //自适应中心裁剪 + 圆角
    public static void loadRoundImage(Context context, String url, ImageView imageView, int dp) {
        // CenterCrop runs first and rounding second, so the radius applies to the view-sized
        // bitmap. The dp argument goes through DisplayUtil.dip2px before becoming the radius, and
        // the trailing 0 is the margin.
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dp), 0));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(multi);
        requestOptions.placeholder(R.color.placeholder_color);
        requestOptions.error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }


    //自适应中心裁剪 + 圆角
    public static void loadRoundImageCourse(Context context, String url, ImageView imageView, int dp) {
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dp), 0));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(multi);
        // Same crop and rounding as loadRoundImage, but falls back to ic_course_default_img.
        requestOptions.placeholder(R.mipmap.ic_course_default_img);
        requestOptions.error(R.mipmap.ic_course_default_img);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    //自适应中心裁剪 + 圆角
    public static void loadRoundImageTeacher(Context context, String url, ImageView imageView, int dp) {
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dp), 0));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(multi);
        // Uses the same course fallback image as loadRoundImageCourse, so the two methods build
        // identical requests.
        requestOptions.placeholder(R.mipmap.ic_course_default_img);
        requestOptions.error(R.mipmap.ic_course_default_img);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    //自适应中心裁剪 + 圆角
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, 3), 0));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(multi);
        requestOptions.placeholder(R.color.placeholder_color);
        requestOptions.error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
    //自适应中心裁剪 + 圆角
    public static void loadRoundImageWithPlaceHolder(Context context, String url, ImageView imageView,int resID) {
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, 3), 0));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(multi);
        // resID serves as both placeholder and error image, in place of the shared color.
        requestOptions.placeholder(resID);
        requestOptions.error(resID);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * The parameter order differs from the other round loaders: the ImageView comes before the
     * URL, and the four radii go clockwise from top-left. Each RoundedCornersTransformation rounds
     * only its own corner type. They run in sequence after CenterCrop, so corners with different
     * radii combine on one bitmap.
     */
    public static void loadRoundImage(Context context,ImageView imageView,String url,int dpLeftTop,int dpRightTop,int dpBotRight,int dpBotLeft) {
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new CenterCrop(),
                //左上
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dpLeftTop), 0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                //右上
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dpRightTop), 0,RoundedCornersTransformation.CornerType.TOP_RIGHT),
                //右下
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dpBotRight), 0,RoundedCornersTransformation.CornerType.BOTTOM_RIGHT),
                //左下
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, dpBotLeft), 0,RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
                );

        // Falls back to the default_mine mipmap rather than the placeholder color used by the
        // other rounded loaders.
        RequestOptions requestOptions = new RequestOptions().transform(multi)
                .placeholder(R.mipmap.default_mine)
                .error(R.mipmap.default_mine);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);

    }
}
