/*
 * Shows a course's lessons as a two-level expandable list: groups built from the presenter's
 * CourseBean, with CourseChildBean lessons beneath each group. Around the list it also shows a
 * teacher strip, a favourite icon and count, a paged comment list, a practice-paper link and an
 * offline download action. Presenter callbacks such as setAdapterData, setComments and
 * getCollectStatusSuccess fill the views. Tapping a lesson either opens a player activity or posts
 * a SWITCH_VIDEO event, then re-queries favourite state and comments for the new course id.
 * mKechengId, mPage and mData are shared by every handler, and initEventAndData must run first
 * because it builds the adapters the callbacks use.
 */
package com.tornevel.app.mvp.ui.course;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.core.bean.course.PracticeBean;
import com.tornevel.app.core.bean.course.UserCourseBean;
import com.tornevel.app.core.bean.live.CollectStatusBean;
import com.tornevel.app.core.bean.live.CommentTagResponse;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.dialog.CommentDialog;
import com.tornevel.app.live.activity.PolyvLivePlayerActivity;
import com.tornevel.app.mvp.adapter.CourseAdapter;
import com.tornevel.app.mvp.adapter.TeacherAdapter;
import com.tornevel.app.mvp.adapter.VideoChatAdapter;
import com.tornevel.app.mvp.contract.CourseContract;
import com.tornevel.app.mvp.presenter.CoursePresenter;
import com.tornevel.app.mvp.ui.web.WebActivity;
import com.tornevel.app.polyv.bean.PolyvDownloadInfo;
import com.tornevel.app.polyv.database.PolyvDownloadSQLiteHelper;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;
import com.tornevel.app.polyv.util.PolyvErrorMessageUtils;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.StringUtil;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频列表
 */

