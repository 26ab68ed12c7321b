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
 * 播放器左侧上下滑动调节亮度时，在画面中间显示当前亮度
 */
public class PolyvPlayerLightView extends FrameLayout {

    /**
     * 手指抬起后继续显示的时长
     */
    private static final int HIDE_DELAY = 300;

    private TextView mTvLight;
    private final Runnable mHideTask = () -> setVisibility(GONE);

    public PolyvPlayerLightView(Context context) {
        this(context, null);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTvLight = createTipView(context);
        addView(mTvLight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * @param brightness 亮度 0-100
     * @param end        手势是否结束，结束后稍等片刻隐藏
     */
    public void setViewLightValue(int brightness, boolean end) {
        removeCallbacks(mHideTask);
        mTvLight.setText("亮度 " + brightness + "%");
        setVisibility(VISIBLE);
        if (end) {
            postDelayed(mHideTask, HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideTask);
        super.onDetachedFromWindow();
    }

    /**
     * 画面中间半透明圆角底色的提示文字，亮度、音量、进度提示共用
     */
    static TextView createTipView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        tv.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(6 * density);
        tv.setBackground(bg);
        return tv;
    }
}
