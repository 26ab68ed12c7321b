/*
 * Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog), which no registry serves: a Dialog
 * whose content comes from onCreateView, that calls setUiBeforShow each time it is shown and plays
 * the optional show / dismiss animations on the content.
 */
package com.flyco.dialog.widget.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    /** The view returned by onCreateView. */
    protected View mOnCreateView;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content; called once, on the first show. */
    public abstract View onCreateView();

    /** Prepares the content; called each time the dialog is shown. */
    public abstract void setUiBeforShow();

    /** Wraps the content for the window; called once in onCreate. */
    protected abstract View wrapContent(View content);

    /** Sets up the window (size, gravity); called once in onCreate. */
    protected abstract void setUpWindow(Window window);

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        setContentView(wrapContent(mOnCreateView));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setUpWindow(window);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDismissing = false;
        setUiBeforShow();
        if (mShowAnim != null && mOnCreateView != null) {
            mShowAnim.playOn(mOnCreateView, null);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mOnCreateView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mOnCreateView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaseDialog.super.dismiss();
            }
        });
    }
}
