/*
 * Shows the download tasks recorded in PolyvDownloadSQLiteHelper in a ListView, with an empty
 * layout shown when there are none. Views are bound in onCreateView, but the list and adapter are
 * built only during lazy init. After that, each return to visibility and each pull-to-refresh
 * reloads the same list from the database and notifies the adapter. A button toggles between
 * starting and pausing all tasks.
 */
package com.tornevel.app.mvp.ui.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tornevel.app.R;
import com.tornevel.app.polyv.bean.PolyvDownloadInfo;
import com.tornevel.app.polyv.database.PolyvDownloadSQLiteHelper;
import com.tornevel.app.polyv.demand.adapter.PolyvDownloadListViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class NormalDownloadFragment extends SupportFragment {

    /**
     * Stays null until onLazyInitView runs initView. Refreshes clear and refill this one list in
     * place, then notify the adapter built from it.
     */
    private List<PolyvDownloadInfo> lists;
    private PolyvDownloadListViewAdapter adapter;
    @BindView(R.id.download_refresh)
    SmartRefreshLayout srlDownloadRefresh;
    @BindView(R.id.lv_download)
    ListView lv_download;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.fg_btn_download)
    TextView mFgBtnDownload;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    private Unbinder unBinder;
    protected CompositeDisposable mCompositeDisposable;

    public static NormalDownloadFragment getInstance() {
        return new NormalDownloadFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unBinder = ButterKnife.bind(this, view);
        mCompositeDisposable = new CompositeDisposable();
        return view;
    }

    private void initView() {
        lists = new ArrayList<>();
        lists.addAll(PolyvDownloadSQLiteHelper.getInstance(_mActivity).getAll());
        adapter = new PolyvDownloadListViewAdapter(lists, _mActivity, lv_download);
        adapter.normalDownloadFragment = this;
        lv_download.setAdapter(adapter);
        // A long press asks for confirmation before the adapter deletes the task at that position.
        // Returning true consumes the press, so no normal item click follows.
        lv_download.setOnItemLongClickListener((parent, view, position, id) -> {
            new AlertDialog.Builder(_mActivity)
                    .setTitle("提示")
                    .setMessage("是否删除该任务")
                    .setPositiveButton(android.R.string.ok, (dialog1, which) -> adapter.deleteTask(position))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        });
        updateView();
        // This replaces the debounced click listener set during binding, so tapping the close icon
        // finishes the host activity rather than reaching onViewClicked.
        iv_finish.setOnClickListener(v -> _mActivity.finish());
    }

    public void updateView() {
        // Checks only this fragment's list, so callers must refill the list before calling.
        if (lists.size()==0){
            mEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    protected int getLayout() {
        return R.layout.polyv_activity_downlaod;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initEventAndData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A null list means lazy init has not run yet, so the adapter is also null and there is
        // nothing to reload.
        if (lists != null){
            lists.clear();
            lists.addAll(PolyvDownloadSQLiteHelper.getInstance(_mActivity).getAll());
            adapter.notifyDataSetChanged();
            updateView();
        }
    }

    protected void initEventAndData() {
        initView();
        srlDownloadRefresh.setOnRefreshListener(refreshLayout -> {
            lists.clear();
            lists.addAll(PolyvDownloadSQLiteHelper.getInstance(_mActivity).getAll());
            adapter.notifyDataSetChanged();
            updateView();
            // The argument delays the end of the refresh animation by 1000 ms after the reload.
            srlDownloadRefresh.finishRefresh(1000);
        });
    }

    @OnClick({R.id.iv_finish, R.id.fg_btn_download})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fg_btn_download) {
            // The selected state records which action the button offers next. When unselected, a
            // tap starts every task and switches to the pause label; when selected, a tap pauses
            // all tasks and switches back.
            if (!mFgBtnDownload.isSelected()) {
                adapter.downloadAll();
                mFgBtnDownload.setSelected(true);
                mFgBtnDownload.setText("暂停全部");
            } else {
                adapter.pauseAll();
                mFgBtnDownload.setSelected(false);
                mFgBtnDownload.setText("下载全部");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing, unlike disposing, leaves the container reusable, though onCreateView creates a
        // fresh one anyway.
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
        unBinder.unbind();
    }
}
