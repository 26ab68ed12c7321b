/*
 * Stand-in for FlycoDialog's BaseBubblePopup (com.flyco.dialog), which no registry serves: a popup
 * that shows the view from onCreateBubbleView in a white bubble next to an anchor view, below it
 * (Gravity.BOTTOM) or above it (Gravity.TOP), with a small triangle pointing at the anchor.
 * Touching outside the bubble dismisses it.
 */
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseDialog;

/**
 * Shows the bubble in a transparent dialog that fills the window: onCreateView stacks the triangle
 * and a white rounded body, wrapContent puts them in a root frame that dismisses on click,
 * setUiBeforShow moves the triangle to the anchor's side on each show, and each root layout calls
 * placeBubble. Without anchorView the bubble stays at the top-left corner.
 */
public abstract class BaseBubblePopup<T extends BaseBubblePopup<T>> extends BaseDialog<T> {

    private View mAnchorView;
    private int mGravity = Gravity.BOTTOM;
    private float mTriangleWidthDp = 24;
    private float mTriangleHeightDp = 12;

    private FrameLayout mRoot;
    private LinearLayout mBubble;
    private TriangleView mTriangle;
    private View mBubbleView;

    public BaseBubblePopup(Context context) {
        super(context);
    }

    /** Builds the content shown inside the bubble. */
    public abstract View onCreateBubbleView();

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    /** Gravity.BOTTOM shows the bubble below the anchor, Gravity.TOP above it. */
    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    /** Triangle width in dp. */
    @SuppressWarnings("unchecked")
    public T triangleWidth(float triangleWidth) {
        mTriangleWidthDp = triangleWidth;
        return (T) this;
    }

    /** Triangle height in dp. */
    @SuppressWarnings("unchecked")
    public T triangleHeight(float triangleHeight) {
        mTriangleHeightDp = triangleHeight;
        return (T) this;
    }

    @Override
    public View onCreateView() {
        float dm = mContext.getResources().getDisplayMetrics().density;
        mBubbleView = onCreateBubbleView();
        mBubble = new LinearLayout(mContext);
        mBubble.setOrientation(LinearLayout.VERTICAL);
        mBubble.setClickable(true);
        mTriangle = new TriangleView(mContext);
        View body = new FrameLayout(mContext);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(5 * dm);
        body.setBackground(background);
        ((FrameLayout) body).addView(mBubbleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBubble.addView(mTriangle);
        mBubble.addView(body, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mBubble;
    }

    @Override
    protected View wrapContent(View content) {
        mRoot = new FrameLayout(mContext);
        mRoot.setOnClickListener(v -> dismiss());
        mRoot.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bubble is placed once the window's size is known.
        mRoot.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeBubble());
        return mRoot;
    }

    @Override
    protected void setUpWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void setUiBeforShow() {
        float dm = mContext.getResources().getDisplayMetrics().density;
        boolean below = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP;
        mTriangle.pointUp = below;
        mTriangle.setLayoutParams(new LinearLayout.LayoutParams(
                Math.round(mTriangleWidthDp * dm), Math.round(mTriangleHeightDp * dm)));
        // The triangle sits on the side facing the anchor.
        mBubble.removeView(mTriangle);
        mBubble.addView(mTriangle, below ? 0 : mBubble.getChildCount());
        mTriangle.invalidate();
        if (mRoot != null) {
            mRoot.requestLayout();
        }
    }

    /**
     * Waits until the bubble has a width, then centres it on the anchor within the root. For
     * example, anchor centre 100, bubble width 300: x = -50 is clamped to 0, so a 60-wide triangle
     * shifts to 70.
     */
    private void placeBubble() {
        if (mRoot == null || mAnchorView == null || mBubble.getWidth() == 0) {
            return;
        }
        int[] rootLoc = new int[2];
        int[] anchorLoc = new int[2];
        mRoot.getLocationOnScreen(rootLoc);
        mAnchorView.getLocationOnScreen(anchorLoc);
        float anchorCenterX = anchorLoc[0] - rootLoc[0] + mAnchorView.getWidth() / 2f;
        float x = anchorCenterX - mBubble.getWidth() / 2f;
        x = Math.max(0, Math.min(x, mRoot.getWidth() - mBubble.getWidth()));
        float y;
        if (mTriangle.pointUp) {
            y = anchorLoc[1] - rootLoc[1] + mAnchorView.getHeight();
        } else {
            y = anchorLoc[1] - rootLoc[1] - mBubble.getHeight();
        }
        mBubble.setX(x);
        mBubble.setY(y);
        // Keeps the triangle under the anchor's centre even when the bubble is pushed aside.
        float tx = anchorCenterX - x - mTriangle.getWidth() / 2f;
        tx = Math.max(0, Math.min(tx, mBubble.getWidth() - mTriangle.getWidth()));
        mTriangle.setTranslationX(tx - mTriangle.getLeft());
    }

    /** The white triangle between the bubble and the anchor. */
    private static class TriangleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        boolean pointUp = true;

        TriangleView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (pointUp) {
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
