/*
 * Constructor looks up three required views in the given source view and stores them in the
 * fragment's fields, and keeps the fragment as target. unbind later nulls those same three fields
 * and drops its target, so a binding serves one view lifecycle of the fragment.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.fanneng.android.web.file.FileReaderView;

/**
 * Binds CourseDownloadFragment's document reader, empty view and file name.
 */
public class CourseDownloadFragment_ViewBinding implements Unbinder {
  private CourseDownloadFragment target;

  @UiThread
  public CourseDownloadFragment_ViewBinding(CourseDownloadFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mDocumentReaderView = Utils.findRequiredViewAsType(source, R.id.documentReaderView, "field 'mDocumentReaderView'", FileReaderView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDownloadFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching the fields is what makes a second unbind hit the null check
    // above and throw.
    this.target = null;

    // Nulling the fields stops the fragment from keeping the bound views alive once it no longer
    // uses them.
    target.mDocumentReaderView = null;
    target.flEmpty = null;
    target.tvFileName = null;
  }
}
