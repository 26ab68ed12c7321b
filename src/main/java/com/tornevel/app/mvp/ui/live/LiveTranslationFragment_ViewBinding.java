/*
 * Looks up the seven views of the live translation layout in the given source view, checks each
 * one's type and assigns it to the matching fragment field. unbind nulls those fields again. No
 * click listeners are attached, so unbinding only clears the fields and the target reference.
 */
package com.tornevel.app.mvp.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class LiveTranslationFragment_ViewBinding implements Unbinder {
  private LiveTranslationFragment target;

  @UiThread
  public LiveTranslationFragment_ViewBinding(LiveTranslationFragment target, View source) {
    // The target is kept so unbind can reach the fragment. A null target also marks the bindings
    // as already cleared.
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing from the source view or the view has a
    // different type. The quoted field name appears in the error, so a layout mismatch fails when
    // binding, not on first use.
    target.mLiveFgTranslateTitle = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_title, "field 'mLiveFgTranslateTitle'", TextView.class);
    target.mLiveFgTranslateThumb = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_thumb, "field 'mLiveFgTranslateThumb'", ImageView.class);
    target.mLiveFgTranslateName = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_name, "field 'mLiveFgTranslateName'", TextView.class);
    target.mLiveFgTranslateWatcher = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_watcher, "field 'mLiveFgTranslateWatcher'", TextView.class);
    target.mLiveFgTranslateDz = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_dz, "field 'mLiveFgTranslateDz'", TextView.class);
    target.mLiveFgTranslateStatus = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_status, "field 'mLiveFgTranslateStatus'", TextView.class);
    target.mLiveFgTranslateDetails = Utils.findRequiredViewAsType(source, R.id.live_fg_translate_details, "field 'mLiveFgTranslateDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTranslationFragment target = this.target;
    // A second unbind finds the target null and throws, so an owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFgTranslateTitle = null;
    target.mLiveFgTranslateThumb = null;
    target.mLiveFgTranslateName = null;
    target.mLiveFgTranslateWatcher = null;
    target.mLiveFgTranslateDz = null;
    target.mLiveFgTranslateStatus = null;
    target.mLiveFgTranslateDetails = null;
  }
}
