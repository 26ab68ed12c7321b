/*
 * Converts dp to pixels by density, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5,
 * truncated to 28.
 */
package com.tornevel.app.widget.glideimageview.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
