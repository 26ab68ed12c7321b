/*
 * Base for the player's gesture tips: a single white text line, centered on a semi-transparent
 * rounded background, hidden until the first showTip. Subclasses only build the text. A tip stays
 * visible while the gesture continues and hides 300 ms after a call with end set.
 */
package com.tornevel.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放器手势提示（亮度、音量、进度）的共同部分：画面中间半透明圆角底色的一行文字，手势结束后稍等片刻隐藏
 */
abstract class PolyvPlayerTipView extends FrameLayout {

    /**
     * 手指抬起后继续显示的时长
     */
    private static final int HIDE_DELAY = 300;

    private final TextView mTvTip;
    /**
     * One shared Runnable lets showTip and detachment cancel a pending hide by identity.
     */
    private final Runnable mHideTask = () -> setVisibility(GONE);

    PolyvPlayerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTvTip = new TextView(context);
        mTvTip.setTextColor(Color.WHITE);
        mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvTip.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        mTvTip.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(6 * density);
        mTvTip.setBackground(bg);
        addView(mTvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The tip starts hidden, so it appears only once a gesture calls showTip.
        setVisibility(GONE);
    }

    /**
     * @param end 手势是否结束，结束后稍等片刻隐藏
     */
    void showTip(String text, boolean end) {
        // Cancelling first keeps a new gesture that starts within the 300 ms delay from being
        // hidden while it runs.
        removeCallbacks(mHideTask);
        mTvTip.setText(text);
        setVisibility(VISIBLE);
        if (end) {
            postDelayed(mHideTask, HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending hide stops it from running against a view that is no longer
        // attached.
        removeCallbacks(mHideTask);
        super.onDetachedFromWindow();
    }
}
