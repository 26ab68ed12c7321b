/*
 * Wires UpdateActivity's toolbar, three password fields and save button into its fields, then
 * points save and the back arrow at the same onViewClicked(View). The constructor and unbind()
 * mirror each other: every field set in one is set to null in the other, and every listener
 * attached is removed. A missing or mistyped view stops construction with an exception that names
 * the field or method given in the description string.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds UpdateActivity's password fields and routes back and save to onViewClicked(View).
 */
public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View updateBtnSaveView;

  private View ivBackView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Searches the decor view, so call this after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mUpdateEtOld = Utils.findRequiredViewAsType(source, R.id.update_et_old, "field 'mUpdateEtOld'", EditText.class);
    target.mUpdateEtPsd = Utils.findRequiredViewAsType(source, R.id.update_et_psd, "field 'mUpdateEtPsd'", EditText.class);
    target.mUpdateEtConfirm = Utils.findRequiredViewAsType(source, R.id.update_et_confirm, "field 'mUpdateEtConfirm'", EditText.class);
    // One lookup serves both the mUpdateBtnSave field and the listener. The description names
    // both, so a failure message points to either use.
    view = Utils.findRequiredView(source, R.id.update_btn_save, "field 'mUpdateBtnSave' and method 'onViewClicked'");
    target.mUpdateBtnSave = Utils.castView(view, R.id.update_btn_save, "field 'mUpdateBtnSave'", TextView.class);
    updateBtnSaveView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shared local is reused for the back arrow, since save's view is already kept in
    // updateBtnSaveView.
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
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null first makes any later unbind() throw instead of repeating the
    // cleanup.
    this.target = null;

    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;
    target.mUpdateEtOld = null;
    target.mUpdateEtPsd = null;
    target.mUpdateEtConfirm = null;
    target.mUpdateBtnSave = null;

    updateBtnSaveView.setOnClickListener(null);
    updateBtnSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
