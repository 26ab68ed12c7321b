/*
 * Shows a course's handout file in a FileReaderView. Unless offline, it asks the presenter for the
 * courseware of (type, id), and the presenter answers through setDownloadFile. The first file's
 * path then goes through a storage-permission request. A file already in Constants.PDF_DIR is
 * shown at once; otherwise it is downloaded with a progress dialog and shown when done. A
 * SWITCH_VIDEO event changes the course id and marks the handout stale, and the reload happens the
 * next time the fragment becomes visible in onHiddenChanged.
 */
package com.tornevel.app.mvp.ui.course;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fanneng.android.web.file.FileReaderView;
import com.tornevel.app.R;
import com.tornevel.app.app.Constants;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.bean.PDFBean;
import com.tornevel.app.core.bean.CourseIdFileBean;
import com.tornevel.app.core.bean.course.CourseChildBean;
import com.tornevel.app.core.http.DownloadUtil;
import com.tornevel.app.mvp.adapter.DownloadAdapter;
import com.tornevel.app.mvp.contract.DownloadContract;
import com.tornevel.app.mvp.presenter.DownloadPresenter;
import com.tornevel.app.mvp.ui.dialog.DownloadDialogFragment;
import com.tornevel.app.utils.FileUtils;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/*
 * Description: 课程界面的讲义
 */

public class CourseDownloadFragment extends BaseMVPFragment<DownloadPresenter> implements DownloadContract.View {
    @BindView(R.id.documentReaderView)
    FileReaderView mDocumentReaderView;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    /**
     * Item clicks open the file at the clicked position of mCourseIdFileBeans.
     */
    private DownloadAdapter mDownloadAdapter;

    private View mEmptyView;
    private List<CourseIdFileBean> mCourseIdFileBeans;
    private DownloadDialogFragment mDownloadDialogFragment;
    /**
     * Course id. It starts from "param2" and is replaced by SWITCH_VIDEO events or setmKechengId.
     */
    private int mKechengId;
    private int mKechengType;

    /**
     * True after a course switch, until onHiddenChanged starts the reload.
     */
    private boolean mIsResetHandout;
    /**
     * When true, the fragment never calls the presenter and ignores SWITCH_VIDEO events.
     */
    private boolean mIsOffline;

    /**
     * Stores the course type, the course id and the offline flag in the arguments, so they survive
     * fragment re-creation.
     */
    public static CourseDownloadFragment getInstance(int param1, int param2, boolean isOffline) {
        // Stores the type, id and offline flag in the arguments, which initEventAndData reads
        // back.
        CourseDownloadFragment normalDownloadFg = new CourseDownloadFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putInt("param2", param2);
        args.putBoolean("is_offline", isOffline);
        normalDownloadFg.setArguments(args);
        return normalDownloadFg;
    }

    /**
     * Leaves "param2" unset, so Bundle.getInt returns 0 and the course id starts at 0.
     */
    public static CourseDownloadFragment getInstance(int param1, boolean isOffline) {
        CourseDownloadFragment normalDownloadFg = new CourseDownloadFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putBoolean("is_offline", isOffline);
        normalDownloadFg.setArguments(args);
        return normalDownloadFg;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_normal_download;
    }

