/*
 * Shows a course screen with two tabs, the course list and the test papers, and keeps a
 * CommonTabLayout and a ViewPager in step. The pages are built once from the intent extras:
 * "param1" is the course id as a string, "param2" is the toolbar title, and "param3" is the file
 * path used by the download flow. The download button opens CourseDownloadActivity. The service
 * button asks the presenter for a consult address, which comes back through weatchUrl and opens in
 * a web page. The download flow asks for storage permission, saves into a per-course folder, and
 * unpacks the file if it is a zip.
 */
package com.tornevel.app.mvp.ui.course;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tornevel.app.R;
import com.tornevel.app.app.Constants;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.AbstractSimpleFragment;
import com.tornevel.app.bean.CourseTabEntity;
import com.tornevel.app.core.http.DownloadUtil;
import com.tornevel.app.mvp.contract.CourseListContract;
import com.tornevel.app.mvp.presenter.CourseListPresenter;
import com.tornevel.app.mvp.ui.dialog.DownloadDialogFragment;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.ZipUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the course-list view contract. The presenter reports results back through weatchUrl.
 */
@Deprecated
public class CourseActivity extends BaseMVPActivity<CourseListPresenter> implements CourseListContract.View {

    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.course_tab)
    CommonTabLayout mCourseTab;
    @BindView(R.id.course_vp)
    ViewPager mCourseVp;

    /**
     * Tab entries and fragments are matched by index, so both lists must hold the same number of
     * items in the same order.
     */
    private ArrayList<CustomTabEntity> mCustomTabEntities;
    private List<AbstractSimpleFragment> mFragments;
    private CourseVpAdapter mCourseVpAdapter;
    /**
     * Created once in initEventAndData and reused for every download started from this screen.
     */
    private DownloadDialogFragment mDownloadDialogFragment;
    /**
     * Loading dialog for unzipping. It is created once and shown or dismissed by zipUnload.
     */
    private ProgressDialog mUnZipLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_2;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar, mAllToolbarTitle, getIntent().getStringExtra("param2"));
        mDownloadDialogFragment = DownloadDialogFragment.getInstance(null,null);
        // Built here rather than in zipUnload, so a single dialog instance can be dismissed from
        // the unzip callbacks or from the catch block.
        mUnZipLoading = new ProgressDialog(this);
        mUnZipLoading.setMessage("解压中...");
        // Integer.parseInt fails with NumberFormatException if "param1" is missing or not numeric,
        // which would stop the screen from starting.
        mFragments = new ArrayList<>();
        // "param1" is the course id as a string. It goes to the list fragment as its course id
        // (param2), the other arguments zero.
        mFragments.add(CourseListFragment.getInstance(0,Integer.parseInt(getIntent().getStringExtra("param1")),0,0,0));
        mFragments.add(CourseTestFragment.getInstance(null,null));
        mCustomTabEntities = new ArrayList<>();
        mCustomTabEntities.add(new CourseTabEntity("课程目录"));
        mCustomTabEntities.add(new CourseTabEntity("测试卷"));

        mCourseTab.setTabData(mCustomTabEntities);
        // A tab tap moves the pager, and the page listener below moves the tab on swipe. Together
        // they keep both widgets on the same index.
        mCourseTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCourseVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mCourseVpAdapter = new CourseVpAdapter(getSupportFragmentManager());
        // Set to the fragment count, which is 2, so both pages stay alive and neither is rebuilt
        // on swipe.
        mCourseVp.setOffscreenPageLimit(mFragments.size());
        mCourseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCourseTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set last, after both lists and listeners exist, because getItem and
        // getCount read mFragments.
        mCourseVp.setAdapter(mCourseVpAdapter);
    }


    /**
     * Handles taps on the bound buttons by view id.
     */
    @OnClick({R.id.course_btn_service, R.id.course_btn_shjd, R.id.course_btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_btn_download:
                // Forwards the course id as an int "param1", which CourseDownloadActivity reads
                // back as an int with default 0.
                startActivity(new Intent(getApplicationContext(), CourseDownloadActivity.class).putExtra("param1", Integer.parseInt(getIntent().getStringExtra("param1"))));

                break;
            case R.id.course_btn_service:
                // Passes the course id as the raw string. The resulting address arrives later in
                // weatchUrl.
                mPresenter.getConsult(getIntent().getStringExtra("param1"));
                break;
            default:
                break;
        }
    }

    /**
     * Starts download only after WRITE_EXTERNAL_STORAGE is granted. A denial shows a tip and
     * nothing else.
     */
    private void request() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        download();
                    } else {
                        showTip("请打开读写权限");
                    }
                });
    }

    private void download() {
        mDownloadDialogFragment
                .setMessage("正在下载中，总大小为：(%1$s)")
                .show(getSupportFragmentManager(), "pb_dialog");

        // The file path from "param3" is appended to a fixed base address.
        String url = "http://app.example/" + getIntent().getStringExtra("param3");

        // Takes the text after the last '/'. For example, "param3" = "files/c1.zip" gives the name
        // "c1.zip". If "param3" ends with '/', the name is empty.
        String name = url.substring(url.lastIndexOf("/") + 1, url.length());

        // Saves into Constants.PDF_DIR/<param1>, so each course gets its own folder.
        DownloadUtil.getInstance().download(url, Constants.PDF_DIR + File.separator + getIntent().getStringExtra("param1"), name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                mDownloadDialogFragment.dismiss();
                showTip("下载完成");
                // Only files whose path ends in ".zip" are unpacked. Other files are left as
                // downloaded.
                if (path.endsWith(".zip")) {
                    zipUnload(path);
                }
            }

            @Override
            public void onDownloading(int progress) {
                mDownloadDialogFragment.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                mDownloadDialogFragment.dismiss();
                showTip("下载失败");
            }

            @Override
            public void onDownloadLength(int length) {
                mDownloadDialogFragment.setMaxMsg(length);
            }
        });
    }

    /**
     * Extracts into Constants.PDF_DIR itself, not the course subfolder. The dialog is shown before
     * the call and closed either in over() or when UnZipFolder throws.
     */
    private void zipUnload(String zipName) {
        try {
            mUnZipLoading.show();
            ZipUtils.UnZipFolder(zipName, Constants.PDF_DIR, new ZipUtils.UnZipListener() {
                @Override
                public void sumLength(int sumLength) {
                    // Only the total length is logged. The per-entry callbacks do nothing.
                    LogUtil.e(sumLength + "==================================");
                }

                @Override
                public void length(int length) {

                }

                @Override
                public void saveCache(String text, int position) {

                }

                @Override
                public void over() {
                    mUnZipLoading.dismiss();
                    showTip("解压完成");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mUnZipLoading.dismiss();
            showErrorMsg("解压失败");
        }
    }

    /**
     * Serves pages straight from mFragments. FragmentPagerAdapter keeps created fragments in the
     * fragment manager, so getItem is only asked for positions not already added.
     */
    private class CourseVpAdapter extends FragmentPagerAdapter {
        public CourseVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    protected void initInject() {
        // Through CourseActivity_MembersInjector, this fills mPresenter and mDataManager, which
        // must happen before any presenter call such as getConsult.
        getActivityComponent().inject(this);
    }

    @Override
    public void weatchUrl(String serverAdress) {
        // Opens the consult address returned by the presenter.
        JudgeUtils.judgeToWeb(this, serverAdress, false);
    }
}
