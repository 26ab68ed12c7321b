package com.tornevel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放器右侧上下滑动调节音量时，在画面中间显示当前音量
 */
public class PolyvPlayerVolumeView extends FrameLayout {

    /**
     * 手指抬起后继续显示的时长
     */
    private static final int HIDE_DELAY = 300;

    private TextView mTvVolume;
    private final Runnable mHideTask = () -> setVisibility(GONE);

    public PolyvPlayerVolumeView(Context context) {
        this(context, null);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTvVolume = PolyvPlayerLightView.createTipView(context);
        addView(mTvVolume, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * @param volume 音量 0-100
     * @param end    手势是否结束，结束后稍等片刻隐藏
     */
    public void setViewVolumeValue(int volume, boolean end) {
        removeCallbacks(mHideTask);
        mTvVolume.setText(volume == 0 ? "静音" : "音量 " + volume + "%");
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
}