public class CourseListFragment extends BaseMVPFragment<CoursePresenter> implements CourseContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fg_course_list_rv)
    RecyclerView mFgCourseListRv;
    @BindView(R.id.fg_course_list_srl)
    SmartRefreshLayout mFgCourseListSrl;

    @BindView(R.id.rv_teacher_list)
    RecyclerView rvTeacherList;
    @BindView(R.id.iv_prefer)
    ImageView ivPrefer;
    @BindView(R.id.tv_prefer)
    TextView tvPrefer;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_practise)
    TextView tvPractise;
    @BindView(R.id.tv_talk)
    TextView tvTalk;
    @BindView(R.id.rv_course_comment)
    RecyclerView mRvCourseComment;
    @BindView(R.id.ll_course_list)
    LinearLayout llCourseList;

    /**
     * Plan id from the "param3" argument; it is only passed to getCourseList.
     */
    private int mPlanId;
    private CourseAdapter mCourseAdapter;
    /**
     * 当前显示的是直播还是点播
     * 1直播
     * 0 点播
     */
    private int mKechengType = 0;
    /**
     * Course id from "param2". A tap on a recorded lesson replaces it, so later favourite, comment
     * and practice requests use the newly chosen lesson.
     */
    private int mKechengId;
    /**
     * Backing list of the comment adapter; the adapter holds this same instance, so clearing or
     * adding here and then notifying updates the screen.
     */
    private List<CommentsBean> mData = new ArrayList<>();
    private VideoChatAdapter mVideoChatAdapter;
    private List<CourseResponse.CourseBean.TeacherListBean> mTeacherData = new ArrayList<>();
    private TeacherAdapter mTeacherAdapter;
    private View mEmptyView;
    /**
     * One-based comment page. Load-more increments it before querying, and each refresh, lesson
     * switch or new comment resets it to 1.
     */
    private int mPage = 1;
    private int mSubjectId;
    private CommentDialog mCommentDialog;
    private List<CommentTagResponse.ResponseBean> mCommentTags;
    /**
     * Passed to CourseAdapter, which decides how lesson rows look for each mode.
     */
    private int mPlayMethod = 0;//0 点播 1 录播

    /**
     * Static so the static MyDownloadListener can write download progress without holding the
     * fragment; set in initEventAndData.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;//下载数据库工具类
    /**
     * Currently selected lesson, set by setAdapterData when a lesson matches mKechengId or by a
     * lesson tap; the download button needs it to be non-null.
     */
    private CourseChildBean mCourseChildBean;


    /**
     * Packs the five values into the arguments Bundle: param1 becomes mKechengType, param2
     * mKechengId and param3 mPlanId when initEventAndData reads them back.
     */
    public static CourseListFragment getInstance(int param1, int param2, int param3, int subjectId,int playMethod) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putInt("param2", param2);
        args.putInt("param3", param3);
        args.putInt("subjectId", subjectId);
        args.putInt("playMethod",playMethod);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_course_list;
    }

    /**
     * Flat item list handed to CourseAdapter; expand and collapse insert or remove child rows in
     * it.
     */
    private List<MultiItemEntity> mMultiItemEntities;

    /**
     * Reads the arguments, builds the course, teacher and comment lists, and wires their click
     * handlers. The course list and favourite state load only if the fragment is visible now,
     * while the first comment page and the comment tags always load.
     */
    @Override
    protected void initEventAndData() {
        Bundle arguments = getArguments();
        mKechengType = arguments.getInt("param1");
        mKechengId = arguments.getInt("param2");
        mPlanId = arguments.getInt("param3");
        mSubjectId = arguments.getInt("subjectId");
        mPlayMethod = arguments.getInt("playMethod");

        // Stores the database helper in the static field that download callbacks read.
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getContext());
        mMultiItemEntities = new ArrayList<>();
        //判断是否是viewPager的内Fragment
        isInnerFragment = true;

        // Inflated without a parent and later handed to the comment adapter as its empty view when
        // page 1 has no comments.
        mEmptyView = LayoutInflater.from(_mActivity).inflate(R.layout.download_empty, null);
        ImageView empty_thumb = mEmptyView.findViewById(R.id.empty_thumb);
        TextView empty_text = mEmptyView.findViewById(R.id.empty_text);
        empty_thumb.setImageResource(R.mipmap.ic_empty_comment);
        empty_text.setText("还没有评论，抢个沙发吧！");

        mCourseAdapter = new CourseAdapter(mMultiItemEntities,mPlayMethod);
        // Whole-row taps: a group row toggles its expansion, and a lesson row either opens a live
        // player or switches the in-page video.
        mCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.course_item_lv0:
                    LogUtil.e("course_item_lv0");

                    CourseResponse.CourseBean titleBean = (CourseResponse.CourseBean) adapter.getData().get(position);
                    if (titleBean.isExpanded()) {
                        adapter.collapse(position, true);
                    } else {
                        adapter.expand(position, true);
                    }
                    break;
                case R.id.course_item_lv1:
                    LogUtil.e("course_item_lv1");
                    // 直播课（有 cid）打开直播播放页，有录播（liveState 3）的在本页播放
                    CourseChildBean tapped = (CourseChildBean) adapter.getData().get(position);
                    // A lesson with a cid that is not in liveState 3 opens the live player
                    // activity. Lessons without a cid, or in state 3, fall through and are played
                    // on this page.
                    if (tapped.getCid() != null && tapped.getLiveState() != 3) {
                        openChildPlayer(adapter, view, position);
                        break;
                    }
                    // Walks all rows so that exactly one lesson, the tapped one, stays checked;
                    // group rows are skipped by the instanceof test.
                    List<MultiItemEntity> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        MultiItemEntity item = data.get(i);
                        if (item instanceof CourseChildBean) {
                            CourseChildBean courseChildBeanI = (CourseChildBean) data.get(i);

                            if (position==i){
                                //通知视频播放页
                                mCourseChildBean = courseChildBeanI;
                                courseChildBeanI.setChecked(true);

                                // Tells the video player page which lesson to play via the event
                                // bus.
                                EventBusUtils.sendEvent(new EventBusEvent<>(EventConfig.SWITCH_VIDEO, mCourseChildBean));

                                // Switching lessons moves the page to that lesson's course id, so
                                // favourite state and comments are fetched again for it.
                                mKechengId = mCourseChildBean.getCourseId();
                                mPresenter.getCollectStatus(mKechengType, mKechengId);
                                // The old comments are cleared and the page reset before querying
                                // page 1; otherwise setComments would append the new lesson's
                                // comments to the old ones.
                                mData.clear();
                                if (mVideoChatAdapter != null) mVideoChatAdapter.notifyDataSetChanged();
                                mPage = 1;
                                mPresenter.queryComment(mSubjectId, mKechengType, mKechengId, 0, mPage);

                            }else {
                                courseChildBeanI.setChecked(false);
                            }
                        }
                    }
                    // One full refresh repaints every checkmark changed by the loop.
                    mCourseAdapter.notifyDataSetChanged();
                    break;
            }

        });

        // Child-view taps: the group's type label toggles expansion the same way a row tap does,
        // and a lesson's download icon starts the download flow for that lesson.
        mCourseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.course_item_lv0_type:
                    LogUtil.e("course_item_lv0_type");
                    CourseResponse.CourseBean titleBean = (CourseResponse.CourseBean) adapter.getData().get(position);
                    if (titleBean.isExpanded()) {
                        adapter.collapse(position, true);
                    } else {
                        adapter.expand(position, true);
                    }
                    break;
                case R.id.course_item_lv1_download:
                    CourseChildBean child = (CourseChildBean) adapter.getData().get(position);
                    downloadVideo(view, child);
                    break;
            }

        });

        mFgCourseListRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        mFgCourseListRv.setAdapter(mCourseAdapter);

        // Pull-to-refresh reloads the course list and restarts the comments at page 1.
        mFgCourseListSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1000 ms whether or not the requests have
                // finished.
                mFgCourseListSrl.finishRefresh(1000);
                mPresenter.getCourseList(mKechengType, mKechengId, mPlanId);
                mPage=1;
                mData.clear();
                if (mVideoChatAdapter != null) mVideoChatAdapter.notifyDataSetChanged();
                mPresenter.queryComment(mSubjectId, mKechengType, mKechengId, 0,mPage);

            }
        });

        // Loads the course list and favourite state only when the fragment is visible at setup.
        if (getUserVisibleHint()) {
            LogUtil.e("getUserVisibleHint");
            mPresenter.getCourseList(mKechengType, mKechengId, mPlanId);
            //获取视频点赞状态接口
            mPresenter.getCollectStatus(mKechengType, mKechengId);
        }

        initRvCourseComment();

        initRvTeacherList();
        // Queries the first comment page; setComments drops the result if comments are disabled.
        mPresenter.queryComment(mSubjectId, mKechengType, mKechengId, 0,mPage);
        //获取评论标签库
        mPresenter.queryCommentTags();
    }

    /**
     * Does nothing but show a tip when the lesson has no video id. Otherwise it asks for
     * external-storage write permission and, on grant, runs the bitrate dialog through a new
     * DownloadListener. A refusal shows a tip instead.
     */
    private void downloadVideo(View view, CourseChildBean courseChildBean) {
        if (!TextUtils.isEmpty(courseChildBean.getVideoId())) {
            RxPermissions rxPermissions = new RxPermissions(_mActivity);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    // Constructor order is vid, url, courseid, title, teacher, so the lesson's
                    // image URL goes into url and its course id is turned into a string.
                    new DownloadListener(courseChildBean.getVideoId(), courseChildBean.getImgUrl(),courseChildBean.getCourseId()+"",
                            courseChildBean.getTitle(),courseChildBean.getTeacherName()).onClick(view);
                } else {
                    showTip("请打开读写权限");
                }
            });
        } else {
            showTip("视频暂无下载资源");
        }
    }

    /**
     * Per-request helper holding one video's download fields and the bitrate picked in its dialog.
     * A new instance is made for each download tap, so no pick carries over.
     */
    private class DownloadListener {
        /**
         * Zero-based index of the checked bitrate row; it starts at 0 to match the row pre-checked
         * in the dialog.
         */
        private int selectedIndex = 0;
        private String vid, title, url, courseid,teacher;

        DownloadListener(String vid, String url, String courseid,String title,String teacher) {
            this.vid = vid;
            this.title = title;
            this.url = url;
            this.courseid = courseid;
            this.teacher = teacher;
            Log.e("DownloadListener", vid+ "下载按钮" + title);
        }

        /**
         * Loads video metadata asynchronously, then offers a bitrate choice and on confirm records
         * the download and starts it.
         */
        public void onClick(View view) {
            //Video加载接口
            Video.loadVideo(vid, new Video.OnVideoLoaded() {
                @Override
                public void onloaded(final Video v) {
                    // If metadata could not be loaded, nothing is shown.
                    if (v == null) {
                        return;
                    }

                    // Row labels come from the number of definitions the video reports.
                    String[] items = PolyvBitRate.getBitRateNameArray(v.getDfNum());
                    AlertDialog.Builder selectDialog = new AlertDialog.Builder( view.getContext()).setTitle("请选择下载码率")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e("onClick: ",""+ which);
                                    // Bitrates are one-based while list rows are zero-based:
                                    // confirming with the second row checked (which = 1) downloads
                                    // bitrate 2, and confirming without touching the list gives
                                    // bitrate 1.
                                    int bitrate = selectedIndex + 1;
                                    //下载对象，标题，时长
                                    PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(vid, courseid,
                                            v.getDuration(), v.getFileSizeMatchVideoType(bitrate), bitrate,
                                            url, title,teacher);
                                    Log.i("videoAdapter", downloadInfo.toString());
                                    // The download is started only when it is not already
                                    // recorded; isAdd is checked first so the same entry is not
                                    // inserted twice.
                                    if (downloadSQLiteHelper != null&&!downloadSQLiteHelper.isAdd(downloadInfo)) {
                                        downloadSQLiteHelper.insert(downloadInfo);
                                        //获得下载器对象
                                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid,
                                                bitrate);
                                        // Progress and outcome go to a static listener that keeps
                                        // the activity only through a SoftReference.
                                        polyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(getActivity(), downloadInfo));
                                        polyvDownloader.start(getActivity());
                                        Toast.makeText(getContext(), "开始下载，可以在离线下载中查看", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), "不可重复下载", Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            }).setSingleChoiceItems(items, 0, (dialog, which) -> {
                                selectedIndex = which;
                            });
                    // Shows the dialog only while the tapped view is still attached to a window.
                    // The metadata callback can arrive after the user has left, and a dialog needs
                    // a live window.
                    if (view.getWindowToken() != null) {
                        AlertDialog dialog = selectDialog.show();
                        dialog.setCanceledOnTouchOutside(true);
                    }
                }
            });
        }
    }

    /**
     * Horizontal list of teachers bound to mTeacherData until setTeacherAdapterData replaces it.
     */
    private void initRvTeacherList() {
        mTeacherAdapter = new TeacherAdapter(R.layout.list_item_teacher, mTeacherData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTeacherList.setLayoutManager(linearLayoutManager);
        rvTeacherList.setAdapter(mTeacherAdapter);
    }

    /**
     * When comments are disabled the list is hidden and mVideoChatAdapter stays null, which is why
     * every comment path checks it for null first.
     */
    private void initRvCourseComment() {
        if (ShopApp.enableComment) {
            mRvCourseComment.setLayoutManager(new LinearLayoutManager(_mActivity));
            mVideoChatAdapter = new VideoChatAdapter(R.layout.list_item_video_chat, mData);
            mRvCourseComment.setAdapter(mVideoChatAdapter);
            // Scrolling to the end calls onLoadMoreRequested on this fragment.
            mVideoChatAdapter.setOnLoadMoreListener(this, mRvCourseComment);
        } else {
            mRvCourseComment.setVisibility(View.GONE);
        }
    }

    /**
     * Shows state 1 as the liked icon and any other state as not liked, and prints the favourite
     * count. A missing data object leaves the views unchanged.
     */
    @Override
    public void getCollectStatusSuccess(CollectStatusBean collectStatus) {
        CollectStatusBean.ResponseBean responseBean = collectStatus.getData();
        if (responseBean == null) return;
        if (responseBean.getState() == 1) {
            ivPrefer.setImageResource(R.mipmap.ic_prefer);
        } else {
            ivPrefer.setImageResource(R.mipmap.ic_dislike);
        }
        int favNum = responseBean.getFavNum();
        tvPrefer.setText(favNum + "");
    }


    /**
     * Handles the action bar: favourite toggle, download of the current lesson, practice paper,
     * and comment entry.
     */
    @OnClick({R.id.ll_prefer, R.id.tv_download, R.id.tv_practise, R.id.tv_talk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_prefer:
                mPresenter.collect(mKechengType, mKechengId);
                break;
            case R.id.tv_download:
                // Downloading needs a selected lesson, which exists only after a lesson matched
                // mKechengId or was tapped.
                if(mCourseChildBean==null){
                    showTip("请先选择播放你要下载的视频");
                    break;
                }
                downloadVideo(view, mCourseChildBean);
                break;
            case R.id.tv_practise:
                // Asks for the practice paper of the current course; the reply arrives in
                // getCurriculumPaperSuccess.
                mPresenter.getCurriculumPaper(mKechengType, mKechengId, 3);
                break;
            case R.id.tv_talk:
                // The comment dialog is built on first tap and reused afterwards; a submitted
                // comment goes to the presenter, and success arrives in commentSuccess.
                if (mCommentDialog == null) {
                    mCommentDialog = new CommentDialog(mContext);
                    mCommentDialog.setTagList(mCommentTags);
                    mCommentDialog.setOnClick(new CommentDialog.OnClickListener() {
                        @Override
                        public void onUpdate(String content, int tag) {
                            mPresenter.comment(mSubjectId, mKechengType, mKechengId, 0, tag, content);
                        }
                    });
                }
                mCommentDialog.show();
                break;
        }
    }

    /**
     * Turns the server's course tree into adapter rows. With customLevel 2 the bean itself is the
     * only group; otherwise each element of its courseList becomes a group. Each group's own
     * courseList becomes its lesson rows.
     */
    @Override
    public void setAdapterData(CourseResponse.CourseBean courseBean) {
        if (courseBean == null) return;
        List<CourseResponse.CourseBean> courseListBeans;
        int position = 0;
        courseListBeans = new ArrayList<>();
        // Any customLevel other than 2 treats the top bean as a container whose list holds the
        // groups.
        if (courseBean.getCustomLevel() == 2) {
            courseListBeans.add(courseBean);
        } else {
            //经由JSON转换，把CourseList中的元素转为CourseBean
            if (courseBean.getCourseList() != null && courseBean.getCourseList().size() > 0) {
                // Elements of courseList are re-parsed through a JSON string with fastjson to
                // obtain typed CourseBean objects.
                List<CourseResponse.CourseBean> courseBeans = JSONArray.parseArray(JSONArray.toJSONString(courseBean.getCourseList()), CourseResponse.CourseBean.class);
                courseListBeans.addAll(courseBeans);
            }
        }
        for (int i = 0; i < courseListBeans.size(); i++) {
            CourseResponse.CourseBean lv0 = courseListBeans.get(i);
            if (lv0.getCourseList() != null) {
                for (int j = 0; j < lv0.getCourseList().size(); j++) {
                    // Each lesson is converted to CourseChildBean the same way before being
                    // attached to its group.
                    CourseChildBean courseChildBean = JSONObject.parseObject(JSONObject.toJSONString(lv0.getCourseList().get(j)), CourseChildBean.class);
                    // The lesson whose course id equals mKechengId is checked, becomes the
                    // selected lesson, and marks its group for expansion. If several match, the
                    // last one wins.
                    if (mKechengId == courseChildBean.getCourseId()) {
                        courseChildBean.setChecked(true);
                        position = i;
                        mCourseChildBean = courseChildBean;
                    }
                   lv0.addSubItem(courseChildBean);
                }
            }
        }

        // After replacing the data, position is the matching group's index in the new list. For
        // example, a match inside the third group gives 2, and with no match the first group (0)
        // is expanded.
        mCourseAdapter.replaceData(courseListBeans);
        mCourseAdapter.expand(position,true);
    }

    /**
     * Download progress listener kept static so a running download does not hold the fragment; it
     * reaches the database through the static helper.
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private long total;
        private PolyvDownloadInfo downloadInfo;
        /**
         * Holds the context softly; the failure toast is shown only while the context is still
         * reachable.
         */
        private SoftReference<Context> contextWeakReference;

        MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo) {
            contextWeakReference = new SoftReference<>(context);
            this.downloadInfo = downloadInfo;
            Log.e("MyDownloadListener", "下载按钮");
        }

        @Override
        public void onDownloadSuccess() {
            // If no progress was ever reported, total is set to 1 so the success record stores
            // equal, non-zero current and total values.
            if (total == 0) {
                total = 1;
            }
            downloadSQLiteHelper.update(downloadInfo, total, total);
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            String errorMsg = PolyvErrorMessageUtils.getDownloaderErrorMessage(errorReason.getType());
            if (contextWeakReference.get() != null) {
                Toast.makeText(contextWeakReference.get(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownload(long current, long total) {
            // Remembers the latest total size so onDownloadSuccess can mark the record as
            // complete.
            this.total = total;
        }
    }

    @Override
    public void setCourseData(List<UserCourseBean> list) {

    }

    @Override
    public void addCourseData(List<UserCourseBean> list) {

    }

    @Override
    public void uiComplete() {

    }

    /**
     * Shows the server's message and then re-reads favourite state so the icon and count match the
     * server.
     */
    @Override
    public void collectSuccess(BaseResponseV2 response) {
        showTip(response.getMessage());
        mPresenter.getCollectStatus(mKechengType, mKechengId);
    }

    /**
     * After posting a comment, the list is reloaded from page 1 so the new comment appears in
     * server order.
     */
    @Override
    public void commentSuccess() {
        showTip("评论成功");
        mPage=1;
        mData.clear();
        if (mVideoChatAdapter != null) mVideoChatAdapter.notifyDataSetChanged();
        mPresenter.queryComment(mSubjectId, mKechengType, mKechengId, 0,mPage);
    }

    /**
     * Advances the page before querying; setComments then treats any page other than 1 as an
     * append.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        mPresenter.queryComment(mSubjectId, mKechengType, mKechengId, 0,mPage);
    }

    @Override
    public void setLoadMoreUi(boolean isLoad) {

    }

    /**
     * Applies one comment page and tells the adapter whether more pages may follow.
     */
    @Override
    public void setComments(List<CommentsBean> data) {
        // 评论功能关闭时没有评论列表
        if (mVideoChatAdapter == null) return;
        // An empty first page shows the empty view, and an empty later page ends load-more. In
        // both cases nothing is appended.
        if (data == null || data.size() == 0) {
            if (mPage == 1) mVideoChatAdapter.setEmptyView(mEmptyView);
            else mVideoChatAdapter.loadMoreEnd();
            return;
        }
        // A page shorter than PAGESIZE ends loading, and a full page lets the next scroll request
        // another. For example, with a page size of 10, 7 results end it and 10 results allow page
        // 2.
        if (mPage == 1) {
            if (data.size() == 0) mVideoChatAdapter.setEmptyView(mEmptyView);
            else if (data.size() < PAGESIZE){
                mVideoChatAdapter.loadMoreEnd();
            }
            else  mVideoChatAdapter.loadMoreComplete();
        } else {
            if (data.size() < PAGESIZE)  mVideoChatAdapter.loadMoreEnd();
            else  mVideoChatAdapter.loadMoreComplete();
        }
        // New results are appended, so callers must clear mData before asking for page 1.
        mData.addAll(data);
        mVideoChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCommentTags(List<CommentTagResponse.ResponseBean> tags) {
        mCommentTags = tags;
    }

    /**
     * An empty paper id shows a tip. Otherwise the exam web page opens with that id and the user's
     * token appended to the query.
     */
    @Override
    public void getCurriculumPaperSuccess(PracticeBean practiceBean) {
        String data = practiceBean.getData();
        if (StringUtil.isEmpty(data)) {
            showTip("该课程没有对应课后练习卷！");
            return;
        }
        JudgeUtils.judgeToWeb(getActivity(), "https://learning.example/learningAppWap/#/Exam?type=1&isPush=true&id=" + data + "&" + WebActivity.appendToken(mDataManager));
    }

    /**
     * Replaces the teacher list; a null list leaves the current one in place.
     */
    @Override
    public void setTeacherAdapterData(List<CourseResponse.CourseBean.TeacherListBean> list) {
        if (list == null) return;
        mTeacherAdapter.setNewData(list);
    }

    /**
     * Opens the live player when the lesson has a cid, the portrait video player when it has only
     * a video id, and otherwise shows a toast. Both players receive param1 from the arguments and
     * the lesson's course id as a string in param2.
     */
    private void openChildPlayer(BaseQuickAdapter adapter,View view,int position){

        CourseChildBean childBean = (CourseChildBean) adapter.getData().get(position);

        if(childBean.getCid()!=null) {
                String userName = mDataManager.getUserInfo("nickName");
                if (!TextUtils.isEmpty(userName)) {
                    // An 11-character nickname has its middle four characters masked:
                    // "abcdefghijk" becomes "abc****hijk". Other lengths are passed unchanged.
                    if (userName.length() == 11) {
                        userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
                    }
                }
            startActivity(PolyvLivePlayerActivity.newIntent(_mActivity, "YOUR_POLYV_USER_ID",
                            childBean.getCid(), mDataManager.getUserInfo("id"), userName, false)
                            .putExtra("param1", getArguments().getInt("param1"))
                            .putExtra("param2", String.valueOf(childBean.getCourseId())));
        } else if(childBean.getVideoId()!=null) {
                startActivity(PolyvPlayerActivity.newIntent(_mActivity, PolyvPlayerActivity.PlayMode.portrait,
                        childBean.getVideoId())
                        .putExtra("param1", getArguments().getInt("param1"))
                        .putExtra("param2", String.valueOf(childBean.getCourseId())));

            } else {
                Toast.makeText(_mActivity, "ID为空，无法播放", Toast.LENGTH_SHORT).show();
            }
        }

    @Override
    protected void initInject() {
        //注入
        getFragmentComponent().inject(this);
    }

    /**
     * Posts token, courseId and kId as a form to the course-trace endpoint on OkHttp's background
     * thread.
     */
    private void postCourseTrace(String courseId,String kId){

        OkHttpClient client = new OkHttpClient();

        FormBody body = new FormBody.Builder()
                .add("token",mDataManager.getToken())
                .add("courseId",courseId)
                .add("kId",kId)
                .build();

//创建请求对象
        Request request = new Request.Builder()
                .url("https://api.example/appProEnv/v/userCourse/courseTrace")
                .post(body)
                .build();
//根据请求参数创建call对象
        final Call call = client.newCall(request);
//开始异步请求
        call.enqueue(new Callback() {
            // Both outcomes are only logged, and the response body is not read.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("upXXfun onFailure", "数据请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("upXXfun onFailure", "数据请求成功");
            }
        });

    }
}
