/*
 * Butter Knife binding for FindBackSuccessActivity. The constructor fills the activity's toolbar,
 * title and back-to-login fields. It gives the back-to-login and back-arrow views listeners that
 * pass the clicked view to onViewClicked(View), which can tell them apart by id. unbind() may be
 * called only once and reverses all of this.
 */
package com.tornevel.app.mvp.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds FindBackSuccessActivity's toolbar and routes back and "back to login" to onViewClicked(View).
 */
public class FindBackSuccessActivity_ViewBinding implements Unbinder {
  private FindBackSuccessActivity target;

  private View btnBackLoginView;

  private View ivBackView;

  @UiThread
  public FindBackSuccessActivity_ViewBinding(FindBackSuccessActivity target) {
    // The decor view covers the whole window, so ids anywhere in the layout, toolbar included, are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackSuccessActivity_ViewBinding(final FindBackSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    // This view serves both a field and a click method, so it is looked up once and then cast to
    // TextView for the field; a view of another type throws there.
    view = Utils.findRequiredView(source, R.id.btn_back_login, "field 'btnBackLogin' and method 'onViewClicked'");
    target.btnBackLogin = Utils.castView(view, R.id.btn_back_login, "field 'btnBackLogin'", TextView.class);
    btnBackLoginView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    FindBackSuccessActivity target = this.target;
    // target is nulled below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllToolbarTitle = null;
    target.mAllToolbar = null;
    target.btnBackLogin = null;

    // Removing the listeners drops the views' references to the activity, which the listeners hold
    // through target.
    btnBackLoginView.setOnClickListener(null);
    btnBackLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
