/*
 * RelativeLayout that derives one side from the other, using a ratio taken from XML or set in
 * code. onMeasure first measures normally. If the ratio is positive and the layout width is 0, the
 * width becomes (measured height − height offset) / ratio. Otherwise the height becomes ratio ×
 * (measured width − width offset), unless the layout height is match_parent or wrap_content. The
 * layout is then measured again with both sides exact.
 */
package com.tornevel.app.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tornevel.app.R;

/**
 * 相对布局，根据属性指定宽高比
 */

public class RatioRelativeLayout extends RelativeLayout {

    /**
     * Any value of 0 or below, including this default, leaves the first measure pass as the
     * result.
     */
    float fixedRatio = -1;
    float widthOffset = 0;
    float heightOffset = 0;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setViewAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setViewAttributes(context, attrs, defStyleAttr);
    }

    private void setViewAttributes(Context context, AttributeSet attrs, int defStyleAttr){
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout, defStyleAttr, 0);
        // styleable indices: 0 = fixed ratio, 1 = height offset, 2 = width offset
        fixedRatio = arr.getFloat(0, -1);
        widthOffset = arr.getDimension(2, 0);
        heightOffset = arr.getDimension(1,0);
        arr.recycle();
    }

    /**
     * The new ratio takes effect on the next measure pass.
     */
    public void setFixedRatio(float fixedRatio){
        this.fixedRatio = fixedRatio;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getLayoutParams().height;
        int width = getLayoutParams().width;
        if (fixedRatio <= 0) return;
        // Example: measured height 300, height offset 20 and ratio 0.5 give a width of (300 − 20)
        // / 0.5 = 560.
        if (width == 0) {
            float measuredHeight = getMeasuredHeight();
            width = (int) ((getMeasuredHeight() - heightOffset) / fixedRatio);
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)measuredHeight, MeasureSpec.EXACTLY));
        } else {
            if (height == LayoutParams.MATCH_PARENT || height == LayoutParams.WRAP_CONTENT) {
                return;
            }
            float measuredWidth = getMeasuredWidth();
            // Example: ratio 0.5, measured width 400 and width offset 40 give a height of 0.5 ×
            // (400 − 40) = 180; the cast drops any fraction.
            height = (int) (fixedRatio * (getMeasuredWidth() - widthOffset));
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int)measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

    }
}
