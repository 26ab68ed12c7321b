/*
 * A ClickableSpan that forwards taps to a View.OnClickListener and paints its text in a chosen
 * color with an optional underline.
 */
package com.tornevel.app.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class SpanClickUtil extends ClickableSpan {


    private int                  mHighLightColor = 0xFF0469DE;
    private boolean mUnderLine = false;
    private View.OnClickListener mClickListener;

    public SpanClickUtil(int highLightColor, boolean isUnderLine, View.OnClickListener mClickListener) {
        mHighLightColor = highLightColor;
        mUnderLine = isUnderLine;
        this.mClickListener = mClickListener;
    }

    /**
     * Keeps the field defaults: the preset highlight color and no underline.
     */
    public SpanClickUtil( View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }



    @Override
    public void onClick(View widget) {
        if (mClickListener != null) {
            mClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets the paint's color and underline instead of calling super, so the platform's default
        // link styling is not applied.
        ds.setColor(mHighLightColor);
        ds.setUnderlineText(mUnderLine);
    }
}
