/*
 * Binds BackActivity's nine view fields. It also wires four clickable views to the one
 * onViewClicked method, which switches on the view ID: the code button, the submit button, the
 * captcha image and the back icon. The one-argument constructor binds against the window's decor
 * view. The four clickable views are kept in fields so unbind can detach their listeners after
 * clearing the activity's view fields.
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

public class BackActivity_ViewBinding implements Unbinder {
  private BackActivity target;

  /**
   * This field and the three after it hold the views that listeners were set on. The back icon has
   * no field on the activity, so this binding is the only place that holds it.
   */
  private View backBtnCodeView;

  private View backBtnRegisterView;

  private View loginImgCodeView;

  private View ivBackView;

  @UiThread
  public BackActivity_ViewBinding(BackActivity target) {
    // The decor view contains the whole window content, so IDs anywhere in the activity's layout
    // are found. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackActivity_ViewBinding(BackActivity target, View source) {
    this.target = target;

    target.mBackEtAccount = Utils.findRequiredViewAsType(source, R.id.back_et_account, "field 'mBackEtAccount'", EditText.class);
    target.mBackEtCode = Utils.findRequiredViewAsType(source, R.id.back_et_code, "field 'mBackEtCode'", EditText.class);
    // The code button is looked up untyped because it is used both for its field and for a
    // listener. castView then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.back_btn_code, "field 'mBackBtnCode' and method 'onViewClicked'");
    target.mBackBtnCode = Utils.castView(view, R.id.back_btn_code, "field 'mBackBtnCode'", TextView.class);
    backBtnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the switch in onViewClicked can tell the four
        // sources apart by ID.
        target.onViewClicked(p0);
      }
    });
    target.mBackEtPsd = Utils.findRequiredViewAsType(source, R.id.back_et_psd, "field 'mBackEtPsd'", EditText.class);
    // The local view variable is reused for each clickable view. Its value is copied into a field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.back_btn_register, "field 'mBackBtnRegister' and method 'onViewClicked'");
    target.mBackBtnRegister = Utils.castView(view, R.id.back_btn_register, "field 'mBackBtnRegister'", TextView.class);
    backBtnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mLoginEtImgCode = Utils.findRequiredViewAsType(source, R.id.login_et_img_code, "field 'mLoginEtImgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_img_code, "field 'mLoginImgCode' and method 'onViewClicked'");
    target.mLoginImgCode = Utils.castView(view, R.id.login_img_code, "field 'mLoginImgCode'", ImageView.class);
    loginImgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has only a click handler and no activity field, so it is looked up but never
    // cast.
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
    BackActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackEtAccount = null;
    target.mBackEtCode = null;
    target.mBackBtnCode = null;
    target.mBackEtPsd = null;
    target.mBackBtnRegister = null;
    target.mAllToolbarTitle = null;
    target.mAllToolbar = null;
    target.mLoginEtImgCode = null;
    target.mLoginImgCode = null;

    // Removing the listeners releases the anonymous classes, which hold the constructor's target,
    // so the views stop referring to the activity.
    backBtnCodeView.setOnClickListener(null);
    backBtnCodeView = null;
    backBtnRegisterView.setOnClickListener(null);
    backBtnRegisterView = null;
    loginImgCodeView.setOnClickListener(null);
    loginImgCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
