/*
 * Assigns four typed views of StudyActivity from the given root and attaches one click listener
 * that forwards to onViewClicked(View). The confirm field and the clicked view are looked up
 * separately, so the layout must contain both ids or construction throws. unbind() reverses the
 * assignments and may be called only once.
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
 * Binds StudyActivity's toolbar and card views. The click is wired to the id that the activity's
 * OnClick annotation names (company_btn_confirm), not to card_btn_confirm.
 */
public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  private View companyBtnConfirmView;

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target) {
    // Searches the whole window, so it is valid only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyActivity_ViewBinding(final StudyActivity target, View source) {
    this.target = target;

    View view;
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mCardEtNum = Utils.findRequiredViewAsType(source, R.id.card_et_num, "field 'mCardEtNum'", EditText.class);
    // Stored only for the activity to read; no listener is attached to this view here.
    target.mCardBtnConfirm = Utils.findRequiredViewAsType(source, R.id.card_btn_confirm, "field 'mCardBtnConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.company_btn_confirm, "method 'onViewClicked'");
    companyBtnConfirmView = view;
    // The debouncing listener ignores a click that arrives right after another one.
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
    StudyActivity target = this.target;
    // Stops a repeated unbind(), which would otherwise call setOnClickListener on the already
    // cleared companyBtnConfirmView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;
    target.mCardEtNum = null;
    target.mCardBtnConfirm = null;

    companyBtnConfirmView.setOnClickListener(null);
    companyBtnConfirmView = null;
  }
}
