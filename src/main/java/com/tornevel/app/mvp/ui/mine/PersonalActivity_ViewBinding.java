/*
 * Butter Knife binding for PersonalActivity. The constructor looks up each annotated view under
 * the given root and casts it into the activity's field. For the four clickable ids it attaches a
 * debouncing listener that forwards to onViewClicked. unbind nulls every field, detaches those
 * listeners, and may run only once.
 */
package com.tornevel.app.mvp.ui.mine;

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

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PersonalActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View addBtnRightView;

  private View mineBtnThumbView;

  private View mineBtnTimesView;

  /**
   * iv_back has no field on the activity, so this reference is the only handle to it.
   */
  private View ivBackView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // With only an activity given, the window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted description appears in that error.
    target.mAddToolbarTitle = Utils.findRequiredViewAsType(source, R.id.add_toolbar_title, "field 'mAddToolbarTitle'", TextView.class);
    target.mAddToolbar = Utils.findRequiredViewAsType(source, R.id.add_toolbar, "field 'mAddToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.add_btn_right, "field 'mAddBtnRight' and method 'onViewClicked'");
    target.mAddBtnRight = Utils.castView(view, R.id.add_btn_right, "field 'mAddBtnRight'", TextView.class);
    addBtnRightView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMineIvThumb = Utils.findRequiredViewAsType(source, R.id.mine_iv_thumb, "field 'mMineIvThumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mine_btn_thumb, "field 'mMineBtnThumb' and method 'onViewClicked'");
    target.mMineBtnThumb = Utils.castView(view, R.id.mine_btn_thumb, "field 'mMineBtnThumb'", LinearLayout.class);
    mineBtnThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMineEtName = Utils.findRequiredViewAsType(source, R.id.mine_et_name, "field 'mMineEtName'", EditText.class);
    target.mMineEtFixTel = Utils.findRequiredViewAsType(source, R.id.mine_et_fix_tel, "field 'mMineEtFixTel'", EditText.class);
    target.mMineEtMail = Utils.findRequiredViewAsType(source, R.id.mine_et_mail, "field 'mMineEtMail'", EditText.class);
    target.mMineTvTime = Utils.findRequiredViewAsType(source, R.id.mine_tv_time, "field 'mMineTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_btn_times, "field 'mMineBtnTimes' and method 'onViewClicked'");
    target.mMineBtnTimes = Utils.castView(view, R.id.mine_btn_times, "field 'mMineBtnTimes'", LinearLayout.class);
    mineBtnTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMineTvSchool = Utils.findRequiredViewAsType(source, R.id.mine_tv_school, "field 'mMineTvSchool'", EditText.class);
    target.mMineTvProfessional = Utils.findRequiredViewAsType(source, R.id.mine_tv_professional, "field 'mMineTvProfessional'", EditText.class);
    target.mMineTvWantSchool = Utils.findRequiredViewAsType(source, R.id.mine_tv_want_school, "field 'mMineTvWantSchool'", EditText.class);
    target.mMineTvWantProfessional = Utils.findRequiredViewAsType(source, R.id.mine_tv_want_professional, "field 'mMineTvWantProfessional'", EditText.class);
    // Only a click method is bound here, with no field assignment.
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
    PersonalActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddToolbarTitle = null;
    target.mAddToolbar = null;
    target.mAddBtnRight = null;
    target.mMineIvThumb = null;
    target.mMineBtnThumb = null;
    target.mMineEtName = null;
    target.mMineEtFixTel = null;
    target.mMineEtMail = null;
    target.mMineTvTime = null;
    target.mMineBtnTimes = null;
    target.mMineTvSchool = null;
    target.mMineTvProfessional = null;
    target.mMineTvWantSchool = null;
    target.mMineTvWantProfessional = null;

    // Removing the listeners stops the views from holding onto the activity through the anonymous
    // classes.
    addBtnRightView.setOnClickListener(null);
    addBtnRightView = null;
    mineBtnThumbView.setOnClickListener(null);
    mineBtnThumbView = null;
    mineBtnTimesView.setOnClickListener(null);
    mineBtnTimesView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
