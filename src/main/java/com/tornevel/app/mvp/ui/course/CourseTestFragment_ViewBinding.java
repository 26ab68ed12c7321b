/*
 * Looks up the web view and refresh layout of CourseTestFragment's layout by id and stores them in
 * its fields. unbind clears them and may run only once.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.tornevel.app.widget.ShopWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseTestFragment_ViewBinding implements Unbinder {
    private CourseTestFragment target;

    @UiThread
    public CourseTestFragment_ViewBinding(CourseTestFragment target, View source) {
        this.target = target;

        // Throws if either id is missing under source or the found view has a different type.
        target.mCourseWeb = Utils.findRequiredViewAsType(source, R.id.course_test_web, "field 'mCourseWeb'", ShopWebView.class);
        target.mCourseRefresh = Utils.findRequiredViewAsType(source, R.id.course_test_refresh, "field 'mCourseRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first means a repeated unbind fails at the check instead of clearing
        // twice.
        CourseTestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCourseWeb = null;
        target.mCourseRefresh = null;
    }
}
