/*
 * Butter Knife binding for MainActivity that only fills two fields, so it sets no listeners and
 * keeps no views of its own; unbind() nulls the fields and may run only once.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds MainActivity's bottom navigation menu and the container its tab fragments are shown in.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Views are looked up from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws here, naming the field.
    target.mMainNormalMenu = Utils.findRequiredViewAsType(source, R.id.main_normal_menu, "field 'mMainNormalMenu'", BottomNavigationView.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainNormalMenu = null;
    target.mMainContainer = null;
  }
}
