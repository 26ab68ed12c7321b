/*
 * Stand-in for the video SDK's PolyvMarqueeView (com.easefun.polyvsdk.marquee), which no registry
 * serves: the layer over the video that shows moving watermark items. This stand-in keeps the set
 * of items shown, in the order added, and redraws when it changes; it draws no text of its own.
 */
package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PolyvMarqueeView extends View {

    private final Set<PolyvMarqueeItem> items = Collections.synchronizedSet(new LinkedHashSet<PolyvMarqueeItem>());
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public PolyvMarqueeView(Context context) {
        super(context);
    }

    public PolyvMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The items now shown; a live view of the set, not a copy. */
    public Set<PolyvMarqueeItem> getAllItem() {
        return items;
    }

    /** A copy of the items now shown, kept in their order. */
    public Set<PolyvMarqueeItem> copyAllItem() {
        synchronized (items) {
            return new LinkedHashSet<>(items);
        }
    }

    public void addItem(PolyvMarqueeItem item) {
        items.add(item);
        postInvalidate();
    }

    /** Removes every item on the main thread, whichever thread calls. */
    public void runOnUiRemoveAllItem() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                items.clear();
                invalidate();
            }
        });
    }
}
