/*
 * Detects the keyboard showing and hiding from changes in the window's visible height. The
 * constructor attaches a global layout listener to the decor view. The first layout stores a
 * baseline height, and each later change larger than 200 pixels reports the difference and becomes
 * the new baseline. setListener can be called at any time, because the baseline updates whether or
 * not a listener is set.
 */
package com.tornevel.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    /**
     * 可见高度变化超过该值（像素）才视为软键盘弹出或收起
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private View rootView;
    /**
     * 上一次记录的可见高度，0 表示还未记录
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                // The first layout only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // 可见高度变小：软键盘弹出
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 可见高度变大：软键盘收起
                if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    // A change of 200 pixels or less updates nothing, so later comparisons still
                    // use the old baseline: 1800 to 1700 is ignored, but a later 1550 fires with
                    // 250.
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Both callbacks receive the height difference in pixels, positive in either direction.
     */
    public interface OnSoftKeyBoardChangeListener {
        /**
         * @param height 软键盘高度
         */
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
