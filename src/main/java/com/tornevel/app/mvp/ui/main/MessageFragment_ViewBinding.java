/*
 * Looks up four required views under the given root, stores them in the fragment's fields, and
 * attaches a click listener to the close button that forwards to the fragment. The constructor
 * must run after the fragment's layout exists, because each lookup throws when an id is missing or
 * the view is of another type. unbind() must then be called exactly once, before the views are
 * dropped, and it reverses every assignment.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.tornevel.app.widget.ShopWebView;

/**
 * Binds MessageFragment's title bar, web view and drawer, and routes the close button to
 * onViewClicked(View).
 */
public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here marks the binding as already spent.
   */
  private MessageFragment target;

  /**
   * Kept only so unbind() can detach the listener, since the fragment has no field for this
   * button.
   */
  private View activityWebBtnCloseView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mActivityWebTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_web_tv_title, "field 'mActivityWebTvTitle'", TextView.class);
    target.mAdminWeb = Utils.findRequiredViewAsType(source, R.id.admin_web, "field 'mAdminWeb'", ShopWebView.class);
    target.mHomeDrawer = Utils.findRequiredViewAsType(source, R.id.home_drawer, "field 'mHomeDrawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_web_btn_close, "method 'onViewClicked'");
    activityWebBtnCloseView = view;
    // The debouncing listener ignores a click that arrives right after another one.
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
    MessageFragment target = this.target;
    // A second unbind() ends up here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.mActivityWebTvTitle = null;
    target.mAdminWeb = null;
    target.mHomeDrawer = null;

    // Removing each listener drops that view's reference to the fragment.
    activityWebBtnCloseView.setOnClickListener(null);
    activityWebBtnCloseView = null;
  }
}
