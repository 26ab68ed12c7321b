/*
 * Wires RegisterActivity's form views to its fields and its click handling. The one-argument
 * constructor binds against the window's decor view through the two-argument one. That constructor
 * looks up each view by id, stores thirteen of them on the activity, and gives six views a
 * listener that forwards the clicked view to onViewClicked. unbind clears those thirteen fields
 * and six listeners and refuses a second call.
 */
package com.tornevel.app.mvp.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds RegisterActivity's form views and routes back, login, register, the SMS code button, the
 * agreement text and the image code to onViewClicked(View).
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private RegisterActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View registerAgesView;

  /**
   * registerBtnRegisterView and the view fields after it keep one reference per listener set in
   * the constructor, and unbind clears each one.
   */
  private View registerBtnRegisterView;

  private View registerBtnLoginView;

  private View registerBtnCodeView;

  private View registerImgCodeView;

  private View ivBackView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing or the view is of another type; a failure leaves the
   * fields and listeners set so far in place, with no binder returned that could unbind them.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mRegisterEtAccount = Utils.findRequiredViewAsType(source, R.id.register_et_account, "field 'mRegisterEtAccount'", EditText.class);
    // register_ages is both a field and a click target; a tap reaches onViewClicked with
    // p0.getId() equal to R.id.register_ages.
    view = Utils.findRequiredView(source, R.id.register_ages, "field 'mRegisterAges' and method 'onViewClicked'");
    target.mRegisterAges = Utils.castView(view, R.id.register_ages, "field 'mRegisterAges'", TextView.class);
    registerAgesView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRegisterEtPsd = Utils.findRequiredViewAsType(source, R.id.register_et_psd, "field 'mRegisterEtPsd'", EditText.class);
    // The binding only stores the two password EditTexts; nothing here compares their text.
    target.mRegisterEtConfirmPsd = Utils.findRequiredViewAsType(source, R.id.register_et_confirm_psd, "field 'mRegisterEtConfirmPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn_register, "field 'mRegisterBtnRegister' and method 'onViewClicked'");
    target.mRegisterBtnRegister = Utils.castView(view, R.id.register_btn_register, "field 'mRegisterBtnRegister'", TextView.class);
    registerBtnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_login, "field 'mRegisterBtnLogin' and method 'onViewClicked'");
    target.mRegisterBtnLogin = Utils.castView(view, R.id.register_btn_login, "field 'mRegisterBtnLogin'", TextView.class);
    registerBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar ids here are all_toolbar and all_toolbar_title, unlike the add_ ids that the
    // login binding uses for fields with the same names.
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mRegisterEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'mRegisterEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn_code, "field 'mRegisterBtnCode' and method 'onViewClicked'");
    target.mRegisterBtnCode = Utils.castView(view, R.id.register_btn_code, "field 'mRegisterBtnCode'", TextView.class);
    registerBtnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // On this screen the image code view is R.id.register_img_code but goes into the field named
    // mLoginImgCode, and its text field likewise goes into mLoginEtImgCode.
    view = Utils.findRequiredView(source, R.id.register_img_code, "field 'mLoginImgCode' and method 'onViewClicked'");
    target.mLoginImgCode = Utils.castView(view, R.id.register_img_code, "field 'mLoginImgCode'", ImageView.class);
    registerImgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginEtImgCode = Utils.findRequiredViewAsType(source, R.id.register_et_img_code, "field 'mLoginEtImgCode'", EditText.class);
    // iv_back has no field on RegisterActivity; the activity can reach it only as p0 in
    // onViewClicked.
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
    // Read into a local so the fields can be cleared after this.target is nulled.
    RegisterActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so its code must not use them after
    // unbind.
    target.mLogo = null;
    target.mRegisterEtAccount = null;
    target.mRegisterAges = null;
    target.mRegisterEtPsd = null;
    target.mRegisterEtConfirmPsd = null;
    target.mRegisterBtnRegister = null;
    target.mRegisterBtnLogin = null;
    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;
    target.mRegisterEtCode = null;
    target.mRegisterBtnCode = null;
    target.mLoginImgCode = null;
    target.mLoginEtImgCode = null;

    // Removing each listener drops that view's reference to the activity.
    registerAgesView.setOnClickListener(null);
    // Each view reference is dropped right after its listener is removed, so afterwards this
    // binder holds neither views nor the activity.
    registerAgesView = null;
    registerBtnRegisterView.setOnClickListener(null);
    registerBtnRegisterView = null;
    registerBtnLoginView.setOnClickListener(null);
    registerBtnLoginView = null;
    registerBtnCodeView.setOnClickListener(null);
    registerBtnCodeView = null;
    registerImgCodeView.setOnClickListener(null);
    registerImgCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
