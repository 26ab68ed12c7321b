/*
 * Fills CateMenuLe1ViewHolder's one text field from the source view by id and clears it again in
 * unbind, which may run only once.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class CateMenuLe1ViewHolder_ViewBinding implements Unbinder {
  private CateMenuLe1ViewHolder target;

  @UiThread
  public CateMenuLe1ViewHolder_ViewBinding(CateMenuLe1ViewHolder target, View source) {
    this.target = target;

    // Throws, citing the field, when the source view lacks this id or holds something other than a
    // TextView there.
    target.mHomeMenuLv1Content = Utils.findRequiredViewAsType(source, R.id.home_menu_lv1_content, "field 'mHomeMenuLv1Content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateMenuLe1ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeMenuLv1Content = null;
  }
}
