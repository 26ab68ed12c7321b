/*
 * Shows the seek target and total time as a centered tip such as 快进 01:30 / 05:00. A fallback
 * duration set earlier is used when the caller passes none. formatTime is also used by the media
 * controller for its time labels.
 */
package com.tornevel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 播放器左右滑动快进、快退时，在画面中间显示目标位置与总时长
 */
public class PolyvPlayerProgressView extends PolyvPlayerTipView {

    private int mMaxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置视频总时长（毫秒），显示进度时未给出时长则用它
     */
    public void setViewMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    /**
     * @param position 目标位置（毫秒），小于 0 按 0 显示
     * @param duration 视频总时长（毫秒），不大于 0 时用 {@link #setViewMaxValue} 设置的值
     * @param end      手势是否结束，结束后稍等片刻隐藏
     * @param forward  true 快进，false 快退
     */
    public void setViewProgressValue(int position, int duration, boolean end, boolean forward) {
        // With position 130000, duration 0 and mMaxValue 120000, max is 120000 and pos is clamped
        // to 120000, so the tip shows 02:00 / 02:00.
        int max = duration > 0 ? duration : mMaxValue;
        int pos = Math.max(position, 0);
        // When no duration is known at all, pos is not capped and the total shows 00:00.
        if (max > 0) {
            pos = Math.min(pos, max);
        }
        showTip((forward ? "快进 " : "快退 ") + formatTime(pos) + " / " + formatTime(max), end);
    }

    /**
     * 毫秒转为 mm:ss，满一小时时为 hh:mm:ss
     */
    static String formatTime(int ms) {
        // For example, 3725000 ms gives 3725 s, so 01:02:05; 59999 ms gives 00:59, and negative
        // values give 00:00.
        int totalSeconds = Math.max(ms, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
