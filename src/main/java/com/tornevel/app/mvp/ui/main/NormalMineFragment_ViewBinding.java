/*
 * Wires NormalMineFragment's profile header, counters and menu rows to its fields and its click
 * handling. There is only a two-argument constructor, so the caller passes the fragment's inflated
 * root as source, and every id below must lie inside that view. The constructor stores nineteen
 * views in fragment fields and gives eighteen views a listener that forwards the clicked view to
 * onViewClicked; six of those click targets have no field at all. unbind nulls the nineteen
 * fields, removes the eighteen listeners and throws if called again.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds NormalMineFragment's header and menu rows, and routes the eighteen clickable rows to one
 * onViewClicked(View), which tells them apart by id.
 */
public class NormalMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means unbind has already run.
   */
  private NormalMineFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View mineBtnMsgView;

  /**
   * mineBtnPaymentView and the view fields after it keep one reference per listener, in the same
   * order that the constructor sets the listeners and unbind removes them.
   */
  private View mineBtnPaymentView;

  private View mineBtnReceiverView;

  private View mineBtnSendView;

  private View mineBtnCourseView;

  private View mineBtnTestView;

  private View mineBtnCouponView;

  private View mineBtnHistoryView;

  private View mineBtnCollectView;

  private View mineBtnAddressView;

  private View mineBtnSettingView;

  private View mineBtnAllOrderView;

  private View layoutMyCollectionView;

  private View llOfflineDownloadView;

  private View llCourseRecordingView;

  private View mineBtnEditView;

  private View mineBtnProtocolView;

  private View mineBtnLoginOutView;

  /**
   * Lookups run top to bottom and each throws when its id is absent from source or the view has
   * another type; the exception message carries the description string, and fields set before the
   * failure stay set, with no binder returned.
   */
  @UiThread
  public NormalMineFragment_ViewBinding(final NormalMineFragment target, View source) {
    this.target = target;

    View view;
    // The view with id mine_btn_msg goes into the field mMineBtnCard; the id, that field and
    // mineBtnMsgView must be changed together.
    view = Utils.findRequiredView(source, R.id.mine_btn_msg, "field 'mMineBtnCard' and method 'onViewClicked'");
    target.mMineBtnCard = Utils.castView(view, R.id.mine_btn_msg, "field 'mMineBtnCard'", TextView.class);
    mineBtnMsgView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For example, a tap on this row calls onViewClicked with p0.getId() equal to
        // R.id.mine_btn_msg, and p0 is the same object as mMineBtnCard.
        target.onViewClicked(p0);
      }
    });
    // The thumbnail, name and phone views are bound without listeners, so this binding sends no
    // clicks from them to onViewClicked.
    target.mMineIvThumb = Utils.findRequiredViewAsType(source, R.id.mine_iv_thumb, "field 'mMineIvThumb'", ImageView.class);
    target.mMineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mMineTvName'", TextView.class);
    target.mMineTvTel = Utils.findRequiredViewAsType(source, R.id.mine_tv_tel, "field 'mMineTvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_btn_payment, "field 'mMineBtnPayment' and method 'onViewClicked'");
    target.mMineBtnPayment = Utils.castView(view, R.id.mine_btn_payment, "field 'mMineBtnPayment'", TextView.class);
    mineBtnPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mine_btn_receiver and mine_btn_send follow the same pattern; every listener calls the same
    // onViewClicked, so a new row also needs handling for its id there.
    view = Utils.findRequiredView(source, R.id.mine_btn_receiver, "field 'mMineBtnReceiver' and method 'onViewClicked'");
    target.mMineBtnReceiver = Utils.castView(view, R.id.mine_btn_receiver, "field 'mMineBtnReceiver'", TextView.class);
    mineBtnReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_send, "field 'mMineBtnSend' and method 'onViewClicked'");
    target.mMineBtnSend = Utils.castView(view, R.id.mine_btn_send, "field 'mMineBtnSend'", TextView.class);
    mineBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_course, "field 'mMineBtnCourse' and method 'onViewClicked'");
    target.mMineBtnCourse = Utils.castView(view, R.id.mine_btn_course, "field 'mMineBtnCourse'", TextView.class);
    mineBtnCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row from here repeats the same three steps: find and cast the view, keep it for unbind,
    // then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.mine_btn_test, "field 'mMineBtnTest' and method 'onViewClicked'");
    target.mMineBtnTest = Utils.castView(view, R.id.mine_btn_test, "field 'mMineBtnTest'", TextView.class);
    mineBtnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_coupon, "field 'mMineBtnCoupon' and method 'onViewClicked'");
    target.mMineBtnCoupon = Utils.castView(view, R.id.mine_btn_coupon, "field 'mMineBtnCoupon'", TextView.class);
    mineBtnCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_history, "field 'mMineBtnHistory' and method 'onViewClicked'");
    target.mMineBtnHistory = Utils.castView(view, R.id.mine_btn_history, "field 'mMineBtnHistory'", TextView.class);
    mineBtnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_collect, "field 'mMineBtnCollect' and method 'onViewClicked'");
    target.mMineBtnCollect = Utils.castView(view, R.id.mine_btn_collect, "field 'mMineBtnCollect'", TextView.class);
    mineBtnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_address, "field 'mMineBtnAddress' and method 'onViewClicked'");
    target.mMineBtnAddress = Utils.castView(view, R.id.mine_btn_address, "field 'mMineBtnAddress'", TextView.class);
    mineBtnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_setting, "field 'mMineBtnSetting' and method 'onViewClicked'");
    target.mMineBtnSetting = Utils.castView(view, R.id.mine_btn_setting, "field 'mMineBtnSetting'", TextView.class);
    mineBtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mine_btn_all_order is cast to RelativeLayout, unlike the TextView rows, so changing that
    // element's type in the layout makes castView throw.
    view = Utils.findRequiredView(source, R.id.mine_btn_all_order, "field 'mMineBtnAllOrder' and method 'onViewClicked'");
    target.mMineBtnAllOrder = Utils.castView(view, R.id.mine_btn_all_order, "field 'mMineBtnAllOrder'", RelativeLayout.class);
    mineBtnAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mMineRefresh must be a SmartRefreshLayout or a subclass of it, since the lookup checks the
    // class.
    target.mMineRefresh = Utils.findRequiredViewAsType(source, R.id.mine_refresh, "field 'mMineRefresh'", SmartRefreshLayout.class);
    // The three counter text views are found by the ids tvColletionAmount, tvStudyTime and
    // tv_offline_download_num, and none of them gets a listener.
    target.tvColletionAmount = Utils.findRequiredViewAsType(source, R.id.tvColletionAmount, "field 'tvColletionAmount'", TextView.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tvStudyTime, "field 'tvStudyTime'", TextView.class);
    target.tvOfflineDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_offline_download_num, "field 'tvOfflineDownloadNum'", TextView.class);
    // This lookup and the five after it attach listeners without storing a field on the fragment,
    // so the fragment can reach these views only through p0 in onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_my_collection, "method 'onViewClicked'");
    layoutMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offline_download, "method 'onViewClicked'");
    llOfflineDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_recording, "method 'onViewClicked'");
    llCourseRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mine_btn_edit is a click target only; tapping it gives onViewClicked a p0 whose getId() is
    // R.id.mine_btn_edit.
    view = Utils.findRequiredView(source, R.id.mine_btn_edit, "method 'onViewClicked'");
    mineBtnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_btn_protocol, "method 'onViewClicked'");
    mineBtnProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mine_btn_login_out is the last listener set; if its lookup fails, the seventeen listeners
    // before it stay attached to the fragment.
    view = Utils.findRequiredView(source, R.id.mine_btn_login_out, "method 'onViewClicked'");
    mineBtnLoginOutView = view;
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
    // Copied to a local before this.target is nulled, so the field clearing below still reaches
    // the fragment.
    NormalMineFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these nineteen assignments the fragment's bound fields are null; fragment code that
    // runs after unbind must not read them without a null check.
    target.mMineBtnCard = null;
    target.mMineIvThumb = null;
    target.mMineTvName = null;
    target.mMineTvTel = null;
    target.mMineBtnPayment = null;
    target.mMineBtnReceiver = null;
    target.mMineBtnSend = null;
    target.mMineBtnCourse = null;
    target.mMineBtnTest = null;
    target.mMineBtnCoupon = null;
    target.mMineBtnHistory = null;
    target.mMineBtnCollect = null;
    target.mMineBtnAddress = null;
    target.mMineBtnSetting = null;
    target.mMineBtnAllOrder = null;
    target.mMineRefresh = null;
    target.tvColletionAmount = null;
    target.tvStudyTime = null;
    target.tvOfflineDownloadNum = null;

    // Removing each listener drops that view's reference to the fragment.
    mineBtnMsgView.setOnClickListener(null);
    mineBtnMsgView = null;
    mineBtnPaymentView.setOnClickListener(null);
    mineBtnPaymentView = null;
    mineBtnReceiverView.setOnClickListener(null);
    mineBtnReceiverView = null;
    mineBtnSendView.setOnClickListener(null);
    mineBtnSendView = null;
    mineBtnCourseView.setOnClickListener(null);
    mineBtnCourseView = null;
    mineBtnTestView.setOnClickListener(null);
    mineBtnTestView = null;
    mineBtnCouponView.setOnClickListener(null);
    mineBtnCouponView = null;
    mineBtnHistoryView.setOnClickListener(null);
    mineBtnHistoryView = null;
    mineBtnCollectView.setOnClickListener(null);
    mineBtnCollectView = null;
    mineBtnAddressView.setOnClickListener(null);
    mineBtnAddressView = null;
    mineBtnSettingView.setOnClickListener(null);
    mineBtnSettingView = null;
    // mineBtnAllOrderView is a RelativeLayout but is cleared the same way, because
    // setOnClickListener(null) works on any View.
    mineBtnAllOrderView.setOnClickListener(null);
    mineBtnAllOrderView = null;
    // The six click targets without fragment fields are cleared here too; only these view fields
    // hold them, so skipping them would leave their listeners pointing at the fragment.
    layoutMyCollectionView.setOnClickListener(null);
    layoutMyCollectionView = null;
    llOfflineDownloadView.setOnClickListener(null);
    llOfflineDownloadView = null;
    llCourseRecordingView.setOnClickListener(null);
    llCourseRecordingView = null;
    mineBtnEditView.setOnClickListener(null);
    mineBtnEditView = null;
    mineBtnProtocolView.setOnClickListener(null);
    mineBtnProtocolView = null;
    mineBtnLoginOutView.setOnClickListener(null);
    // Once this line runs, every listener set in the constructor has been removed and all eighteen
    // view fields are null.
    mineBtnLoginOutView = null;
  }
}
