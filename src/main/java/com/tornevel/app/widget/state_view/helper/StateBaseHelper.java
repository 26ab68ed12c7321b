/*
 * Reads a view's StateView attributes into a corner radius, a stroke width and a fill and stroke
 * color for each of four states. From these it builds one rounded-rectangle GradientDrawable per
 * state, wraps them in a StateListDrawable and sets that as the view's background. The constructor
 * applies the background only when a background or stroke width attribute is present.
 * applyBackground is protected, so a subclass can rebuild the background from the same fields.
 */
package com.tornevel.app.widget.state_view.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tornevel.app.R;

/**
 * 读取 XML 中 StateView 的属性，为 view 生成按状态（按压、选中、不可用、普通）切换的圆角背景
 */
public class StateBaseHelper {

    protected final View mView;

    /**
     * Corner radius in pixels, kept as a float from getDimension, while the stroke width is
     * rounded to whole pixels by getDimensionPixelSize.
     */
    private float mRadius;
    private int mStrokeWidth;

    private int mNormalBackground;
    private int mPressedBackground;
    private int mSelectedBackground;
    private int mUnableBackground;

    private int mNormalStrokeColor;
    private int mPressedStrokeColor;
    private int mSelectedStrokeColor;
    private int mUnableStrokeColor;

    public StateBaseHelper(Context context, View view, AttributeSet attrs) {
        mView = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        try {
            // 一个状态属性都没有设置时不改动 view 原来的背景
            boolean hasState = a.hasValue(R.styleable.StateView_sv_normal_background)
                    || a.hasValue(R.styleable.StateView_sv_pressed_background)
                    || a.hasValue(R.styleable.StateView_sv_selected_background)
                    || a.hasValue(R.styleable.StateView_sv_unable_background)
                    || a.hasValue(R.styleable.StateView_sv_stroke_width);

            mRadius = a.getDimension(R.styleable.StateView_sv_radius, 0);
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.StateView_sv_stroke_width, 0);

            mNormalBackground = a.getColor(R.styleable.StateView_sv_normal_background, Color.TRANSPARENT);
            // Pressed, selected and unable colors fall back to the normal color, which itself
            // falls back to transparent; setting only sv_normal_background gives every state that
            // one color, and the stroke colors below follow the same chain.
            mPressedBackground = a.getColor(R.styleable.StateView_sv_pressed_background, mNormalBackground);
            mSelectedBackground = a.getColor(R.styleable.StateView_sv_selected_background, mNormalBackground);
            mUnableBackground = a.getColor(R.styleable.StateView_sv_unable_background, mNormalBackground);

            mNormalStrokeColor = a.getColor(R.styleable.StateView_sv_normal_stroke_color, Color.TRANSPARENT);
            mPressedStrokeColor = a.getColor(R.styleable.StateView_sv_pressed_stroke_color, mNormalStrokeColor);
            mSelectedStrokeColor = a.getColor(R.styleable.StateView_sv_selected_stroke_color, mNormalStrokeColor);
            mUnableStrokeColor = a.getColor(R.styleable.StateView_sv_unable_stroke_color, mNormalStrokeColor);

            // hasState leaves out sv_radius and the stroke colors, so a view with only a radius or
            // a stroke color set keeps its original background.
            if (hasState) {
                applyBackground();
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * 按当前属性重新生成背景；状态顺序：不可用、按压、选中、普通
     */
    protected void applyBackground() {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. A disabled view therefore
        // shows the unable drawable even while pressed or selected, and a view both pressed and
        // selected shows the pressed one. The empty array matches every state and must stay last.
        background.addState(new int[]{-android.R.attr.state_enabled},
                createDrawable(mUnableBackground, mUnableStrokeColor));
        background.addState(new int[]{android.R.attr.state_pressed},
                createDrawable(mPressedBackground, mPressedStrokeColor));
        background.addState(new int[]{android.R.attr.state_selected},
                createDrawable(mSelectedBackground, mSelectedStrokeColor));
        background.addState(new int[]{},
                createDrawable(mNormalBackground, mNormalStrokeColor));
        mView.setBackground(background);
    }

    private GradientDrawable createDrawable(int color, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mRadius);
        drawable.setColor(color);
        // With a zero width no stroke is drawn, so the four stroke colors then have no effect.
        if (mStrokeWidth > 0) {
            drawable.setStroke(mStrokeWidth, strokeColor);
        }
        return drawable;
    }
}
