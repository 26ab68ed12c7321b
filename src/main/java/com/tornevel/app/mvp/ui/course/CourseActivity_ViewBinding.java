/*
 * Butter Knife view binding for CourseActivity. The constructor looks up each required view by id
 * and stores it in the activity's fields. It then attaches click listeners that forward to
 * onViewClicked(View), passing the clicked view so the activity can tell the three buttons apart
 * by id. The button views are also kept here so that unbind() can detach their listeners later.
 * unbind() may run only once, and after it the activity's bound fields are null.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds CourseActivity's toolbar, tabs and pager, and routes the service, shjd and download buttons to
 * onViewClicked(View).
 */
public class CourseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means the bindings are already gone.
   */
  private CourseActivity target;

  private View courseBtnServiceView;

  private View courseBtnShjdView;

  private View courseBtnDownloadView;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // Searching from the decor view covers the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing from the layout
    // or the view is of another type, so a layout change fails here at bind time rather than
    // later.
    target.mAllToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mAllToolbar'", Toolbar.class);
    target.mAllToolbarTitle = Utils.findRequiredViewAsType(source, R.id.all_toolbar_title, "field 'mAllToolbarTitle'", TextView.class);
    target.mCourseTab = Utils.findRequiredViewAsType(source, R.id.course_tab, "field 'mCourseTab'", CommonTabLayout.class);
    target.mCourseVp = Utils.findRequiredViewAsType(source, R.id.course_vp, "field 'mCourseVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.course_btn_service, "method 'onViewClicked'");
    courseBtnServiceView = view;
    // The debouncing listener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_btn_shjd, "method 'onViewClicked'");
    courseBtnShjdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_btn_download, "method 'onViewClicked'");
    courseBtnDownloadView = view;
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
    CourseActivity target = this.target;
    // The first unbind() nulled target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllToolbar = null;
    target.mAllToolbarTitle = null;
    target.mCourseTab = null;
    target.mCourseVp = null;

    // Clearing the listeners drops each button's reference to the activity, which the anonymous
    // listeners hold through target.
    courseBtnServiceView.setOnClickListener(null);
    courseBtnServiceView = null;
    courseBtnShjdView.setOnClickListener(null);
    courseBtnShjdView = null;
    courseBtnDownloadView.setOnClickListener(null);
    courseBtnDownloadView = null;
  }
}
