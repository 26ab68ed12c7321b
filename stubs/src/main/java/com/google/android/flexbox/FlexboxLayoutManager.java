/*
 * Stand-in for flexbox's FlexboxLayoutManager (com.google.android.flexbox), whose served version is
 * built on androidx and does not fit the support library's RecyclerView: lays the items out left
 * to right in rows, starting a new row when the next item does not fit the width, and scrolls
 * vertically.
 */
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollOffset;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x + w > right && x > left) {
                // Wraps to a new row.
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
        // Keeps the previous scroll position as far as the new content allows.
        int offset = Math.min(mScrollOffset, maxScroll());
        mScrollOffset = 0;
        if (offset > 0) {
            scrollBy(offset);
        }
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }

    private int scrollBy(int dy) {
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScroll()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }
}
