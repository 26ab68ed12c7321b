/*
 * Lists downloadable PDF files for a course in a RecyclerView and opens a tapped one in
 * PDFActivity. initEventAndData wires up the adapter and then asks for storage write permission.
 * Only once that is granted is the presenter asked to load files for the "param1" argument.
 * Results come in through setFileData, which wraps each PDFBean into the CourseIdFileBean rows
 * that the click handler later reads back.
 */
package com.tornevel.app.mvp.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.bean.PDFBean;
import com.tornevel.app.core.bean.CourseIdFileBean;
import com.tornevel.app.mvp.adapter.DownloadAdapter;
import com.tornevel.app.mvp.contract.DownloadContract;
import com.tornevel.app.mvp.presenter.DownloadPresenter;
import com.tornevel.app.mvp.ui.PDFActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NormalDownloadFg extends BaseMVPFragment<DownloadPresenter> implements DownloadContract.View{

    @BindView(R.id.fg_download_rv)
    RecyclerView mFgDownloadRv;

    private View mEmptyView;

    private List<PDFBean> mPDFBeans;
    private DownloadAdapter mDownloadAdapter;


    /**
     * Packs both strings into the arguments Bundle; in this class only "param1" is read, as the
     * key handed to the presenter's loadFileChild.
     */
    public static NormalDownloadFg getInstance(String param1, String param2) {
        NormalDownloadFg fragmentMine = new NormalDownloadFg();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragmentMine.setArguments(args);
        return fragmentMine;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_normal_download;
    }

    @Override
    protected void initEventAndData() {
        isInnerFragment = true;
        mPDFBeans = new ArrayList<>();
        mEmptyView = LayoutInflater.from(_mActivity).inflate(R.layout.download_empty, null);
        mDownloadAdapter = new DownloadAdapter(R.layout.list_item_pdf, new ArrayList<>());
        mDownloadAdapter.setEmptyView(mEmptyView);
        // A tapped row opens PDFActivity and passes that item's file path as "param1".
        mDownloadAdapter.setOnItemClickListener(((adapter, view, position) -> {
            startActivity(new Intent(getActivity().getApplicationContext(), PDFActivity.class)
                    .putExtra("param1", ((CourseIdFileBean) adapter.getData().get(position)).getPath()));
        }));

        mFgDownloadRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mFgDownloadRv.addItemDecoration(new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL));
        mFgDownloadRv.setAdapter(mDownloadAdapter);

        // Loading waits behind the permission prompt, so the list shows only its empty view until
        // the user grants write access.
        request();
    }

    @Override
    public void setFileData(List<PDFBean> files) {
        // A null list is ignored. Otherwise each PDFBean goes to the adapter's addData as one
        // CourseIdFileBean built from its file name and file part, and nothing clears earlier rows
        // first.
        if (files == null) return;
        for (PDFBean file : files) mDownloadAdapter.addData(new CourseIdFileBean(file.getFileName(), file.getFilePart()));
    }

    @Override
    public void setDownloadFile(List<CourseIdFileBean> fileBeans) {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    private void request() {
        // The callback receives true only when write access is granted. The arguments check covers
        // a fragment built without getInstance, for which nothing is loaded.
        RxPermissions rxPermissions = new RxPermissions(_mActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (getArguments() != null)
                            mPresenter.loadFileChild(getArguments().getString("param1"));
                    } else {
                        showTip("请打开读写权限");
                    }
                });
    }

}
