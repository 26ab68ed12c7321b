/*
 * Shows a web page in a WebView beside a drawer holding a two-level category menu, and the class
 * is marked deprecated. initEventAndData builds the empty menu adapter, wires its item clicks,
 * attaches the "android" script bridge and calls loadWeb. loadWeb opens a fixed address with the
 * user's token appended. The presenter fills the menu through setAdapterData: top-level rows
 * expand or collapse, and child rows open their category URL. Web callbacks keep the title text
 * and title bar visibility in step with the page history, and the close button walks that history
 * back.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.home.CateMenuBean;
import com.tornevel.app.core.bean.home.CateMenuChildBean;
import com.tornevel.app.mvp.adapter.HomeMenuAdapter;
import com.tornevel.app.mvp.contract.MainContract;
import com.tornevel.app.mvp.presenter.MainPresenter;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.utils.JudgeUtils;
import com.tornevel.app.widget.ShopWebView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CheckOnFragment extends BaseMVPFragment<MainPresenter> implements MainContract.View {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_web_tv_title)
    TextView mActivityWebTvTitle;
    @BindView(R.id.admin_web)
    ShopWebView mAdminWeb;
    @BindView(R.id.home_drawer)
    DrawerLayout mHomeDrawer;
    @BindView(R.id.home_rv_menu)
    RecyclerView mHomeRvMenu;
    private HomeMenuAdapter mHomeMenuAdapter;
    /**
     * Flat list behind the adapter. setAdapterData refills it with top-level beans only, and each
     * bean's children are attached as sub-items that appear when its row is expanded.
     */
    private List<MultiItemEntity> mMultiItemEntities;

    public static CheckOnFragment getInstance() {
        return new CheckOnFragment();
    }


    @Override
    protected void initInject() {
        // loadWeb reads the token from mDataManager, which depends on this injection.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_check_on;
    }

    @Override
    protected void initEventAndData() {
        mMultiItemEntities = new ArrayList<>();
        mHomeMenuAdapter = new HomeMenuAdapter(mMultiItemEntities);
        mHomeMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.home_menu_lv0:

                    CateMenuBean menuBean = (CateMenuBean) adapter.getData().get(position);
                    // handlerExpand runs before the expanded state is read, and its return value
                    // is subtracted from the clicked position. A click at row 5 that returns 2
                    // expands or collapses the item at row 3.
                    int result = mHomeMenuAdapter.handlerExpand(position);
                    if (menuBean.isExpanded()) {
                        adapter.collapse(position - result, true);
                    } else {
                        adapter.expand(position - result, true);
                    }

                    break;
                case R.id.home_menu_lv1:
                    CateMenuChildBean childBean = (CateMenuChildBean) adapter.getData().get(position);
                    // A child with no URL returns from the listener, so nothing is opened.
                    if (childBean.getCategoryUrl() == null) {
                        return;
                    }
                    JudgeUtils.judgeToWeb(_mActivity, childBean.getCategoryUrl());
                    break;
            }
        });
        mHomeRvMenu.setLayoutManager(new LinearLayoutManager(_mActivity));
        mHomeRvMenu.setAdapter(mHomeMenuAdapter);


        // The bridge is added before loadWeb, so the first page load can already call it under the
        // name "android".
        mAdminWeb.addJavascriptInterface(new JsAndJavaInteractive((BaseMVPActivity) _mActivity, mAdminWeb), "android");
        loadWeb();

    }


    @Override
    public void setAdapterData(List<CateMenuBean> cateMenuBeans) {
        // A null list leaves the current menu untouched, while an empty list clears it.
        if (cateMenuBeans == null) {
            return;
        }
        mMultiItemEntities.clear();
        for (int i = 0; i < cateMenuBeans.size(); i++) {

            CateMenuBean lv0 = cateMenuBeans.get(i);
            if (lv0.getChildren() != null) {

                for (int j = 0; j < lv0.getChildren().size(); j++) {
                    lv0.addSubItem(lv0.getChildren().get(j));
                }
            }
            mMultiItemEntities.add(lv0);
        }
        mHomeMenuAdapter.replaceData(mMultiItemEntities);
    }

    @Override
    public void versionUpdate(String url) {

    }

    @OnClick({R.id.home_btn_back, R.id.activity_web_btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_btn_back:
                // The back button only closes an open drawer; it never opens one.
                if (mHomeDrawer.isDrawerOpen(GravityCompat.START)) {
                    mHomeDrawer.closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.activity_web_btn_close:
                // With no history to return to, the close button does nothing.
                if (mAdminWeb.canGoBack()) {
                    onWebViewGoBack();
                }
                break;
            default:
                break;
        }
    }

    private void loadWeb() {
        String CHECKONURL = "https://checkin.example/checkingIn";
        // The token is the only query parameter, so a token of abc yields the base address
        // followed by ?token=abc.
        String webUrl = CHECKONURL.concat("?").concat("token=").concat(mDataManager.getToken());
        mAdminWeb.loadUrl(webUrl, true);

        mAdminWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWebTitle();

            }
        });
        mAdminWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Re-evaluated on every resource load: the title bar is hidden on the first
                // history entry and shown once there is a page to go back to.
                if (mAdminWeb.canGoBack()) {
                    rlTitle.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setVisibility(View.GONE);
                }
                super.onLoadResource(view, url);
            }
        });

    }

    /**
     * 动态获取网页的title
     */
    private void getWebTitle() {
        // Takes the title from the current entry of a copy of the back-forward list, not from the
        // callback's title argument. With no current entry, the text stays as it was.
        WebBackForwardList forwardList = mAdminWeb.copyBackForwardList();
        WebHistoryItem item = forwardList.getCurrentItem();
        if (item != null) {
            mActivityWebTvTitle.setText(item.getTitle());
        }
    }

    /**
     * 菜单打开关闭
     */
    private void menuOpera() {
        if (mHomeDrawer.isDrawerOpen(GravityCompat.START)) {
            mHomeDrawer.closeDrawer(GravityCompat.START);
        } else {
            mHomeDrawer.openDrawer(GravityCompat.START);
        }
    }

    private void onWebViewGoBack() {
        // The title is read again from the history list right after the move.
        mAdminWeb.goBack();
        getWebTitle();

    }

}
