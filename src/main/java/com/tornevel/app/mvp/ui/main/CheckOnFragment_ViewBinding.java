/*
 * Butter Knife binding for CheckOnFragment. The constructor looks up the title bar, title text,
 * web view, drawer and menu list in the fragment's root view and stores them in the fragment's
 * fields. It then hooks the back and close buttons to onViewClicked(View), which receives the
 * clicked view and so can branch on its id. unbind() clears those fields and listeners and may run
 * only once.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.tornevel.app.widget.ShopWebView;

/**
 * Binds CheckOnFragment's title bar, web view, drawer and menu list, and routes the back and close
 * buttons to onViewClicked(View).
 */
public class CheckOnFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null means the bindings are gone.
   */
  private CheckOnFragment target;

  private View homeBtnBackView;

  private View activityWebBtnCloseView;

  @UiThread
  public CheckOnFragment_ViewBinding(final CheckOnFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of another type throws at bind time, with the quoted
    // field name in the message.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mActivityWebTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_web_tv_title, "field 'mActivityWebTvTitle'", TextView.class);
    target.mAdminWeb = Utils.findRequiredViewAsType(source, R.id.admin_web, "field 'mAdminWeb'", ShopWebView.class);
    target.mHomeDrawer = Utils.findRequiredViewAsType(source, R.id.home_drawer, "field 'mHomeDrawer'", DrawerLayout.class);
    target.mHomeRvMenu = Utils.findRequiredViewAsType(source, R.id.home_rv_menu, "field 'mHomeRvMenu'", RecyclerView.class);
    // This button is bound only for its click, not to a field, so the binding keeps the view
    // itself for unbind().
    view = Utils.findRequiredView(source, R.id.home_btn_back, "method 'onViewClicked'");
    homeBtnBackView = view;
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
    CheckOnFragment target = this.target;
    // Because the first call nulled target, a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.mActivityWebTvTitle = null;
    target.mAdminWeb = null;
    target.mHomeDrawer = null;
    target.mHomeRvMenu = null;

    // Removing each listener drops that view's reference to the fragment.
    homeBtnBackView.setOnClickListener(null);
    homeBtnBackView = null;
    activityWebBtnCloseView.setOnClickListener(null);
    activityWebBtnCloseView = null;
  }
}
