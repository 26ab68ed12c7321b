/*
 * ButterKnife binding for InvalidActivity. The constructor finds the required login button in the
 * given root view, which is the window's decor view by default, and attaches a debouncing click
 * listener that forwards to onViewClicked. unbind clears the target and removes the listener, and
 * a second call throws IllegalStateException.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class InvalidActivity_ViewBinding implements Unbinder {
  private InvalidActivity target;

  private View loginBtnLoginView;

  @UiThread
  public InvalidActivity_ViewBinding(InvalidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvalidActivity_ViewBinding(final InvalidActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this view; the description string names the
    // bound method for that error message.
    view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onViewClicked'");
    loginBtnLoginView = view;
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
    // target also serves as the bound flag; it is nulled first, so any repeat call fails here
    // before touching the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginBtnLoginView.setOnClickListener(null);
    loginBtnLoginView = null;
  }
}
