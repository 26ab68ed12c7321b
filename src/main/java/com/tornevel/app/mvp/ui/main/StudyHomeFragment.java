/*
 * Drives a study home screen. Setup registers for bus events, builds the course list and asks the
 * presenter for subjects. When the subjects arrive, one is picked (preferring the cached subject
 * id), and selectSubject requests modules, plan info, the learn record and page 1 of courses.
 * Presenter callbacks then fill the header, the continue-study row and the paged list, which lists
 * live courses when mPlayMethod is 2 and video courses otherwise. The chosen subject sits in
 * static fields shared by every instance, and pull-to-refresh or a login event restarts the whole
 * chain from querySubject.
 */
package com.tornevel.app.mvp.ui.main;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.course.SubjectResponseV2;
import com.tornevel.app.core.bean.home.LearnRecordBean;
import com.tornevel.app.core.bean.home.LiveCourseBean;
import com.tornevel.app.core.bean.home.OpenModuleBean;
import com.tornevel.app.core.bean.home.PlanInfoBean;
import com.tornevel.app.dialog.SubjectBubblePopup;
import com.tornevel.app.live.playback.activity.PolyvPbPlayerActivity;
import com.tornevel.app.mvp.adapter.HomeCourseAdapter;
import com.tornevel.app.mvp.contract.StudyHomeContract;
import com.tornevel.app.mvp.presenter.StudyHomePresenter;
import com.tornevel.app.mvp.ui.dialog.SearchDialogFragment;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.RecyclerViewUtils;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tornevel.app.widget.smile_refresh.SwipeSmileRefreshView;
import com.tornevel.app.widget.state_view.StateTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:  学习中心
 */
public class StudyHomeFragment extends BaseMVPFragment<StudyHomePresenter> implements StudyHomeContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeSmileRefreshView.OnRefreshListener {

