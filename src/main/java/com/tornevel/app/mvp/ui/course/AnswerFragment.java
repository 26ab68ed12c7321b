/*
 * Lists paged course questions with their answers and lets the user post a new question with
 * optional images. The arguments pick subject, course type and course id; course type 0 or 1 maps
 * to question type 1 or 2. Each reload clears mData, resets mPage to 1 and asks the presenter for
 * page 1, and setAnswer appends each page, telling the adapter whether more remain. With images,
 * uploadImage runs first and uploadImageSuccess then calls addAnswer with the returned paths;
 * addAnswerSuccess reloads. A SWITCH_VIDEO event swaps the course id and reloads.
 */
package com.tornevel.app.mvp.ui.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.core.bean.course.QuestionBean;
import com.tornevel.app.dialog.AnswerDialog;
import com.tornevel.app.mvp.adapter.AnswerAdapter;
import com.tornevel.app.mvp.contract.AnswerContract;
import com.tornevel.app.mvp.presenter.AnswerPresenter;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AnswerFragment extends BaseMVPFragment<AnswerPresenter> implements AnswerContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_course_comment)
    RecyclerView mRvCourseComment;
    @BindView(R.id.fg_course_list_srl)
    SmartRefreshLayout mFgCourseListSrl;
    @BindView(R.id.tv_talk)
    TextView tvTalk;
    private AnswerDialog mAnswerDialog;
    /**
     * Question type sent with every query and post; stays 1 unless the course type is 1.
     */
    private int mQuestionType = 1;
    /**
     * Suggestions received before the dialog exists; handed to the dialog when it is built.
     */
    private List<QuestionBean.ResponseBean> mQuestionList;
    /**
     * 课程类型
     */
    private int mKechengType = 0;
    /**
     * 课程Id
     */
    private int mKechengId;
    private int mPlanId;
    private int mSubjectId;
    /**
     * Backing list shared with mAnswerAdapter; every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<AnswerBean.ResponseBean.ContentBean> mData = new ArrayList<>();
    private AnswerAdapter mAnswerAdapter;
    /**
     * One-based page of the latest request; load-more increments it and every reload resets it to
     * 1.
     */
    private int mPage = 1;
    private View mEmptyView;

    public AnswerFragment() {
    }

    /**
     * The argument keys written here are the ones initEventAndData reads back.
     */
    public static AnswerFragment getInstance(int kechengType, int kechengId, int planId, int subjectId) {
        AnswerFragment answerFragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param1", kechengType);
        bundle.putInt("param2", kechengId);
        bundle.putInt("param3", planId);
        bundle.putInt("subjectId", subjectId);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusUtils.register(this);
        Bundle arguments = getArguments();
        mKechengType = arguments.getInt("param1");
        mKechengId = arguments.getInt("param2");
        mPlanId = arguments.getInt("param3");
        mSubjectId = arguments.getInt("subjectId");

        // Any course type other than 0 or 1 keeps the default question type 1.
        if (mKechengType == 0) {
            mQuestionType = 1;
        } else if (mKechengType == 1) {
            mQuestionType = 2;
        }
        isInnerFragment = true;
        // Built once and shown by setAnswer when the first page is empty or the response is null.
        mEmptyView = LayoutInflater.from(_mActivity).inflate(R.layout.download_empty, null);
        ImageView empty_thumb = mEmptyView.findViewById(R.id.empty_thumb);
        TextView empty_text = mEmptyView.findViewById(R.id.empty_text);
        empty_thumb.setImageResource(R.mipmap.ic_empty_comment);
        empty_text.setText("暂时没有提问");
        mFgCourseListSrl.setOnRefreshListener(refreshLayout -> {
            // Ends the refresh indicator after a fixed delay instead of waiting for the response.
            mFgCourseListSrl.finishRefresh(1000);
            // Clearing before resetting the page keeps the new page 1 from being appended after
            // stale items.
            mData.clear();
            mAnswerAdapter.notifyDataSetChanged();
            mPage = 1;
            mPresenter.queryCourseAnswer(mSubjectId, mQuestionType, mKechengId, mPage);
        });
        if (getUserVisibleHint()) {
            LogUtil.e("getUserVisibleHint");
        }
        // The adapter must exist before the first query, since setAnswer uses it.
        initRvCourseComment();
        mPresenter.queryCourseAnswer(mSubjectId, mQuestionType, mKechengId, mPage);
        // An empty text fetches the initial suggestions; later queries use the typed text through
        // onTextChange.
        mPresenter.queryQuestion(mKechengId, "");
    }

    private void initRvCourseComment() {
        mAnswerAdapter = new AnswerAdapter(R.layout.list_item_answer, mData);
        mRvCourseComment.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRvCourseComment.setAdapter(mAnswerAdapter);
        mAnswerAdapter.setOnLoadMoreListener(this, mRvCourseComment);
        mAnswerAdapter.setOnItemClickListener((adapter, view, position) -> {
            gotoAnswerDetails(position);
        });
        mAnswerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.rv_images:
                case R.id.tv_teacher_answer:
                    gotoAnswerDetails(position);
                    break;
                default:
                    break;
            }
        });
        mAnswerAdapter.setOnImageClickListener(adapterPosition -> gotoAnswerDetails(adapterPosition));
    }

    private void gotoAnswerDetails(int position) {
        // The position indexes the adapter's data, which is the same list as mData.
        AnswerBean.ResponseBean.ContentBean contentBean = mAnswerAdapter.getData().get(position);
        JudgeUtils.judgeToWeb(_mActivity, "http://app.example/answer/details?id=" + contentBean.getId(), "答疑详情");
    }

    @OnClick(R.id.tv_talk)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_talk:
                // The dialog is built once and reused; later suggestion lists reach it through
                // setQuestion.
                if (mAnswerDialog == null) {
                    mAnswerDialog = new AnswerDialog(mContext);
                    mAnswerDialog.setmQuestionList(mQuestionList);
                    mAnswerDialog.setOnClick(new AnswerDialog.OnClickListener() {
                        @Override
                        public void onUpdate(String content, List<LocalMedia> selectList) {
                            // Kept in a field because the image upload finishes later and
                            // uploadImageSuccess needs the text.
                            mContent = content;
                            // selectList must not be null; an empty list posts the question
                            // without images.
                            if (selectList.size() > 0) {
                                mPresenter.uploadImage(selectList);
                            } else {
                                mPresenter.addAnswer(mSubjectId, mQuestionType, mKechengId, mContent, null);
                            }
                        }

                        @Override
                        public void onTextChange(String content) {
                            mPresenter.queryQuestion(mKechengId, content);
                        }
                    });
                }
                mAnswerDialog.show();
                break;
        }
    }

    private String mContent;

    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        if (eventBusEvent.getCode() == EventConfig.SWITCH_VIDEO) {
            // For SWITCH_VIDEO the event data must be a CourseChildBean, or the cast throws.
            CourseChildBean courseChildBean = (CourseChildBean) eventBusEvent.getData();
            mKechengId = courseChildBean.getCourseId();
            mData.clear();
            mAnswerAdapter.notifyDataSetChanged();
            mPage = 1;
            mPresenter.queryCourseAnswer(mSubjectId, mQuestionType, mKechengId, mPage);
        }
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void setAnswer(@Nullable List<AnswerBean.ResponseBean.ContentBean> comments) {
        // Page 1 with no items shows the empty view; any page shorter than PAGESIZE ends
        // load-more, and a full page allows another. If PAGESIZE is 10, a second page of 7 items
        // calls loadMoreEnd.
        if (comments != null) {
            if (mPage == 1) {
                if (comments.size() == 0) {
                    mAnswerAdapter.loadMoreEnd();
                    mAnswerAdapter.setEmptyView(mEmptyView);
                } else if (comments.size() < PAGESIZE) {
                    mAnswerAdapter.loadMoreEnd();
                } else {
                    mAnswerAdapter.loadMoreComplete();
                }
            } else if (comments.size() < PAGESIZE) {
                mAnswerAdapter.loadMoreEnd();
            } else {
                mAnswerAdapter.loadMoreComplete();
            }
            // Items are always appended; callers clear mData before requesting page 1.
            mData.addAll(comments);
            mAnswerAdapter.notifyDataSetChanged();
        } else {
            // A null response is treated as no more data and shows the empty view, whatever the
            // page.
            mAnswerAdapter.loadMoreEnd();
            mAnswerAdapter.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void setQuestion(List<QuestionBean.ResponseBean> comments) {
        // Stores the list until the dialog exists, otherwise forwards it straight to the dialog.
        if (mAnswerDialog == null) {
            mQuestionList = comments;
        } else {
            mAnswerDialog.setmQuestionList(comments);
        }

    }

    @Override
    public void addAnswerSuccess() {
        showTip("提问成功");
        // Reloading from page 1 brings the new question into the list.
        mData.clear();
        mAnswerAdapter.notifyDataSetChanged();
        mPage = 1;
        mPresenter.queryCourseAnswer(mSubjectId, mQuestionType, mKechengId, mPage);
    }

    @Override
    public void uploadImageSuccess(List<String> pathList) {
        mPresenter.addAnswer(mSubjectId, mQuestionType, mKechengId, mContent, pathList);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so setAnswer sees the new page number.
        mPage++;
        mPresenter.queryCourseAnswer(mSubjectId, mQuestionType, mKechengId, mPage);
    }
}
