/*
 * Shows images in this ImageView by handing its own context and itself, as target, to a
 * GlideImageUtil helper. Each load method calls the helper's center-crop, circle or round method
 * and returns the view, so calls can be chained. The helper is created during construction, and
 * getImageLoader recreates it if the field is null, so every load method reaches it through that
 * getter.
 */
package com.tornevel.app.widget.glideimageview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tornevel.app.utils.GlideImageUtil;

/**
 * 网络图片
 */
public class GlideImageView extends AppCompatImageView {

    /**
     * Does the work for every load; set in init and recreated by getImageLoader when null.
     */
    private GlideImageUtil mImageLoader;

    public GlideImageView(Context context) {
        this(context, null);
        init();
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    /**
     * The one- and two-argument constructors chain here, so the helper exists before any of them
     * returns.
     */
    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mImageLoader = new GlideImageUtil();
    }

    /**
     * Load methods call this getter rather than reading the field, so a null helper is replaced
     * before use.
     */
    public GlideImageUtil getImageLoader() {
        if (mImageLoader == null) mImageLoader = new GlideImageUtil();
        return mImageLoader;
    }

    public GlideImageView load(int id) {
        getImageLoader().loadCenterCropImage(this.getContext(), id, this);
        return this;
    }

    public GlideImageView load(Uri uri) {
        getImageLoader().loadCenterCropImage(this.getContext(), uri, this);
        return this;
    }

    public GlideImageView load(String path) {
        getImageLoader().loadCenterCropImage(this.getContext(), path, this);
        return this;
    }

    public GlideImageView loadImage(String path, int placeHolder) {
        getImageLoader().loadCenterCropImage(this.getContext(), path, this, placeHolder);
        return this;
    }

    public GlideImageView loadCircleImage(String path) {
        getImageLoader().loadCircleImage(this.getContext(), path, this);
        return this;
    }

    public GlideImageView loadLocalCircleImage(int id) {
        getImageLoader().loadCircleImage(this.getContext(), id, this);
        return this;
    }

    public GlideImageView loadLocalCircleImage(int id, int placeHolder) {
        getImageLoader().loadCircleImage(this.getContext(), id, this);
        return this;
    }

    public GlideImageView loadRoundImage(String path) {
        getImageLoader().loadRoundImage(this.getContext(), path, this);
        return this;
    }

    /**
     * Needs its own name because loadRoundImage(String, int) already takes a placeholder, and Java
     * cannot overload two methods with the same parameter types.
     */
    public GlideImageView loadRoundImageRadius(String path, int radius) {
        getImageLoader().loadRoundImage(this.getContext(), path, this, radius);
        return this;
    }

    public GlideImageView loadRoundImage(String path, int placeHoler) {
        getImageLoader().loadRoundImageWithPlaceHolder(this.getContext(), path, this, placeHoler);
        return this;
    }

}