    @BindView(R.id.iv_subject)
    ImageView ivSubject;
    @BindView(R.id.tv_cur_subject)
    TextView tvCurSubject;
    @BindView(R.id.layout_index_titlebar)
    LinearLayout layoutIndexTitlebar;
    @BindView(R.id.tvJoinDay)
    TextView tvJoinDay;
    @BindView(R.id.tvTotalHoursTitle)
    TextView tvTotalHoursTitle;
    @BindView(R.id.tvTotalHours)
    TextView tvTotalHours;
    @BindView(R.id.tvLearnedKecheng)
    TextView tvLearnedKecheng;
    @BindView(R.id.tvTotalKecheng)
    TextView tvTotalKecheng;
    @BindView(R.id.tv_study_evaluation)
    TextView tvStudyEvaluation;
    @BindView(R.id.tv_study_plan)
    TextView tvStudyPlan;
    @BindView(R.id.tv_study_answer)
    TextView tvStudyAnswer;
    @BindView(R.id.tv_study_material)
    TextView tvStudyMaterial;
    @BindView(R.id.ll_module)
    LinearLayout llModule;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.v_indicador_video)
    StateTextView vIndicadorVideo;
    @BindView(R.id.layout_live)
    LinearLayout layoutLive;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.v_indicador_live)
    StateTextView vIndicadorLive;
    @BindView(R.id.tvContinueStudy)
    TextView tvContinueStudy;
    @BindView(R.id.tvCourseTitle)
    TextView tvCourseTitle;
    @BindView(R.id.layout_detail_tab)
    LinearLayout layoutDetailTab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeSmileRefreshView swipeSmileRefreshView;
    @BindView(R.id.tv_index_search)
    StateTextView tvIndexSearch;

    /**
     * Static, so the selected subject outlives this fragment; mSubjectId stays 0 until a subject
     * is chosen, and that 0 is what the module clicks and player launches pass until then.
     */
    public static int mSubjectId = 0;
    public static String mSubjectTitle;
    /**
     * Null means no subject is selected; the bus handler, tab clicks, load-more and selectSubject
     * check it before making requests.
     */
    public static SubjectResponseV2.ResponseBean mSubjectResponseBean;

    /**
     * The adapter is built on this list, and the list is only cleared or appended in place, each
     * time followed by notifyDataSetChanged, so the adapter sees every change.
     */
    private List<LiveCourseBean.ContentBean> mLiveDatas = new ArrayList<>();

    private HomeCourseAdapter mAdapter;
    private SubjectBubblePopup subjectBubblePopup;

    /**
     * One-based page of the course list; reset to 1 whenever the list is cleared and incremented
     * by load-more.
     */
    private int mPage = 1;
    /**
     * 2 selects live courses and any other value video; it is passed to the learn record request,
     * the adapter and the player, and compared when a tab is tapped.
     */
    private int mPlayMethod = 1;

    /**
     * Latest subject list from the presenter; showSubjectSheet iterates it directly, so the sheet
     * relies on getSubjectSuccess having run.
     */
    private List<SubjectResponseV2.ResponseBean> subjectDatas;
    /**
     * Record behind continue-study; null after a response without data, which makes the click show
     * a tip instead of opening the player.
     */
    private LearnRecordBean.RecordBean mLearnRecordKeVO;

    @Override
    protected int getLayout() {
        return R.layout.fragment_study_home;
    }

    public static StudyHomeFragment getInstance() {
        return new StudyHomeFragment();
    }

    @Override
    protected void initEventAndData() {
        // Paired with the unregister in onDestroyView, so each view creation holds one
        // registration.
        EventBusUtils.register(this);
        // The adapter must exist before any subject reply reaches selectSubject, which clears and
        // notifies it.
        initRecyclerView();

        // Starts with the video tab highlighted, matching the initial mPlayMethod of 1.
        tvLive.setTextColor(getResources().getColor(R.color.color_666666));
        vIndicadorLive.setVisibility(View.INVISIBLE);
        tvVideo.setTextColor(getResources().getColor(R.color.colorPrimary));
        vIndicadorVideo.setVisibility(View.VISIBLE);

        // First step of the chain: getSubjectSuccess picks a subject, and selectSubject fires the
        // remaining requests.
        mPresenter.querySubject();
    }

    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        switch (eventBusEvent.getCode()) {

            case EventConfig.LOGINSUCCESS:
                // Dropping the selection before refetching makes the subject be chosen again from
                // the new reply and the cached id.
                mSubjectResponseBean = null;
                onRefresh();
                break;
            case EventConfig.REFRESH_STUDY_HOME_DATA:
                // Only plan info and the learn record for the current subject and tab are
                // reloaded; the course list is left as it is.
                if (mSubjectResponseBean == null) break;
                mPresenter.getPlanInfo(mSubjectResponseBean.getId());
                mPresenter.getLearnRecord(mSubjectResponseBean.getId(), mPlayMethod);
                break;
        }
    }

    @Override
    public void openModuleSuccess(OpenModuleBean data) {
        OpenModuleBean.ResponseBean response = data.getResponse();
        if (response != null) {
            boolean exam = response.isExam();
            boolean plan = response.isPlan();
            boolean questions = response.isQuestions();
            boolean material = response.isData();

            // The module row is hidden only when all four flags are false; each entry is also
            // toggled on its own flag, and a null response leaves everything unchanged.
            if (!exam && !plan && !questions && !material) {
                llModule.setVisibility(View.GONE);
            } else {
                llModule.setVisibility(View.VISIBLE);
            }

            tvStudyEvaluation.setVisibility(exam ? View.VISIBLE : View.GONE);
            tvStudyPlan.setVisibility(plan ? View.VISIBLE : View.GONE);
            tvStudyAnswer.setVisibility(questions ? View.VISIBLE : View.GONE);
            tvStudyMaterial.setVisibility(material ? View.VISIBLE : View.GONE);
        }
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);

        mAdapter = new HomeCourseAdapter(R.layout.item_home_course, mLiveDatas);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveCourseBean.ContentBean> data = mAdapter.getData();
                // An empty list means there is no item to open, so the click is ignored.
                if (data.size() == 0) return;

                LiveCourseBean.ContentBean contentBean = data.get(position);

                // Opens the player for the tapped course with the current play method and the
                // static subject id.
                PolyvPbPlayerActivity.newInstance(mContext, 0, mPlayMethod, contentBean.getCourseId(), contentBean.getTitle(), 0, mSubjectId, true);
            }
        });

        // A tap on a child view opens the same course as a tap on the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<LiveCourseBean.ContentBean> data = mAdapter.getData();
                if (data.size() == 0) return;
                LiveCourseBean.ContentBean contentBean = data.get(position);

                PolyvPbPlayerActivity.newInstance(mContext, 0, mPlayMethod, contentBean.getCourseId(), contentBean.getTitle(), 0, mSubjectId, true);
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Scrolling to the end of the list calls onLoadMoreRequested on this fragment.
        mAdapter.setOnLoadMoreListener(this, recyclerView);

        swipeSmileRefreshView.setOnRefreshListener(this);
        swipeSmileRefreshView.setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public void getSubjectSuccess(List<SubjectResponseV2.ResponseBean> response) {

        subjectDatas = response;

        // Stops the spinner started by pull-to-refresh, whose onRefresh leads here through
        // querySubject.
        swipeSmileRefreshView.setRefreshing(false);
        // An empty list leaves the previous selection and screen untouched, because selectSubject
        // is not called.
        if (response.size() > 0) {
            mSubjectResponseBean = response.get(0);
            // The first subject is the default, and any entry whose id equals the cached id
            // replaces it, the last match winning. With ids [3, 7, 9], a cached 7 selects 7 and a
            // cached 5 keeps 3.
            Integer cacheSubjectId = mDataManager.getCacheSubjectId();
            for (int i = 0; i < response.size(); i++) {
                if (cacheSubjectId.equals(response.get(i).getId())) {
                    mSubjectResponseBean = response.get(i);
                }
            }

            mSubjectId = mSubjectResponseBean.getId();
            mSubjectTitle = mSubjectResponseBean.getTitle();
            selectSubject();
        }
    }

    @Override
    public void getSubjectFail() {
        swipeSmileRefreshView.setRefreshing(false);
    }

    /**
     * Updates the header for the selected subject and sends its module, plan and learn record
     * requests. It then empties the list and asks for page 1 from the source of the current tab;
     * each reply arrives later through its own callback.
     */
    private void selectSubject() {

        if (mSubjectResponseBean == null) return;

        tvCurSubject.setText(mSubjectResponseBean.getTitle());

        tvTotalHoursTitle.setText(mSubjectResponseBean.getTitle() + " - 累计听课时长");

        mPresenter.openModule();

        mPresenter.getPlanInfo(mSubjectResponseBean.getId());

        mPresenter.getLearnRecord(mSubjectResponseBean.getId(), mPlayMethod);

        // Clearing before the page 1 request keeps the new subject's results from being appended
        // after the old subject's items.
        mLiveDatas.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        if (mPlayMethod == 2) {
            mPresenter.getCourseLive(mSubjectResponseBean.getId(), mPage);
        } else {
            mPresenter.getCourseVideo(mSubjectResponseBean.getId(), mPage);
        }
    }


    @Override
    public void getPlanInfoSuccess(PlanInfoBean.ResponseBean planInfoBean) {

        // A null bean leaves the previously shown figures in place.
        if (planInfoBean != null) {

            tvJoinDay.setText("这是您加入知行的第" + planInfoBean.getJoinDay() + "天");
            tvTotalHours.setText(planInfoBean.getTotalHours() + "");
            tvLearnedKecheng.setText(planInfoBean.getLearnedCourse() + "");
            tvLearnedKecheng.setText(planInfoBean.getLearnedCourse() + "");
            tvTotalKecheng.setText(planInfoBean.getTotalCourse() + "");
        }
    }

    @Override
    public void getLearnRecordSuccess(LearnRecordBean data) {
        // Without data the record is dropped, so continue-study shows a tip, and its text is
        // greyed.
        if (data != null && data.getData()!= null) {
            mLearnRecordKeVO = data.getData();
            String secondTitle = mLearnRecordKeVO.getTitle();
            // The title is shown only when it is not empty. Otherwise a
            // placeholder is shown, but the record is kept, so continue-study still opens it.
            if (!TextUtils.isEmpty(secondTitle)) {
                tvCourseTitle.setText(mLearnRecordKeVO.getTitle());
                tvContinueStudy.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tvCourseTitle.setText("无");
            }
        } else {
            tvCourseTitle.setText("无");
            mLearnRecordKeVO = null;
            tvContinueStudy.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void getCourseLiveSuccess(LiveCourseBean data) {

        // A null reply ends load-more. Otherwise the page is appended, and a page shorter than
        // PAGESIZE is taken as the last one, so loadMoreEnd stops further requests, while a full
        // page calls loadMoreComplete so the next scroll asks for mPage + 1.
        if (data != null) {
            mAdapter.setmPlayMethod(mPlayMethod);
            List<LiveCourseBean.ContentBean> content = data.getData();
            if (content == null) {
                // Null content on the first page shows the empty view; on later pages it only
                // returns.
                if (mPage == 1) {
                    mAdapter.setEmptyView(getEmptyView(R.mipmap.ic_learn_empty, "这里暂时没有课程更新哦！"));
                }
                return;
            }
            // Appended, because earlier pages stay; selectSubject and the tab switches clear the
            // list before asking for page 1.
            mLiveDatas.addAll(content);
            mAdapter.notifyDataSetChanged();

            if (mPage == 1) {
                // Zero items on page 1 both ends load-more and shows the empty view.
                if (content.size() == 0) {
                    mAdapter.loadMoreEnd();
                    mAdapter.setEmptyView(getEmptyView(R.mipmap.ic_learn_empty, "这里暂时没有课程更新哦！"));
                } else if (content.size() < PAGESIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                if (content.size() < PAGESIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Builds the subject popup once and reuses it, refreshing its list before each later show. A
     * choice made there updates the static subject fields and reloads through selectSubject, but
     * unlike the sheet it does not cache the id.
     */
    private void popupSubject() {

        if (subjectBubblePopup == null) {
            subjectBubblePopup = new SubjectBubblePopup(mContext);
            subjectBubblePopup.setmDataLists(subjectDatas);
            subjectBubblePopup.setOnclickListener(new SubjectBubblePopup.ChooseListener() {
                @Override
                public void onClick(SubjectResponseV2.ResponseBean responseBean) {
                    mSubjectResponseBean = responseBean;
                    mSubjectId = mSubjectResponseBean.getId();
                    mSubjectTitle = mSubjectResponseBean.getTitle();
                    selectSubject();
                }
            });

            subjectBubblePopup.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ivSubject.setImageResource(R.mipmap.ic_study_up);
                }
            });

            subjectBubblePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ivSubject.setImageResource(R.mipmap.ic_study_down);
                }
            });

            // Anchor, triangle size and animations are set only on the creating path; later shows
            // reuse them.
            subjectBubblePopup.gravity(Gravity.BOTTOM)
                    .anchorView(tvCurSubject)
                    .triangleWidth(20f)
                    .triangleHeight(10f)
                    .showAnim(null)
                    .dismissAnim(null)
                    .show();
        } else {
            subjectBubblePopup.setmDataLists(subjectDatas);
            subjectBubblePopup.show();
        }
    }

    private void showSubjectSheet() {
        // Titles are added in the same order as subjectDatas, so a sheet position indexes straight
        // back into that list.
        ArrayList<String> data = new ArrayList<>();
        for (SubjectResponseV2.ResponseBean subject : subjectDatas) {
            data.add(subject.getTitle());
        }

        new AlertView("科目", null, "取消", null, data.toArray(new String[data.size()]), getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // Positions outside the list are ignored, so no subject change happens for them.
                if (position >= 0 && position < subjectDatas.size()) {
                    mSubjectResponseBean = subjectDatas.get(position);
                    mSubjectId = mSubjectResponseBean.getId();
                    mSubjectTitle = mSubjectResponseBean.getTitle();
                    // The cached id is what getSubjectSuccess prefers on the next subject load,
                    // such as after a refresh or login.
                    mDataManager.cacheSubjectId(mSubjectId);
                    selectSubject();
                }
            }
        }).setCancelable(true).show();

    }

    @OnClick({R.id.iv_subject, R.id.tv_cur_subject, R.id.layout_live, R.id.layout_video, R.id.tvContinueStudy, R.id.tv_index_search, R.id.tv_study_material, R.id.tv_study_plan, R.id.tv_study_answer, R.id.tv_study_evaluation})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_index_search:

                SearchDialogFragment.getInstance().show(_mActivity.getSupportFragmentManager(), "search_dialog");
                break;
            case R.id.iv_subject:
            case R.id.tv_cur_subject:

                showSubjectSheet();
                break;

            case R.id.layout_video:
                tvLive.setTextColor(getResources().getColor(R.color.color_666666));
                vIndicadorLive.setVisibility(View.INVISIBLE);
                tvVideo.setTextColor(getResources().getColor(R.color.colorPrimary));
                vIndicadorVideo.setVisibility(View.VISIBLE);

                // The list is cleared and page 1 refetched only when the tab actually changes;
                // tapping the active tab again just reloads the learn record.
                if (mPlayMethod != 1) {
                    mLiveDatas.clear();
                    mAdapter.notifyDataSetChanged();

                    mPage = 1;
                    if (mSubjectResponseBean != null) {
                        mPresenter.getCourseVideo(mSubjectResponseBean.getId(), mPage);
                    }
                }

                mPlayMethod = 1;
                if (mSubjectResponseBean != null) {
                    mPresenter.getLearnRecord(mSubjectResponseBean.getId(), mPlayMethod);
                }
                break;
            case R.id.layout_live:
                tvLive.setTextColor(getResources().getColor(R.color.colorPrimary));
                vIndicadorLive.setVisibility(View.VISIBLE);
                tvVideo.setTextColor(getResources().getColor(R.color.color_666666));
                vIndicadorVideo.setVisibility(View.INVISIBLE);

                // Same switch as the video case, for live courses with method 2.
                if (mPlayMethod != 2) {
                    mLiveDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    mPage = 1;
                    if (mSubjectResponseBean != null) {
                        mPresenter.getCourseLive(mSubjectResponseBean.getId(), mPage);
                    }
                }
                mPlayMethod = 2;
                // With no subject the handler returns here, which has the same effect as the
                // break.
                if (mSubjectResponseBean == null) return;
                mPresenter.getLearnRecord(mSubjectResponseBean.getId(), mPlayMethod);

                break;

            case R.id.tvContinueStudy:
                // Resumes the recorded course in the player with the current play method.
                if (mLearnRecordKeVO != null) {
                    int kechengId = mLearnRecordKeVO.getCourseId();
                    String secondTitle = mLearnRecordKeVO.getTitle();
                    PolyvPbPlayerActivity.newInstance(mContext, 0, mPlayMethod, kechengId, secondTitle, 0, mSubjectId, true);
                } else {
                    showTip("暂无学习记录");
                }
                break;

            case R.id.tv_study_evaluation:
                // Each module entry opens a web page with the current subject id as its only
                // parameter, which is 0 when no subject was chosen.
                JudgeUtils.judgeToWebWithParams(_mActivity, "http://app.example/evaluation", "subjectId", mSubjectId + "");
                break;

            case R.id.tv_study_plan:
                JudgeUtils.judgeToWebWithParams(_mActivity, "http://app.example/plan", "subjectId", mSubjectId + "");
                break;

            case R.id.tv_study_answer:
                JudgeUtils.judgeToWebWithParams(_mActivity, "http://app.example/answer", "subjectId", mSubjectId + "");
                break;

            case R.id.tv_study_material:
                JudgeUtils.judgeToWebWithParams(_mActivity, "http://app.example/material", "subjectId", mSubjectId + "");
                break;
        }
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no subject there is nothing to page. mPage is incremented before the request, so
        // after page 1 the next request asks for page 2.
        if (mSubjectResponseBean == null) return;
        mPage++;
        if (mPlayMethod == 2) {
            mPresenter.getCourseLive(mSubjectResponseBean.getId(), mPage);
        } else {
            mPresenter.getCourseVideo(mSubjectResponseBean.getId(), mPage);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging; querySubject ends in getSubjectSuccess or getSubjectFail, both of which
        // stop the spinner.
        mPage = 1;
        mPresenter.querySubject();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown so no bus event reaches a view that is being
        // destroyed.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }


}
