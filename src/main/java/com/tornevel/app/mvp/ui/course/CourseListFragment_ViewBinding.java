/*
 * Binds the views of a course list fragment's layout to that fragment's fields and sends clicks on
 * four of them to the fragment's one onViewClicked handler. The constructor looks up each view by
 * id under the given source view and keeps the four clickable views in its own fields. unbind uses
 * those fields to detach the click listeners and clears the fragment's view fields. unbind may run
 * only once per binding; a second call throws.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseListFragment_ViewBinding implements Unbinder {
    private CourseListFragment target;

    /**
     * Views that got a click listener, kept so unbind can remove it; llPreferView has no matching
     * fragment field.
     */
    private View tvTalkView;
    private View tvDownloadView;
    private View tvPractiseView;
    private View llPreferView;

    @UiThread
    public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted string describes the field in that error message.
        target.mFgCourseListRv = Utils.findRequiredViewAsType(source, R.id.fg_course_list_rv, "field 'mFgCourseListRv'", RecyclerView.class);
        target.mRvCourseComment = Utils.findRequiredViewAsType(source, R.id.rv_course_comment, "field 'mRvCourseComment'", RecyclerView.class);
        target.rvTeacherList = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'rvTeacherList'", RecyclerView.class);
        target.mFgCourseListSrl = Utils.findRequiredViewAsType(source, R.id.fg_course_list_srl, "field 'mFgCourseListSrl'", SmartRefreshLayout.class);
        View view;
        // The view is fetched once and then cast, because the same instance is both stored in a
        // field and given a listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_talk, "field 'tvTalk' and method 'onViewClicked'");
        target.tvTalk = Utils.castView(view, R.id.tv_talk, "field 'tvTalk'", TextView.class);
        tvTalkView = view;
        // DebouncingOnClickListener ignores a further click that comes before the previous one has
        // been handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same handler, so the fragment must tell the views
                // apart by the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.tvPrefer = Utils.findRequiredViewAsType(source, R.id.tv_prefer, "field 'tvPrefer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
        tvDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_practise, "field 'tvPractise' and method 'onViewClicked'");
        target.tvPractise = Utils.castView(view, R.id.tv_practise, "field 'tvPractise'", TextView.class);
        tvPractiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPrefer = Utils.findRequiredViewAsType(source, R.id.iv_prefer, "field 'ivPrefer'", ImageView.class);
        target.llCourseList = Utils.findRequiredViewAsType(source, R.id.ll_course_list, "field 'llCourseList'", LinearLayout.class);
        // ll_prefer is bound only for its click, so nothing is written into the fragment here.
        view = Utils.findRequiredView(source, R.id.ll_prefer, "method 'onViewClicked'");
        llPreferView = view;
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
        // this.target is cleared before the fields are, so a second unbind reaches the null check
        // and throws; the local copy still lets the fields below be cleared.
        CourseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFgCourseListRv = null;
        target.mRvCourseComment = null;
        target.rvTeacherList = null;
        target.mFgCourseListSrl = null;
        target.tvTalk = null;
        target.tvPrefer = null;
        target.tvDownload = null;
        target.tvPractise = null;
        target.ivPrefer = null;
        target.llCourseList = null;

        // Removing the listeners drops their references to target, so the views no longer hold the
        // fragment after unbinding.
        tvTalkView.setOnClickListener(null);
        tvTalkView = null;
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
        tvPractiseView.setOnClickListener(null);
        tvPractiseView = null;
        llPreferView.setOnClickListener(null);
        llPreferView = null;
    }
}
