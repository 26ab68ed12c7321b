/*
 * Shows one web page in a ShopWebView with a JavaScript bridge and a title bar that appears only
 * when the page has back history. On setup, JsAndJavaInteractive is registered under the name
 * "android" and a fixed address is loaded with the user's token query appended. Whenever a title
 * arrives, the chrome client refreshes the bar text from the current history item, and the close
 * button steps back one page. Its MainContract.View callbacks are empty.
 */
package com.tornevel.app.mvp.ui.main;

import android.support.v4.widget.DrawerLayout;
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

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.home.CateMenuBean;
import com.tornevel.app.mvp.contract.MainContract;
import com.tornevel.app.mvp.presenter.MainPresenter;
import com.tornevel.app.mvp.ui.web.JsAndJavaInteractive;
import com.tornevel.app.mvp.ui.web.WebActivity;
import com.tornevel.app.widget.ShopWebView;

import java.util.List;

public class MessageFragment extends BaseMVPFragment<MainPresenter> implements MainContract.View {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_web_tv_title)
    TextView mActivityWebTvTitle;
    @BindView(R.id.admin_web)
    ShopWebView mAdminWeb;
    @BindView(R.id.home_drawer)
    DrawerLayout mHomeDrawer;

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initEventAndData() {
        // The cast requires the host activity to be a BaseMVPActivity.
        mAdminWeb.addJavascriptInterface(new JsAndJavaInteractive((BaseMVPActivity) _mActivity, mAdminWeb), "android");

        loadWeb();
    }

    private void loadWeb() {
        String url = "https://app.example/message";
        // The token query follows a literal "?", so the base address must not already contain a
        // query.
        url = url + "?" + WebActivity.appendToken(mDataManager);
        mAdminWeb.loadUrl(url, true);

        mAdminWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWebTitle();
            }
        });
        mAdminWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires for each resource, so visibility is rechecked often: the
                // bar is shown whenever back history exists and hidden on the first page.
                if (mAdminWeb.canGoBack()) {
                    rlTitle.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setVisibility(View.GONE);
                }
                super.onLoadResource(view, url);
            }
        });
    }

    //获取当前页面标题并显示
    private void getWebTitle() {
        // The title is read from the back-forward list's current item, not from the callback's
        // title argument. With no current item, the old text stays.
        WebBackForwardList forwardList = mAdminWeb.copyBackForwardList();
        WebHistoryItem item = forwardList.getCurrentItem();

        if (item != null) {
            mActivityWebTvTitle.setText(item.getTitle());
        }
    }

    @OnClick({R.id.activity_web_btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_web_btn_close:
                // On the first page there is no history, so the button does nothing.
                if (mAdminWeb.canGoBack()) {
                    onWebViewGoBack();
                }
                break;
        }
    }


    private void onWebViewGoBack() {
        mAdminWeb.goBack();
        getWebTitle();

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);

    }


    @Override
    public void setAdapterData(List<CateMenuBean> cateMenuBeans) {

    }

    @Override
    public void versionUpdate(String url) {

    }
}
