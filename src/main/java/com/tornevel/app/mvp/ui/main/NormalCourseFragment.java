/*
 * Lists the user's courses in a RecyclerView inside a SmartRefreshLayout, with CoursePresenter
 * supplying the data. Pull-to-refresh, each return to visibility and a RefreshEvent for page
 * "course" all call refreshUserCourse, while load-more calls loadUserCourse. The presenter answers
 * through setCourseData, which replaces the rows, addCourseData, which appends them, plus
 * setLoadMoreUi and uiComplete. Tapping a row opens CourseActivity. Most other CourseContract.View
 * callbacks are empty.
 */
package com.tornevel.app.mvp.ui.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.core.bean.course.PracticeBean;
import com.tornevel.app.core.bean.course.UserCourseBean;
import com.tornevel.app.core.bean.live.CollectStatusBean;
import com.tornevel.app.core.bean.live.CommentTagResponse;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.event.RefreshEvent;
import com.tornevel.app.mvp.adapter.NormalCourseAdapter;
import com.tornevel.app.mvp.contract.CourseContract;
import com.tornevel.app.mvp.presenter.CoursePresenter;
import com.tornevel.app.mvp.ui.course.CourseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 普通用户课程主界面
 */
@Deprecated
public class NormalCourseFragment extends BaseMVPFragment<CoursePresenter> implements CourseContract.View {
    @BindView(R.id.normal_rv_course)
    RecyclerView mNormalRvCourse;
    @BindView(R.id.normal_course_srl)
    SmartRefreshLayout mNormalCourseSrl;
    private NormalCourseAdapter mNormalCourseAdapter;
    /**
     * The list handed to the adapter. The click handler reads rows from it by position, so it must
     * remain the adapter's backing list.
     */
    private List<UserCourseBean> mUserCourseBeans;
    private Disposable mRefreshDisposable;

    public static NormalCourseFragment getInstance() {
        return new NormalCourseFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_course;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so coming back to it reloads the list.
        mPresenter.refreshUserCourse();
    }

    @Override
    protected void initEventAndData() {
        mUserCourseBeans = new ArrayList<>();
        mNormalCourseSrl.setOnRefreshListener(refreshLayout -> {
            // The header closes after one second even without a response. uiComplete also closes
            // it when the presenter reports completion.
            refreshLayout.finishRefresh(1000);
            mPresenter.refreshUserCourse();

        });
        mNormalCourseSrl.setOnLoadMoreListener(refreshLayout -> {
            // Load-more behaves the same way: it closes after one second at the latest.
            refreshLayout.finishLoadMore(1000);
            mPresenter.loadUserCourse();
        });

        mNormalCourseAdapter = new NormalCourseAdapter(R.layout.list_item_course, mUserCourseBeans);
        // Extras: param1 is the id as a string, param2 the title, and param3 the attachment path,
        // or "" when there is no attachment.
        mNormalCourseAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(getActivity().getApplicationContext(), CourseActivity.class).putExtra("param1", mUserCourseBeans.get(position).getId() + "").putExtra("param2", mUserCourseBeans.get(position).getTitle()).putExtra("param3", mUserCourseBeans.get(position).getAttach() == null ? "" : mUserCourseBeans.get(position).getAttach().getAttachPath())));
        mNormalRvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        mNormalRvCourse.setAdapter(mNormalCourseAdapter);


        // Events are ignored while the activity is finishing and for any page other than "course".
        // The subscription is disposed in onDestroyView.
        mRefreshDisposable = RxBus.getDefault().toFlowable(RefreshEvent.class).filter(refreshEvent -> !_mActivity.isFinishing() && TextUtils.equals("course", refreshEvent.getPage())).subscribe(refreshEvent -> {
            mPresenter.refreshUserCourse();

        });

    }

    @Override
    public void setAdapterData(CourseResponse.CourseBean courseBean) {

    }

    @Override
    public void setTeacherAdapterData(List<CourseResponse.CourseBean.TeacherListBean> courseTitleBeans) {

    }

    @Override
    public void setCourseData(List<UserCourseBean> userCourseBeans) {
        // A null list leaves the current rows in place, while an empty list clears them.
        if (userCourseBeans == null) {
            return;
        }
        mNormalCourseAdapter.replaceData(userCourseBeans);
    }

    @Override
    public void addCourseData(List<UserCourseBean> userCourseBeans) {
        if (userCourseBeans == null) {
            return;
        }
        mNormalCourseAdapter.addData(userCourseBeans);
    }

    @Override
    public void uiComplete() {
        // Only the indicators that are currently running are closed.
        if (mNormalCourseSrl.isRefreshing()) {
            mNormalCourseSrl.finishRefresh();
        }
        if (mNormalCourseSrl.isLoading()) {
            mNormalCourseSrl.finishLoadMore();
        }
    }

    @Override
    public void collectSuccess(BaseResponseV2 baseResponseV2) {

    }

    @Override
    public void getCollectStatusSuccess(CollectStatusBean collectStatusBean) {

    }

    @Override
    public void commentSuccess() {

    }


    @Override
    public void setLoadMoreUi(boolean load) {
        // Passing false turns off load-more entirely until it is set true again.
        mNormalCourseSrl.setEnableLoadMore(load);
    }

    @Override
    public void setComments(List<CommentsBean> comments) {

    }

    @Override
    public void setCommentTags(List<CommentTagResponse.ResponseBean> commentTags) {

    }


    @Override
    public void getCurriculumPaperSuccess(PracticeBean practiceBean) {

    }


    @Override
    public void onDestroyView() {
        // Disposed before super, so no RefreshEvent reaches the presenter once the view is gone.
        if (mRefreshDisposable != null && !mRefreshDisposable.isDisposed()) {
            mRefreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


}
