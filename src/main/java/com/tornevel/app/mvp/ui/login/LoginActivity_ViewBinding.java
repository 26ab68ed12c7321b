/*
 * Wires LoginActivity's views to its fields and its click handling. The one-argument constructor
 * passes the window's decor view to the two-argument one. That constructor looks up every view by
 * id, stores most of them on the activity, and gives eight views a listener that hands the clicked
 * view to the activity's onViewClicked. unbind reverses this by nulling the activity's fields and
 * removing the listeners, and it can run only once.
 */
package com.tornevel.app.mvp.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;

/**
 * Binds LoginActivity's views and routes its eight clickable views (WeChat, login, forgot password,
 * the toolbar's right button, SMS code, register, image code and back) to onViewClicked(View), which
 * tells them apart by id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind nulls it, and that null is how a repeated unbind call
   * is detected.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View loginBtnForgerView;

  /**
   * loginBtnLoginView and the view fields after it each keep the one view a listener was set on; a
   * new clickable view needs both a field here and a matching clearing line in unbind.
   */
  private View loginBtnLoginView;

  private View loginBtnRegisterView;

  private View ivBackView;

  private View addBtnRightView;

  private View backBtnCodeView;

  private View loginImgCodeView;

  private View loginBtnWxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and each throws if its id is absent from source or the view has another
   * type, so a layout change that drops or retypes one of these ids fails here; fields and
   * listeners set before the failing lookup stay in place, and no binder is returned that could
   * unbind them.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mLoginEtAccount = Utils.findRequiredViewAsType(source, R.id.login_et_account, "field 'mLoginEtAccount'", EditText.class);
    // The description string goes into the exception message when the lookup fails, naming the
    // field and method that expect this id.
    view = Utils.findRequiredView(source, R.id.login_btn_forger, "field 'mLoginBtnForger' and method 'onViewClicked'");
    target.mLoginBtnForger = Utils.castView(view, R.id.login_btn_forger, "field 'mLoginBtnForger'", TextView.class);
    loginBtnForgerView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For example, a tap here reaches onViewClicked with p0.getId() equal to
        // R.id.login_btn_forger, and p0 is the same object as mLoginBtnForger.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'mLoginBtnLogin' and method 'onViewClicked'");
    target.mLoginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'mLoginBtnLogin'", TextView.class);
    loginBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_register, "field 'mLoginBtnRegister' and method 'onViewClicked'");
    target.mLoginBtnRegister = Utils.castView(view, R.id.login_btn_register, "field 'mLoginBtnRegister'", TextView.class);
    loginBtnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back is stored as a plain View with no cast, so mNavBackBtn offers only View methods.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mNavBackBtn' and method 'onViewClicked'");
    target.mNavBackBtn = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar and its title are found under the ids add_toolbar and add_toolbar_title, so the
    // login layout must use those two ids for these fields.
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.add_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.add_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn_right, "field 'mAddBtnRight' and method 'onViewClicked'");
    target.mAddBtnRight = Utils.castView(view, R.id.add_btn_right, "field 'mAddBtnRight'", TextView.class);
    addBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleUsername = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tvTitleUsername'", TextView.class);
    // layoutPsd and layoutSmsCode are both required lookups, so the layout must contain both rows
    // whichever one the activity shows.
    target.layoutPsd = Utils.findRequiredViewAsType(source, R.id.layout_psd, "field 'layoutPsd'", LinearLayout.class);
    target.tvTitlePsd = Utils.findRequiredViewAsType(source, R.id.tv_title_psd, "field 'tvTitlePsd'", TextView.class);
    target.mLoginEtPsd = Utils.findRequiredViewAsType(source, R.id.login_et_psd, "field 'mLoginEtPsd'", EditText.class);
    target.layoutSmsCode = Utils.findRequiredViewAsType(source, R.id.layout_sms_code, "field 'layoutSmsCode'", LinearLayout.class);
    target.loginEtSmsCode = Utils.findRequiredViewAsType(source, R.id.login_et_sms_code, "field 'loginEtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn_code, "field 'mSmsBtnCode' and method 'onViewClicked'");
    target.mSmsBtnCode = Utils.castView(view, R.id.back_btn_code, "field 'mSmsBtnCode'", TextView.class);
    backBtnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // login_btn_wx gets a listener but no field, so the activity can reach this view only through
    // p0 in onViewClicked.
    view = Utils.findRequiredView(source, R.id.login_btn_wx, "method 'onViewClicked'");
    loginBtnWxView = view;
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
    // Copied to a local before this.target is cleared so that the field clearing below can still
    // reach the activity.
    LoginActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's bound fields are null, so activity code that runs
    // after unbind must not read them.
    target.mLogo = null;
    target.mLoginEtAccount = null;
    target.mLoginBtnForger = null;
    target.mLoginBtnLogin = null;
    target.mLoginBtnRegister = null;
    target.mNavBackBtn = null;
    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;
    target.mAddBtnRight = null;
    target.tvTitleUsername = null;
    target.layoutPsd = null;
    target.tvTitlePsd = null;
    target.mLoginEtPsd = null;
    target.layoutSmsCode = null;
    target.loginEtSmsCode = null;
    target.mSmsBtnCode = null;
    target.mLoginEtImgCode = null;
    target.mLoginImgCode = null;

    // Removing each listener drops that view's reference to the activity.
    loginBtnForgerView.setOnClickListener(null);
    // Nulling each view field right after its listener is removed leaves this binder holding no
    // views once unbind returns.
    loginBtnForgerView = null;
    loginBtnLoginView.setOnClickListener(null);
    loginBtnLoginView = null;
    loginBtnRegisterView.setOnClickListener(null);
    loginBtnRegisterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    addBtnRightView.setOnClickListener(null);
    addBtnRightView = null;
    backBtnCodeView.setOnClickListener(null);
    backBtnCodeView = null;
    loginImgCodeView.setOnClickListener(null);
    loginImgCodeView = null;
    loginBtnWxView.setOnClickListener(null);
    loginBtnWxView = null;
  }
}
