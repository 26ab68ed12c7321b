/*
 * Shows the volume value as a centered tip, for example 音量 60%, or 静音 when the volume is 0, using
 * PolyvPlayerTipView for the layout and the delayed hide.
 */
package com.tornevel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放器右侧上下滑动调节音量时，在画面中间显示当前音量
 */
public class PolyvPlayerVolumeView extends PolyvPlayerTipView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param volume 音量 0-100
     * @param end    手势是否结束，结束后稍等片刻隐藏
     */
    public void setViewVolumeValue(int volume, boolean end) {
        showTip(volume == 0 ? "静音" : "音量 " + volume + "%", end);
    }
}
