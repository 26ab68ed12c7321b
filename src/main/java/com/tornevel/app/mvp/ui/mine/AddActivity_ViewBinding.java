/*
 * Binds nine views of the address form into the activity's fields and attaches a forwarding click
 * listener to three of them (add_btn_area, add_tv_default and add_btn_ok), each calling
 * onViewClicked with the tapped view. The one-argument constructor delegates to the two-argument
 * one with the window's root. unbind, allowed once, reverses every field and listener the
 * constructor set.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds AddActivity's address form and routes the area row, the default switch and the save button
 * to onViewClicked(View).
 */
public class AddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind's null check depends on this.
   */
  private AddActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View addBtnAreaView;

  private View addTvDefaultView;

  private View addBtnOkView;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mAddTvName = Utils.findRequiredViewAsType(source, R.id.add_tv_name, "field 'mAddTvName'", EditText.class);
    target.mAddTvPhone = Utils.findRequiredViewAsType(source, R.id.add_tv_phone, "field 'mAddTvPhone'", EditText.class);
    target.mAddTvArea = Utils.findRequiredViewAsType(source, R.id.add_tv_area, "field 'mAddTvArea'", TextView.class);
    // Views that are both a field and a click target are looked up once and then checked by
    // castView, which throws IllegalStateException if add_btn_area is not a LinearLayout. The same
    // object ends up in both mAddBtnArea and addBtnAreaView.
    view = Utils.findRequiredView(source, R.id.add_btn_area, "field 'mAddBtnArea' and method 'onViewClicked'");
    target.mAddBtnArea = Utils.castView(view, R.id.add_btn_area, "field 'mAddBtnArea'", LinearLayout.class);
    addBtnAreaView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three listeners share one method, so onViewClicked must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    // Lookups run in order, and the first missing or mistyped id throws out of the constructor,
    // leaving the activity fields assigned before it still set.
    target.mAddTvDetails = Utils.findRequiredViewAsType(source, R.id.add_tv_details, "field 'mAddTvDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_tv_default, "field 'mAddTvDefault' and method 'onViewClicked'");
    target.mAddTvDefault = Utils.castView(view, R.id.add_tv_default, "field 'mAddTvDefault'", TextView.class);
    addTvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn_ok, "field 'mAddBtnOk' and method 'onViewClicked'");
    // Here castView requires a TextView, so replacing add_btn_ok with a non-TextView in the layout
    // fails at bind time, naming mAddBtnOk.
    target.mAddBtnOk = Utils.castView(view, R.id.add_btn_ok, "field 'mAddBtnOk'", TextView.class);
    addBtnOkView = view;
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
    AddActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;
    target.mAddTvName = null;
    target.mAddTvPhone = null;
    target.mAddTvArea = null;
    // This clears only the activity's reference; the listener on the same view is removed below
    // through addBtnAreaView.
    target.mAddBtnArea = null;
    target.mAddTvDetails = null;
    target.mAddTvDefault = null;
    target.mAddBtnOk = null;

    // Removing each listener drops that view's reference to the activity.
    addBtnAreaView.setOnClickListener(null);
    addBtnAreaView = null;
    addTvDefaultView.setOnClickListener(null);
    addTvDefaultView = null;
    addBtnOkView.setOnClickListener(null);
    addBtnOkView = null;
  }
}
