/*
 * Looks up the fragment's required RecyclerView by id when the view is bound and nulls it on
 * unbind. A missing or mistyped view fails at bind time rather than on first use, and a second
 * unbind throws.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class NormalDownloadFg_ViewBinding implements Unbinder {
  private NormalDownloadFg target;

  @UiThread
  public NormalDownloadFg_ViewBinding(NormalDownloadFg target, View source) {
    this.target = target;

    target.mFgDownloadRv = Utils.findRequiredViewAsType(source, R.id.fg_download_rv, "field 'mFgDownloadRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalDownloadFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFgDownloadRv = null;
  }
}
