/*
 * Copies views out of an inflated fragment layout into 25 fields of a StudyHomeFragment and sends
 * clicks on ten of them to the fragment's single onViewClicked(View) handler. The constructor runs
 * on the UI thread once the layout exists, and unbind undoes its work by clearing every field and
 * removing every listener it set. For the ten clickable views the binding keeps its own reference,
 * because unbind nulls the fragment's fields first and could no longer reach those views through
 * them.
 */
package com.tornevel.app.mvp.ui.main;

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
import com.tornevel.app.widget.smile_refresh.SwipeSmileRefreshView;
import com.tornevel.app.widget.state_view.StateTextView;

public class StudyHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private StudyHomeFragment target;

  /**
   * Each of the ten *View fields holds a view that was given a click listener, kept only so unbind
   * can remove that listener later.
   */
  private View tvCurSubjectView;

  private View tvIndexSearchView;

  private View tvContinueStudyView;

  private View ivSubjectView;

  private View tvStudyEvaluationView;

  private View tvStudyPlanView;

  private View tvStudyAnswerView;

  private View tvStudyMaterialView;

  private View layoutLiveView;

  private View layoutVideoView;

  /**
   * If a required id is missing from source, or is found with a different view class, Utils throws
   * with the quoted description, so layout ids and field types must stay in step.
   */
  @UiThread
  public StudyHomeFragment_ViewBinding(final StudyHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field, stored
    // in this binding, then given its listener.
    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the untyped View is
    // also needed for the holder field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_cur_subject, "field 'tvCurSubject' and method 'onViewClicked'");
    target.tvCurSubject = Utils.castView(view, R.id.tv_cur_subject, "field 'tvCurSubject'", TextView.class);
    tvCurSubjectView = view;
    // DebouncingOnClickListener disables itself on a click and re-enables itself by posting to the
    // main thread, so a fast double tap reaches onViewClicked only once; the anonymous class
    // captures target, which is why that parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked must tell the ten sources apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound without listeners and need no holder field in this binding.
    target.tvJoinDay = Utils.findRequiredViewAsType(source, R.id.tvJoinDay, "field 'tvJoinDay'", TextView.class);
    target.tvTotalHours = Utils.findRequiredViewAsType(source, R.id.tvTotalHours, "field 'tvTotalHours'", TextView.class);
    target.tvTotalHoursTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalHoursTitle, "field 'tvTotalHoursTitle'", TextView.class);
    target.tvLearnedKecheng = Utils.findRequiredViewAsType(source, R.id.tvLearnedKecheng, "field 'tvLearnedKecheng'", TextView.class);
    target.tvTotalKecheng = Utils.findRequiredViewAsType(source, R.id.tvTotalKecheng, "field 'tvTotalKecheng'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvCourseTitle, "field 'tvCourseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_index_search, "field 'tvIndexSearch' and method 'onViewClicked'");
    target.tvIndexSearch = Utils.castView(view, R.id.tv_index_search, "field 'tvIndexSearch'", StateTextView.class);
    tvIndexSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutIndexTitlebar = Utils.findRequiredViewAsType(source, R.id.layout_index_titlebar, "field 'layoutIndexTitlebar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvContinueStudy, "field 'tvContinueStudy' and method 'onViewClicked'");
    target.tvContinueStudy = Utils.castView(view, R.id.tvContinueStudy, "field 'tvContinueStudy'", TextView.class);
    tvContinueStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.vIndicadorLive = Utils.findRequiredViewAsType(source, R.id.v_indicador_live, "field 'vIndicadorLive'", StateTextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.vIndicadorVideo = Utils.findRequiredViewAsType(source, R.id.v_indicador_video, "field 'vIndicadorVideo'", StateTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field name differs from its layout id, swipe_refresh, so renaming either side means
    // updating this lookup.
    target.swipeSmileRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeSmileRefreshView'", SwipeSmileRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_subject, "field 'ivSubject' and method 'onViewClicked'");
    target.ivSubject = Utils.castView(view, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    ivSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_evaluation, "field 'tvStudyEvaluation' and method 'onViewClicked'");
    target.tvStudyEvaluation = Utils.castView(view, R.id.tv_study_evaluation, "field 'tvStudyEvaluation'", TextView.class);
    tvStudyEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_plan, "field 'tvStudyPlan' and method 'onViewClicked'");
    target.tvStudyPlan = Utils.castView(view, R.id.tv_study_plan, "field 'tvStudyPlan'", TextView.class);
    tvStudyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_answer, "field 'tvStudyAnswer' and method 'onViewClicked'");
    target.tvStudyAnswer = Utils.castView(view, R.id.tv_study_answer, "field 'tvStudyAnswer'", TextView.class);
    tvStudyAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_material, "field 'tvStudyMaterial' and method 'onViewClicked'");
    target.tvStudyMaterial = Utils.castView(view, R.id.tv_study_material, "field 'tvStudyMaterial'", TextView.class);
    tvStudyMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Whole LinearLayouts are click targets here, wired exactly like the clickable text views
    // above.
    view = Utils.findRequiredView(source, R.id.layout_live, "field 'layoutLive' and method 'onViewClicked'");
    target.layoutLive = Utils.castView(view, R.id.layout_live, "field 'layoutLive'", LinearLayout.class);
    layoutLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'layoutVideo' and method 'onViewClicked'");
    target.layoutVideo = Utils.castView(view, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
    layoutVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two lookups are display-only; a missing id here throws after the earlier listeners
    // have already been attached.
    target.layoutDetailTab = Utils.findRequiredViewAsType(source, R.id.layout_detail_tab, "field 'layoutDetailTab'", LinearLayout.class);
    target.llModule = Utils.findRequiredViewAsType(source, R.id.ll_module, "field 'llModule'", LinearLayout.class);
  }

  /**
   * Must be called once per binding, since a second call throws IllegalStateException; afterwards
   * the fragment holds no views from the layout it was bound to.
   */
  @Override
  @CallSuper
  public void unbind() {
    StudyHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call fails the check above.
    this.target = null;

    // Nulls all 25 fields so the fragment keeps no views once its view hierarchy is gone.
    target.tvCurSubject = null;
    target.tvJoinDay = null;
    target.tvTotalHours = null;
    target.tvTotalHoursTitle = null;
    target.tvLearnedKecheng = null;
    target.tvTotalKecheng = null;
    target.tvCourseTitle = null;
    target.tvIndexSearch = null;
    target.layoutIndexTitlebar = null;
    target.tvContinueStudy = null;
    target.tvLive = null;
    target.vIndicadorLive = null;
    target.tvVideo = null;
    target.vIndicadorVideo = null;
    target.recyclerView = null;
    target.swipeSmileRefreshView = null;
    target.ivSubject = null;
    target.tvStudyEvaluation = null;
    target.tvStudyPlan = null;
    target.tvStudyAnswer = null;
    target.tvStudyMaterial = null;
    target.layoutLive = null;
    target.layoutVideo = null;
    target.layoutDetailTab = null;
    target.llModule = null;

    // Each listener captures the fragment, so it is removed before the holder is nulled; nulling
    // first would lose the only reference, and the view would keep the fragment reachable.
    tvCurSubjectView.setOnClickListener(null);
    tvCurSubjectView = null;
    tvIndexSearchView.setOnClickListener(null);
    tvIndexSearchView = null;
    tvContinueStudyView.setOnClickListener(null);
    tvContinueStudyView = null;
    ivSubjectView.setOnClickListener(null);
    ivSubjectView = null;
    tvStudyEvaluationView.setOnClickListener(null);
    tvStudyEvaluationView = null;
    tvStudyPlanView.setOnClickListener(null);
    tvStudyPlanView = null;
    tvStudyAnswerView.setOnClickListener(null);
    tvStudyAnswerView = null;
    tvStudyMaterialView.setOnClickListener(null);
    tvStudyMaterialView = null;
    layoutLiveView.setOnClickListener(null);
    layoutLiveView = null;
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
  }
}
