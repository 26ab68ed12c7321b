/*
 * Looks up four views in the given root and stores them in the fragment's fields, then finds seven
 * clickable views and gives each a listener that forwards the tapped view to the fragment's
 * onViewClicked. The constructor fills these views, and unbind, allowed once, empties them and
 * detaches every listener. Only one constructor exists, taking the root view explicitly, so the
 * caller must pass a view that already contains all eleven ids.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds VipMineFragment's header views and routes the seven clickable entries to onViewClicked(View).
 */
public class VipMineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what marks the binding as spent.
   */
  private VipMineFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View vipMineIvSettingView;

  private View vipMineIvMessageView;

  private View vipMineTvUsercenterView;

  private View vipMineTvOrderlistView;

  private View vipMineTvExamHistoryView;

  private View vipMineTvBuyRecordView;

  private View vipMineTvFavoriteView;

  @UiThread
  public VipMineFragment_ViewBinding(final VipMineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the view is of
    // another type. The quoted text only shapes that message, so a layout without mine_refresh
    // fails here, naming field 'mMineRefresh', before any later view is bound.
    target.mMineRefresh = Utils.findRequiredViewAsType(source, R.id.mine_refresh, "field 'mMineRefresh'", SmartRefreshLayout.class);
    target.mVipMineIvThumb = Utils.findRequiredViewAsType(source, R.id.vip_mine_iv_thumb, "field 'mVipMineIvThumb'", ImageView.class);
    target.mVipMineTvName = Utils.findRequiredViewAsType(source, R.id.vip_mine_tv_name, "field 'mVipMineTvName'", TextView.class);
    target.mVipMineTvTel = Utils.findRequiredViewAsType(source, R.id.vip_mine_tv_tel, "field 'mVipMineTvTel'", TextView.class);
    // Click-only views are found as a plain View with no cast. The fragment keeps no field for
    // them, so the binding's own field is the only handle unbind has to detach the listener.
    view = Utils.findRequiredView(source, R.id.vip_mine_iv_setting, "method 'onViewClicked'");
    vipMineIvSettingView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the tapped view, so onViewClicked has to
        // tell them apart by p0's id. The captured target is the constructor parameter, not
        // this.target, so clearing that field alone would not stop these calls.
        target.onViewClicked(p0);
      }
    });
    // Butter Knife's debouncing flag is shared by every DebouncingOnClickListener, so tapping
    // setting and then message within one frame forwards only the setting tap until the library
    // re-enables clicks.
    view = Utils.findRequiredView(source, R.id.vip_mine_iv_message, "method 'onViewClicked'");
    vipMineIvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_mine_tv_usercenter, "method 'onViewClicked'");
    vipMineTvUsercenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_mine_tv_orderlist, "method 'onViewClicked'");
    vipMineTvOrderlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_mine_tv_exam_history, "method 'onViewClicked'");
    vipMineTvExamHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_mine_tv_buy_record, "method 'onViewClicked'");
    vipMineTvBuyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_mine_tv_favorite, "method 'onViewClicked'");
    vipMineTvFavoriteView = view;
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
    VipMineFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these four fields gets null, so it must not touch them
    // once unbind has run.
    target.mMineRefresh = null;
    target.mVipMineIvThumb = null;
    target.mVipMineTvName = null;
    target.mVipMineTvTel = null;

    // Removing each listener drops that view's reference to the fragment.
    vipMineIvSettingView.setOnClickListener(null);
    vipMineIvSettingView = null;
    vipMineIvMessageView.setOnClickListener(null);
    vipMineIvMessageView = null;
    vipMineTvUsercenterView.setOnClickListener(null);
    vipMineTvUsercenterView = null;
    vipMineTvOrderlistView.setOnClickListener(null);
    vipMineTvOrderlistView = null;
    vipMineTvExamHistoryView.setOnClickListener(null);
    vipMineTvExamHistoryView = null;
    vipMineTvBuyRecordView.setOnClickListener(null);
    vipMineTvBuyRecordView = null;
    vipMineTvFavoriteView.setOnClickListener(null);
    vipMineTvFavoriteView = null;
  }
}
