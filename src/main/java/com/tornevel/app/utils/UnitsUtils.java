package com.tornevel.app.utils;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class UnitsUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
