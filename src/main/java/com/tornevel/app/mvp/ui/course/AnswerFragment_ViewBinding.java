/*
 * Finds the comment list, refresh layout and talk text view in the given source view, stores them
 * on AnswerFragment, and routes clicks on the talk view to onViewClicked. unbind clears the fields
 * and the listener; calling it a second time throws.
 */
package com.tornevel.app.mvp.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornevel.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View tvTalkView;

  @UiThread
  public AnswerFragment_ViewBinding(final AnswerFragment target, View source) {
    this.target = target;

    target.mRvCourseComment = Utils.findRequiredViewAsType(source, R.id.rv_course_comment, "field 'mRvCourseComment'", RecyclerView.class);
    target.mFgCourseListSrl = Utils.findRequiredViewAsType(source, R.id.fg_course_list_srl, "field 'mFgCourseListSrl'", SmartRefreshLayout.class);
    // Looked up once as a plain View so the same reference is cast into the field and given the
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_talk, "field 'tvTalk' and method 'onViewClicked'");
    target.tvTalk = Utils.castView(view, R.id.tv_talk, "field 'tvTalk'", TextView.class);
    tvTalkView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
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
    AnswerFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourseComment = null;
    target.mFgCourseListSrl = null;
    target.tvTalk = null;

    // Removing the listener drops its reference to the fragment.
    tvTalkView.setOnClickListener(null);
    tvTalkView = null;
  }
}
