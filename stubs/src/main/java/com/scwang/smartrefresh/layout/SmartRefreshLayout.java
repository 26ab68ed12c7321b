/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: a layout
 * around one content view. Dragging the content down while it is at its top past the header height
 * starts a refresh (OnRefreshListener); dragging it up at its bottom, or scrolling it to its bottom,
 * with load-more enabled starts a load-more (OnLoadMoreListener). A spinner shows above / below the
 * content until finishRefresh / finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private final int mTouchSlop;
    private final int mIndicatorHeight;
    private ProgressBar mHeader;
    private ProgressBar mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableOverScrollDrag = false;

    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mDownY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int mDragMode;
    private float mOffset;
    private ValueAnimator mAnimator;

    private final Runnable mFinishRefresh = () -> {
        if (mRefreshing) {
            mRefreshing = false;
            animateTo(0);
        }
    };
    private final Runnable mFinishLoadMore = () -> {
        if (mLoading) {
            mLoading = false;
            animateTo(0);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // The attribute set only reaches FrameLayout in this stub, so srl-prefixed XML attributes
        // such as srlEnableLoadMore have no effect, unlike the library, which reads them in its
        // constructor.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer share this one 60dp height in this stub, whereas the library lets
        // their heights be set separately.
        mIndicatorHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicators();
    }

    private void ensureIndicators() {
        if (mHeader != null) {
            return;
        }
        int pad = mIndicatorHeight / 5;
        // Header and footer are plain spinners in this stub, whereas the library takes pluggable
        // header and footer views that show their own states.
        mHeader = new ProgressBar(getContext());
        mHeader.setPadding(pad, pad, pad, pad);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, mIndicatorHeight,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFooter = new ProgressBar(getContext());
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, mIndicatorHeight,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        View content = getContent();
        if (content != null) {
            // Scrolling the content to its bottom loads more, as a pull-up does.
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (canLoadMore() && !mLoading && !mRefreshing && mDragMode == 0
                        && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    // ---- settings and listeners ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Setting a load-more listener enables load-more unless setEnableLoadMore decided it. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
    }

    /** Lets the content be dragged past its ends even where no refresh / load-more would start. */
    public void setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    // ---- finishing ----

    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(mFinishRefresh);
        if (delayed <= 0) {
            mFinishRefresh.run();
        } else {
            postDelayed(mFinishRefresh, delayed);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(mFinishLoadMore);
        if (delayed <= 0) {
            mFinishLoadMore.run();
        } else {
            postDelayed(mFinishLoadMore, delayed);
        }
        return this;
    }

    // ---- starting ----

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startRefresh() {
        mRefreshing = true;
        animateTo(mIndicatorHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        animateTo(-mIndicatorHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    // ---- dragging ----

    private boolean canPullDown(View content) {
        return (canRefresh() || mEnableOverScrollDrag) && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return (canLoadMore() || mEnableOverScrollDrag) && !content.canScrollVertically(1);
    }

    /** Decides from the distance moved whether a pull starts; returns true when it does. */
    private boolean startDragIfNeeded(float y) {
        View content = getContent();
        if (content == null || mRefreshing || mLoading || !isEnabled()) {
            return false;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && canPullDown(content)) {
            mDragMode = 1;
            mDownY += mTouchSlop;
        } else if (dy < -mTouchSlop && canPullUp(content)) {
            mDragMode = -1;
            mDownY -= mTouchSlop;
        }
        if (mDragMode != 0 && mAnimator != null) {
            mAnimator.cancel();
        }
        return mDragMode != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragMode != 0 || startDragIfNeeded(ev.getY());
            default:
                return mDragMode != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == 0 && !startDragIfNeeded(ev.getY())) {
                    return true;
                }
                float offset = (ev.getY() - mDownY) * DRAG_RATE;
                offset = mDragMode > 0 ? Math.max(0, offset) : Math.min(0, offset);
                offset = Math.max(-3 * mIndicatorHeight, Math.min(3 * mIndicatorHeight, offset));
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mDragMode;
                mDragMode = 0;
                if (mode > 0 && mOffset >= mIndicatorHeight && canRefresh()
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (mode < 0 && -mOffset >= mIndicatorHeight && canLoadMore()
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (mode != 0) {
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveContent(float offset) {
        ensureIndicators();
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        mHeader.setTranslationY(offset - mIndicatorHeight);
        mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
        mFooter.setTranslationY(mIndicatorHeight + offset);
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(a -> moveContent((Float) a.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFinishRefresh);
        removeCallbacks(mFinishLoadMore);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
