/*
 * Adds nothing to SwipeRefreshLayout. Only the two-argument constructor used by layout inflation
 * is declared, so the view cannot be built from just a Context.
 */
package com.tornevel.app.widget.smile_refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新容器；刷新回调为 {@link SwipeRefreshLayout.OnRefreshListener}，
 * 可通过 SwipeSmileRefreshView.OnRefreshListener 引用
 */
public class SwipeSmileRefreshView extends SwipeRefreshLayout {

    public SwipeSmileRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
