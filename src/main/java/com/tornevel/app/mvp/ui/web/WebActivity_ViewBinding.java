/*
 * Binds WebActivity's web view, title text and end button into its fields, and routes clicks on
 * end and close to onViewClicked(View), which receives the clicked View to tell them apart. The
 * binding keeps its own references to both clicked views, so unbind() can detach their listeners,
 * including close, which has no activity field. Construction throws on the first missing or
 * mistyped id, and unbind() may run only once.
 */
package com.tornevel.app.mvp.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.tornevel.app.widget.ShopWebView;

/**
 * Binds WebActivity's web view and title bar, and routes the close and end buttons to
 * onViewClicked(View).
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View activityWebBtnEndView;

  private View activityWebBtnCloseView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Needs the content view already set, since lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mActivityWeb = Utils.findRequiredViewAsType(source, R.id.activity_web, "field 'mActivityWeb'", ShopWebView.class);
    target.mActivityWebTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_web_tv_title, "field 'mActivityWebTvTitle'", TextView.class);
    // Found untyped first, so the same view can be cast into the field and also held for the
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_web_btn_end, "field 'mActivityWebBtnEnd' and method 'onViewClicked'");
    target.mActivityWebBtnEnd = Utils.castView(view, R.id.activity_web_btn_end, "field 'mActivityWebBtnEnd'", TextView.class);
    activityWebBtnEndView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_web_btn_close, "method 'onViewClicked'");
    activityWebBtnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor assigned are cleared here. The close button has none and is
    // handled through its listener reference below.
    target.mActivityWeb = null;
    target.mActivityWebTvTitle = null;
    target.mActivityWebBtnEnd = null;

    activityWebBtnEndView.setOnClickListener(null);
    activityWebBtnEndView = null;
    activityWebBtnCloseView.setOnClickListener(null);
    activityWebBtnCloseView = null;
  }
}
