/*
 * Binds the download screen's refresh layout, list, close icon, download button and empty layout
 * to the fragment. Clicks on the two buttons go to onViewClicked through debouncing listeners. The
 * clicked views are kept in fields so that unbind can remove their listeners as well as null the
 * fragment's fields, and unbind throws if called again.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NormalDownloadFragment_ViewBinding implements Unbinder {
  private NormalDownloadFragment target;

  /**
   * Holds the close icon so that its click listener can be removed on unbind.
   */
  private View view2131231100;

  /**
   * Holds the download button for the same reason.
   */
  private View view2131230989;

  @UiThread
  public NormalDownloadFragment_ViewBinding(NormalDownloadFragment target, View source) {
    this.target = target;

    target.srlDownloadRefresh = Utils.findRequiredViewAsType(source, R.id.download_refresh, "field 'srlDownloadRefresh'", SmartRefreshLayout.class);
    target.lv_download = Utils.findRequiredViewAsType(source, R.id.lv_download, "field 'lv_download'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onViewClicked'");
    target.iv_finish = Utils.castView(view, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    view2131231100 = view;
    // The debouncing listener ignores clicks that arrive before its earlier click has been
    // re-enabled on the main thread, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_btn_download, "field 'mFgBtnDownload' and method 'onViewClicked'");
    target.mFgBtnDownload = Utils.castView(view, R.id.fg_btn_download, "field 'mFgBtnDownload'", TextView.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty layout is taken as a plain View, so any view type under that id is accepted.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlDownloadRefresh = null;
    target.lv_download = null;
    target.iv_finish = null;
    target.mFgBtnDownload = null;
    target.mEmptyLayout = null;

    // Removing the listeners drops their references to the fragment, so a view that outlives
    // unbind cannot call onViewClicked on it.
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
  }
}
