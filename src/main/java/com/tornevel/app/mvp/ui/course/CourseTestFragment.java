/*
 * Shows a course exam web page in a web view inside a pull-to-refresh layout. Setup registers a
 * JavaScript bridge named "android" and loads the page once. Each pull loads it again, with the
 * user token from the injected DataManager added to the URL. onDestroyView stops and destroys the
 * web view and then detaches it, before the base class's own teardown.
 */
package com.tornevel.app.mvp.ui.course;

import android.os.Bundle;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.contract.WebContract;
import com.tornevel.app.mvp.presenter.WebPresenter;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.widget.ShopWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import javax.inject.Inject;

public class CourseTestFragment extends BaseMVPFragment<WebPresenter> implements WebContract.View {


    @BindView(R.id.course_test_web)
    ShopWebView mCourseWeb;
    @BindView(R.id.course_test_refresh)
    SmartRefreshLayout mCourseRefresh;

    @Inject
    DataManager mDataManager;

    /**
     * Stores both strings in the fragment's arguments under "param1" and "param2", so they survive
     * the fragment being recreated.
     */
    public static CourseTestFragment getInstance(String param1, String param2) {
        CourseTestFragment fragment = new CourseTestFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The fields are null when no binding took place, and teardown is then skipped. Loading
        // stops and the bridge is removed before destroy, and the view is taken out of the refresh
        // layout only after it is destroyed.
        if (mCourseWeb != null) {
            mCourseWeb.stopLoading();
            mCourseWeb.removeJavascriptInterface("android");
            mCourseWeb.removeAllViews();
            mCourseWeb.destroy();
            mCourseRefresh.removeView(mCourseWeb);
        }
        super.onDestroyView();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fg_course_test;
    }

    @Override
    protected void initEventAndData() {
        isInnerFragment = true;
        // The bridge name "android" must match the name removed in onDestroyView.
        mCourseWeb.addJavascriptInterface(new JsAndJavaInteractive((BaseMVPActivity) _mActivity, mCourseWeb), "android");
        mCourseRefresh.setEnableOverScrollDrag(false);
        mCourseRefresh.setOnRefreshListener(refreshLayout -> {
            // finishRefresh(1000) ends the refresh indicator after 1000 ms, whether or not the
            // page has finished loading.
            mCourseRefresh.finishRefresh(1000);
            loadWeb();
        });
        loadWeb();
    }

    private void loadWeb() {
        // The token is added without encoding; a token "abc" yields the exam URL ending in
        // "?token=abc". This needs mDataManager to be injected already.
        mCourseWeb.loadUrl("https://app.courses.example/exam/courseExam"
                .concat("?token=").concat(mDataManager.getToken()), false);
    }
}
