/*
 * Fills AddressActivity's view fields from its layout and hooks two buttons to the activity's
 * single click handler, which tells them apart by the View passed in. The constructor looks up
 * each id in order, and the first missing or wrongly typed view throws, leaving the later fields
 * unset. unbind() sets to null every field the constructor assigned and detaches both listeners.
 * It may run only once.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AddressActivity's toolbar, address list and refresh layout, and routes the toolbar's right
 * button (add) and back to onViewClicked(View).
 */
public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View addBtnRightView;

  private View ivBackView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.mAddToolbar = Utils.findRequiredViewAsType(source, R.id.add_toolbar, "field 'mAddToolbar'", Toolbar.class);
    target.mAddToolbarTitle = Utils.findRequiredViewAsType(source, R.id.add_toolbar_title, "field 'mAddToolbarTitle'", TextView.class);
    // The right button is both a field and a click target. It is found once as a plain View and
    // then cast, so the untyped reference stays available for the listener.
    view = Utils.findRequiredView(source, R.id.add_btn_right, "field 'mAddBtnRight' and method 'onViewClicked'");
    target.mAddBtnRight = Utils.castView(view, R.id.add_btn_right, "field 'mAddBtnRight'", TextView.class);
    addBtnRightView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddressRv = Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'mAddressRv'", RecyclerView.class);
    target.mAddressSrl = Utils.findRequiredViewAsType(source, R.id.address_srl, "field 'mAddressSrl'", SmartRefreshLayout.class);
    // The back button has no field on the activity. Only its listener and the ivBackView reference
    // hold it.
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
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddToolbar = null;
    target.mAddToolbarTitle = null;
    target.mAddBtnRight = null;
    target.mAddressRv = null;
    target.mAddressSrl = null;

    addBtnRightView.setOnClickListener(null);
    addBtnRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
