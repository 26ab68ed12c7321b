/*
 * Resizes the first child of the content frame when the keyboard appears. assistActivity creates
 * an instance that registers a global layout listener. On each layout, the listener compares the
 * visible frame's bottom with its last value. When that value has changed, it sets the child's
 * height to fit above the keyboard, or restores the height saved at construction. Call it after
 * the content view is set, because it returns early while the content frame is empty.
 */
package com.tornevel.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏、沉浸式状态栏或 WebView 页面中 adjustResize 不生效时，
 * 软键盘弹出后手动把页面内容的高度缩到键盘上方，收起后恢复
 */
public class WindowSoftModeAdjustResizeExecutor {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int originalHeight;

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // 页面还未设置内容时无需处理
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        // The instance is not stored; the layout listener keeps it reachable.
        new WindowSoftModeAdjustResizeExecutor(content.getChildAt(0));
    }

    private WindowSoftModeAdjustResizeExecutor(View childOfContent) {
        mChildOfContent = childOfContent;
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        // Saved once so the height can be restored later, including MATCH_PARENT or WRAP_CONTENT
        // values.
        originalHeight = frameLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the bottom of the visible frame in screen coordinates. usableHeightPrevious
        // starts at 0, so the first layout always passes the check below.
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;

        int[] location = new int[2];
        ((View) mChildOfContent.getParent()).getLocationOnScreen(location);
        int screenHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = screenHeight - usableHeightNow;
        // A gap larger than a quarter of the root height is treated as an open keyboard. With a
        // 2000-pixel root and a frame bottom of 1200, 800 > 500, and a parent top of 80 gives a
        // height of 1120.
        if (keyboardHeight > screenHeight / 4) {
            // 软键盘弹出：内容底部对齐可见区域底部
            frameLayoutParams.height = usableHeightNow - location[1];
        } else {
            // When the keyboard is closed or the gap is small, the height saved at construction is
            // restored.
            frameLayoutParams.height = originalHeight;
        }
        mChildOfContent.requestLayout();
    }
}
