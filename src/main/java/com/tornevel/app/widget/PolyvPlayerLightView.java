/*
 * Shows the brightness value as a centered tip, for example 亮度 45%, using PolyvPlayerTipView for
 * the layout and for the delayed hide once the gesture ends.
 */
package com.tornevel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放器左侧上下滑动调节亮度时，在画面中间显示当前亮度
 */
public class PolyvPlayerLightView extends PolyvPlayerTipView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param brightness 亮度 0-100
     * @param end        手势是否结束，结束后稍等片刻隐藏
     */
    public void setViewLightValue(int brightness, boolean end) {
        showTip("亮度 " + brightness + "%", end);
    }
}
