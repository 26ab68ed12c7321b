/*
 * Shows the comment stream for one subject and course, using the two ids stored in the fragment
 * arguments, and lets the user post new comments. initEventAndData wires the list, the load-more
 * footer and a keyboard listener, then asks the presenter for the first batch; each later
 * load-more gesture repeats the same query. The presenter answers through the view methods:
 * setComments appends a batch, addComments appends a posted comment, uiComplete ends the footer
 * animation and loadMore turns the footer on or off. A host registered through setCallBack is told
 * on every layout pass whether the soft keyboard appears open.
 */
package com.tornevel.app.mvp.ui.video;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.core.bean.course.LiveReferBean;
import com.tornevel.app.mvp.adapter.VideoChatAdapter;
import com.tornevel.app.mvp.contract.VideoContract;
import com.tornevel.app.mvp.presenter.VideoPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoChatFragment extends BaseMVPFragment<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.video_fg_chat_recycler)
    RecyclerView mVideoFgChatRecycler;
    @BindView(R.id.video_chat_edit)
    EditText mVideoChatEdit;
    @BindView(R.id.video_chat_send)
    ImageButton mVideoChatSend;
    @BindView(R.id.video_fg_chat_bottom)
    LinearLayout mVideoFgChatBottom;
    @BindView(R.id.video_fg_chat_srl)
    SmartRefreshLayout mVideoFgChatSrl;

    private List<CommentsBean> mData;

    private VideoChatAdapter mVideoChatAdapter;

    private CallBack mCallBack;

    /**
     * The callback may be set or replaced at any time; while it is null the keyboard listener
     * simply skips the notification.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The ids are stored under the keys param1 and param2, which every presenter call in this
     * fragment reads back, so the keys must change together.
     */
    public static VideoChatFragment getInstance(String subjectId, String courseId) {
        VideoChatFragment videoChatFragment = new VideoChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", subjectId);
        bundle.putString("param2", courseId);
        videoChatFragment.setArguments(bundle);
        return videoChatFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_chat;
    }

    @Override
    protected void initEventAndData() {
        isInnerFragment = true;
        mData = new ArrayList<>();
        mVideoChatAdapter = new VideoChatAdapter(R.layout.list_item_video_chat, mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        // The list fills from the top and is not pinned to its last item, so appended comments
        // land below the ones already shown.
        linearLayoutManager.setStackFromEnd(false);
        mVideoFgChatRecycler.setLayoutManager(linearLayoutManager);
        mVideoFgChatRecycler.setAdapter(mVideoChatAdapter);

        //不需要下拉刷新功能
        mVideoFgChatSrl.setEnableRefresh(false);
        // No page number is passed, so any paging position has to be kept by the presenter; this
        // listener only repeats the query with the same ids.
        mVideoFgChatSrl.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.queryComment(getArguments().getString("param1"), getArguments().getString("param2"));
        });
        /*
        软键盘弹窗监听
         */
        mVideoFgChatBottom.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // 观察根布局的变化，判断是否被键盘覆盖
            Rect r = new Rect();
            // 获取当前界面可视区域的大小，放入r中
            mVideoFgChatBottom.getWindowVisibleDisplayFrame(r);
            // 获取根布局的高度， 并与r比较，如果大于200直接判定为已被键盘遮挡了
            int screenHeight = mVideoFgChatBottom.getRootView().getHeight();
            // 如果两者的差值大于200直接判是被键盘挡住了
            boolean keyboardShown = screenHeight - r.bottom > 200;
            // Both branches run on every global layout, so the host receives repeated true or
            // false calls and must tolerate duplicates. Example: a root height of 1920 and a
            // visible bottom of 1100 give a gap of 820, which is above 200, so true is sent; a gap
            // of 0 sends false.
            if (keyboardShown) {
                if (mCallBack != null) {
                    mCallBack.call(true);
                }
            } else {
                if (mCallBack != null) {
                    mCallBack.call(false);
                }
            }
        });

        // This runs after the listeners are attached, so the first result can already enable or
        // disable load-more.
        mPresenter.queryComment(getArguments().getString("param1"), getArguments().getString("param2"));
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * These methods are required by VideoContract.View; the chat list has no video, tab,
     * child-fragment or live-refer work, so the bodies stay empty.
     */
    @Override
    public void initVideo() {

    }

    @Override
    public void initTab() {

    }

    @Override
    public void initFragment() {

    }

    @Override
    public void setComments(List<CommentsBean> commentsBeans) {
        // Each batch is appended to what is already shown and never replaces it; a null batch
        // leaves the list unchanged.
        if (commentsBeans == null) {
            return;
        }
        mVideoChatAdapter.addData(commentsBeans);
    }

    @Override
    public void addComments(CommentsBean commentsBean) {
        // The input is cleared before the null check, so the box is emptied even when no comment
        // object comes back.
        mVideoChatEdit.setText("");

        if (commentsBean == null) {
            return;
        }
        mVideoChatAdapter.addData(commentsBean);
    }

    @Override
    public void uiComplete() {
        mVideoFgChatSrl.finishLoadMore();
    }

    @Override
    public void loadMore(boolean flag) {
        // Passing false hides the footer, so no further queryComment calls are triggered until it
        // is enabled again.
        mVideoFgChatSrl.setEnableLoadMore(flag);
    }

    @Override
    public void setLiveRefer(LiveReferBean liveRefer) {

    }

    @OnClick(R.id.video_chat_send)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.video_chat_send) {
            // No empty check is made here: whitespace-only input becomes an empty string and still
            // goes to the presenter.
            String msg = mVideoChatEdit.getText().toString().trim();
            mPresenter.addComment(getArguments().getString("param1"), getArguments().getString("param2"), msg);
        }
    }

    /**
     * 软键盘弹出或收起时回调
     */
    public interface CallBack {
        void call(boolean show);
    }
}
