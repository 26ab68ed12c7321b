/*
 * Binds the course RecyclerView and its pull-to-refresh layout from an inflated fragment view onto
 * the fragment's fields, and clears them again on unbind. The constructor must run on the UI
 * thread after the layout exists, and unbind may run only once.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NormalCourseFragment_ViewBinding implements Unbinder {
  private NormalCourseFragment target;

  @UiThread
  public NormalCourseFragment_ViewBinding(NormalCourseFragment target, View source) {
    this.target = target;

    target.mNormalRvCourse = Utils.findRequiredViewAsType(source, R.id.normal_rv_course, "field 'mNormalRvCourse'", RecyclerView.class);
    target.mNormalCourseSrl = Utils.findRequiredViewAsType(source, R.id.normal_course_srl, "field 'mNormalCourseSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets a second call fail fast, while the
    // first call can still clear the fragment's fields.
    NormalCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNormalRvCourse = null;
    target.mNormalCourseSrl = null;
  }
}
