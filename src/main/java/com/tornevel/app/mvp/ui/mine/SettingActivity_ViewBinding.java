/*
 * Binds eight views of the settings screen into the activity's fields and attaches a click
 * listener to eight views. Six of those are also fields, and two of them, iv_back and
 * setting_btn_address, are click-only. Every listener forwards the tapped view to onViewClicked,
 * so that one method handles all eight clickable views by id. The constructor fills the activity's
 * fields and this binding's eight view fields; unbind, allowed once, clears both sets and detaches
 * each listener.
 */
package com.tornevel.app.mvp.ui.mine;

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
 * Binds SettingActivity's rows and routes back and the eight setting rows to onViewClicked(View).
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; the null check in unbind relies on this.
   */
  private SettingActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View settingBtnEditView;

  private View settingBtnClearView;

  private View settingBtnOutView;

  private View settingBtnUpdateView;

  private View settingBtnAgreementView;

  private View settingBtnVersionNameView;

  private View ivBackView;

  private View settingBtnAddressView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so one find serves both the field and the listener. castView
    // throws IllegalStateException naming mSettingBtnEdit if setting_btn_edit is not a TextView.
    view = Utils.findRequiredView(source, R.id.setting_btn_edit, "field 'mSettingBtnEdit' and method 'onViewClicked'");
    target.mSettingBtnEdit = Utils.castView(view, R.id.setting_btn_edit, "field 'mSettingBtnEdit'", TextView.class);
    settingBtnEditView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Eight listeners share this target method, so a tap on setting_btn_clear and one on
        // iv_back reach the same onViewClicked and differ only in p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_clear, "field 'mSettingBtnClear' and method 'onViewClicked'");
    target.mSettingBtnClear = Utils.castView(view, R.id.setting_btn_clear, "field 'mSettingBtnClear'", TextView.class);
    settingBtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The setting_btn_out view lands in the field mLoginBtnLogin, while this binding keeps it as
    // settingBtnOutView. Activity code reaches it through mLoginBtnLogin.
    view = Utils.findRequiredView(source, R.id.setting_btn_out, "field 'mLoginBtnLogin' and method 'onViewClicked'");
    target.mLoginBtnLogin = Utils.castView(view, R.id.setting_btn_out, "field 'mLoginBtnLogin'", TextView.class);
    settingBtnOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_update, "field 'mSettingBtnUpdate' and method 'onViewClicked'");
    target.mSettingBtnUpdate = Utils.castView(view, R.id.setting_btn_update, "field 'mSettingBtnUpdate'", TextView.class);
    settingBtnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_agreement, "field 'mSettingBtnAgreement' and method 'onViewClicked'");
    target.mSettingBtnAgreement = Utils.castView(view, R.id.setting_btn_agreement, "field 'mSettingBtnAgreement'", TextView.class);
    settingBtnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_versionName, "field 'mSettingBtnVersionName' and method 'onViewClicked'");
    target.mSettingBtnVersionName = Utils.castView(view, R.id.setting_btn_versionName, "field 'mSettingBtnVersionName'", TextView.class);
    settingBtnVersionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar views are bound as fields only, with no listener, so unbind clears them but has
    // nothing to detach for them.
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setting_btn_address is click-only. The activity holds no field for it, so this binding's
    // field is the sole handle unbind uses to remove its listener.
    view = Utils.findRequiredView(source, R.id.setting_btn_address, "method 'onViewClicked'");
    settingBtnAddressView = view;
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
    // Copying to a local lets this.target be nulled before the activity's fields are cleared
    // through the copy.
    SettingActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Eight activity fields are cleared here and eight listener views below, but the two sets hold
    // different views. The toolbar pair has no listener, and iv_back and setting_btn_address have
    // no field.
    target.mSettingBtnEdit = null;
    target.mSettingBtnClear = null;
    target.mLoginBtnLogin = null;
    target.mSettingBtnUpdate = null;
    target.mSettingBtnAgreement = null;
    target.mSettingBtnVersionName = null;
    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;

    // Removing each listener drops that view's reference to the activity.
    settingBtnEditView.setOnClickListener(null);
    settingBtnEditView = null;
    settingBtnClearView.setOnClickListener(null);
    settingBtnClearView = null;
    settingBtnOutView.setOnClickListener(null);
    settingBtnOutView = null;
    settingBtnUpdateView.setOnClickListener(null);
    settingBtnUpdateView = null;
    settingBtnAgreementView.setOnClickListener(null);
    settingBtnAgreementView = null;
    settingBtnVersionNameView.setOnClickListener(null);
    settingBtnVersionNameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    settingBtnAddressView.setOnClickListener(null);
    settingBtnAddressView = null;
  }
}
