/*
 * Fills and clears the three view fields of CateMenuLe0ViewHolder. The constructor looks each
 * field's view up in the source view by id, and unbind sets the fields back to null.
 */
package com.tornevel.app.mvp.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class CateMenuLe0ViewHolder_ViewBinding implements Unbinder {
  private CateMenuLe0ViewHolder target;

  @UiThread
  public CateMenuLe0ViewHolder_ViewBinding(CateMenuLe0ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the source view lacks this id or the
    // view found there has the wrong type.
    target.mHomeMenuLv0Image = Utils.findRequiredViewAsType(source, R.id.home_menu_lv0_image, "field 'mHomeMenuLv0Image'", ImageView.class);
    target.mHomeMenuLv0Title = Utils.findRequiredViewAsType(source, R.id.home_menu_lv0_title, "field 'mHomeMenuLv0Title'", TextView.class);
    target.mHomeMenuLv0Type = Utils.findRequiredViewAsType(source, R.id.home_menu_lv0_type, "field 'mHomeMenuLv0Type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CateMenuLe0ViewHolder target = this.target;
    // A second unbind call fails this check, because the line below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeMenuLv0Image = null;
    target.mHomeMenuLv0Title = null;
    target.mHomeMenuLv0Type = null;
  }
}
