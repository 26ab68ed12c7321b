/*
 * Binds the web view and refresh layout of a VipTestFragment from its inflated layout and nulls
 * both on unbind, with no click listeners involved.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.tornevel.app.widget.ShopWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipTestFragment_ViewBinding implements Unbinder {
  private VipTestFragment target;

  @UiThread
  public VipTestFragment_ViewBinding(VipTestFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected class.
    target.mTestWeb = Utils.findRequiredViewAsType(source, R.id.test_web, "field 'mTestWeb'", ShopWebView.class);
    target.mTestRefresh = Utils.findRequiredViewAsType(source, R.id.fg_test_refresh, "field 'mTestRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipTestFragment target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTestWeb = null;
    target.mTestRefresh = null;
  }
}
