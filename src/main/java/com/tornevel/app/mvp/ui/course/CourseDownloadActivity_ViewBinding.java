/*
 * Binds the toolbar, toolbar title and content frame of CourseDownloadActivity to their fields,
 * and clears them again on unbind. Each instance holds its target until unbind, which may run only
 * once.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;

public class CourseDownloadActivity_ViewBinding implements Unbinder {
  private CourseDownloadActivity target;

  @UiThread
  public CourseDownloadActivity_ViewBinding(CourseDownloadActivity target) {
    // Uses the window's decor view as the root for view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDownloadActivity_ViewBinding(CourseDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of a different type. The quoted field
    // name appears in that error message.
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mCourseDownloadContent = Utils.findRequiredViewAsType(source, R.id.course_download_content, "field 'mCourseDownloadContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDownloadActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mAllToolbarTitle = null;
    target.mAllToolbar = null;
    target.mCourseDownloadContent = null;
  }
}
