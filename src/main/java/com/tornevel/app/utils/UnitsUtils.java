/*
 * Converts dp to pixels by passing the values to DisplayUtil.dip2px unchanged.
 */
package com.tornevel.app.utils;

import android.content.Context;

import com.tornevel.app.widget.glideimageview.util.DisplayUtil;

/**
 * 尺寸单位换算
 */
public class UnitsUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