    //隐藏或者显示fragment的时候的回调
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //判断是不是当前fragment显示，是不是离线，是不是需要重新刷新讲义的文件
        if (!hidden && !mIsOffline && mIsResetHandout) {
            //首先关闭资源然后释放内存
            if (mDocumentReaderView != null) {
                mDocumentReaderView.stop();
                mDocumentReaderView = null;
            }
            // The reader view is looked up again from the layout because the old reference was
            // just nulled. This needs getView() to be non-null.
            mDocumentReaderView = getView().findViewById(R.id.documentReaderView);
            //调用修改后的文件讲义
            mIsResetHandout = false;
            // The flag is cleared before the request, so a second show before the reply does not
            // fetch twice. The reply arrives in setDownloadFile.
            mPresenter.courseWare(mKechengType, mKechengId);
        }
    }

    @Override
    protected void initEventAndData() {
        // getArguments() must be set, which both getInstance overloads do.
        mIsOffline = getArguments().getBoolean("is_offline");
        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration.
        EventBusUtils.register(this);
        mKechengType = getArguments().getInt("param1");
        mKechengId = getArguments().getInt("param2");
        isInnerFragment = true;
        mCourseIdFileBeans = new ArrayList<>();
        mDownloadDialogFragment = DownloadDialogFragment.getInstance(null, null);
        mDownloadAdapter = new DownloadAdapter(R.layout.list_item_pdf, mCourseIdFileBeans);
        // Inflated with no parent and added to flEmpty. setDownloadFile then toggles flEmpty's
        // visibility.
        mEmptyView = LayoutInflater.from(_mActivity).inflate(R.layout.download_empty, null);
        flEmpty.addView(mEmptyView);
        mDownloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            request(mCourseIdFileBeans.get(position).getPath());
        });

        // Offline instances load nothing on start.
        if (!mIsOffline) {
            mPresenter.courseWare(mKechengType, mKechengId);
        }
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        if (eventBusEvent.getCode() == EventConfig.SWITCH_VIDEO && !mIsOffline) {
            // Assumes a SWITCH_VIDEO event always carries a CourseChildBean.
            CourseChildBean courseChildBean = (CourseChildBean) eventBusEvent.getData();
            mKechengId = courseChildBean.getCourseId();
            mIsResetHandout = true;
            if (mDocumentReaderView != null) {
                // Only stops the current display. The new handout is fetched later, in
                // onHiddenChanged.
                mDocumentReaderView.stop();
            }
        }
    }

    @Override
    public void setFileData(List<PDFBean> pdfBeanList) {
    }

    @Override
    public void setDownloadFile(List<CourseIdFileBean> courseIdFileBeanList) {
        // A null or empty list shows the empty view and clears the file name. Otherwise only the
        // first entry is opened.
        if (courseIdFileBeanList == null || courseIdFileBeanList.size() == 0) {
            flEmpty.setVisibility(View.VISIBLE);
            tvFileName.setText("");
        } else {
            flEmpty.setVisibility(View.GONE);
            request(courseIdFileBeanList.get(0).getPath());
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    private void request(String urlName) {
        // RxPermissions emits true only if both write and read are granted.
        RxPermissions rxPermissions = new RxPermissions(_mActivity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        download(urlName);
                    } else {
                        showTip("请打开读写权限");
                    }
                });
    }

    private void download(String urlName) {

        String url = urlName;
        // Keeps the text after the last '/'. For example, "a/b/h1.pdf" gives "h1.pdf". With no
        // '/', lastIndexOf is -1 and the whole string is used.
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());
        tvFileName.setText(name);
        // The local file is keyed by name alone in the flat PDF_DIR, so equal names from different
        // courses share one file.
        String filePath = Constants.PDF_DIR + "/" + name;

        boolean folderExists = FileUtils.checkFilePathExists(filePath);
        // A file already on disk is shown directly, without the dialog or a download.
        if (folderExists) {
            mDocumentReaderView.show(filePath);
            return;
        }

        mDownloadDialogFragment
                .setMessage("等待预览中")
                .show(_mActivity.getSupportFragmentManager(), "pb_dialog");
        DownloadUtil.getInstance().download(url, Constants.PDF_DIR, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // Each callback checks the activity first, because the download can finish after
                // the user has left. On a finishing activity, the dialog is neither updated nor
                // dismissed.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDownloadDialogFragment.dismiss();
                    showTip("下载完成");
                    // Shows the path reported by DownloadUtil, not the locally built filePath.
                    mDocumentReaderView.show(path);
                }
            }

            @Override
            public void onDownloading(int progress) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDownloadDialogFragment.setProgress(progress);
                }
            }

            @Override
            public void onDownloadFailed() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDownloadDialogFragment.dismiss();
                    showTip("下载失败");
                }
            }

            @Override
            public void onDownloadLength(int length) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDownloadDialogFragment.setMaxMsg(length);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        //首先需要关闭所有资源
        if (mDocumentReaderView != null) {
            mDocumentReaderView.stop();
        }
        // Unregistering here matches the registration in initEventAndData, so a rebuilt view
        // registers again without a duplicate.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * Changes only the id. The new handout is loaded when the reset flag is also set and the
     * fragment is shown again.
     */
    public void setmKechengId(int mKechengId) {
        this.mKechengId = mKechengId;
    }


    public boolean ismIsResetHandout() {
        return mIsResetHandout;
    }

    /**
     * Setting this to true makes the next onHiddenChanged(false) reload the handout, unless the
     * fragment is offline.
     */
    public void setmIsResetHandout(boolean mIsResetHandout) {
        this.mIsResetHandout = mIsResetHandout;
    }
}
