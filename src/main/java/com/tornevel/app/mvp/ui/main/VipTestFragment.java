/*
 * Deprecated fragment that shows a web page in a ShopWebView with pull-to-refresh, passing the
 * user's token as a query parameter on the page URL.
 */
package com.tornevel.app.mvp.ui.main;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.mvp.contract.WebContract;
import com.tornevel.app.mvp.presenter.WebPresenter;
import com.tornevel.app.widget.ShopWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@Deprecated
public class VipTestFragment extends BaseMVPFragment<WebPresenter> implements WebContract.View {

    @BindView(R.id.test_web)
    ShopWebView      mTestWeb;
    @BindView(R.id.fg_test_refresh)
    SmartRefreshLayout mTestRefresh;

    public static VipTestFragment getInstance() {
        return new VipTestFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.vip_fragment_test;
    }

    @Override
    protected void initEventAndData() {

        // Each pull ends the refresh indicator after a 1000 ms delay and reloads the page at once,
        // without waiting for the load to finish.
        mTestRefresh.setOnRefreshListener(refreshLayout -> {
            mTestRefresh.finishRefresh(1000);
            loadWeb();
        });

        // First load happens during setup, before any pull.
        loadWeb();

    }

    /**
     * String.concat throws NullPointerException if getToken returns null, so a token must exist
     * before this runs.
     */
    private void loadWeb() {
        mTestWeb.loadUrl("https://app.example/user/userPapers".concat("?token=")
                .concat(mDataManager.getToken()), true);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }
}
