/*
 * Butter Knife binding for AddressDialogFragment. The constructor fills the fragment's three view
 * fields from the fragment's root view and sends add-button clicks to onViewClicked(). unbind()
 * undoes this and may run only once; the button view is kept only so its listener can be removed.
 */
package com.tornevel.app.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds AddressDialogFragment's title, address list and empty text, and routes the add button to
 * onViewClicked().
 */
public class AddressDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second call then throws.
   */
  private AddressDialogFragment target;

  private View dialogAddressBtnAddView;

  @UiThread
  public AddressDialogFragment_ViewBinding(final AddressDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the quoted field in the message.
    target.mDialogAddressTitle = Utils.findRequiredViewAsType(source, R.id.dialog_address_title, "field 'mDialogAddressTitle'", TextView.class);
    target.mDialogAddressRv = Utils.findRequiredViewAsType(source, R.id.dialog_address_rv, "field 'mDialogAddressRv'", RecyclerView.class);
    target.mDialogAddressEmpty = Utils.findRequiredViewAsType(source, R.id.dialog_address_empty, "field 'mDialogAddressEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_address_btn_add, "method 'onViewClicked'");
    dialogAddressBtnAddView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment holds no views after its view is destroyed.
    target.mDialogAddressTitle = null;
    target.mDialogAddressRv = null;
    target.mDialogAddressEmpty = null;

    // Removing each listener drops that view's reference to the fragment.
    dialogAddressBtnAddView.setOnClickListener(null);
    dialogAddressBtnAddView = null;
  }
}
