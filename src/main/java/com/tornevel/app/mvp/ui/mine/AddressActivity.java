/*
 * Screen listing the user's saved addresses in a RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh and load-more both routed to the presenter. The int extra "param2" picks a mode:
 * in mode 1, tapping a row returns that AddressBean to the caller and closes the screen; otherwise
 * rows act only through their child views (set default, edit, delete). The presenter pushes
 * results back through setAddressData, addAddressData, removeItem, uiComplete and setLoadMoreUi.
 * An RxBus subscription on AddressEvent, which AddActivity posts when it closes, triggers a
 * refresh, and that subscription is disposed in onDestroy.
 */
package com.tornevel.app.mvp.ui.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.user.AddressBean;
import com.tornevel.app.event.AddressEvent;
import com.tornevel.app.mvp.adapter.AddressAdapter;
import com.tornevel.app.mvp.contract.AddressContract;
import com.tornevel.app.mvp.presenter.AddressPresenter;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.SpaceItemDecoration;
import com.tornevel.app.utils.UnitsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 我的地址
 */
public class AddressActivity extends BaseMVPActivity<AddressPresenter> implements
        AddressContract.View {
    @BindView(R.id.add_toolbar)
    Toolbar mAddToolbar;
    @BindView(R.id.add_toolbar_title)
    TextView mAddToolbarTitle;
    @BindView(R.id.add_btn_right)
    TextView mAddBtnRight;
    @BindView(R.id.address_rv)
    RecyclerView mAddressRv;
    @BindView(R.id.address_srl)
    SmartRefreshLayout mAddressSrl;

    /**
     * List handed to the adapter when it is built; the click listeners read rows from it by
     * position.
     */
    private List<AddressBean> mData;
    private AddressAdapter mAddressAdapter;
    /**
     * List mode from "param2"; only 1 turns row taps into returning a result.
     */
    private int mType;
    private Disposable mAddressEventDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initEventAndData() {
        // A missing or empty "param1" falls back to the default title.
        String title = getIntent().getStringExtra("param1");
        mType = getIntent().getIntExtra("param2", 0);
        setToolBar(mAddToolbar, mAddToolbarTitle, TextUtils.isEmpty(title) ? "我的地址" : title);
        //初始化适配器
        mData = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(R.layout.list_item_address, mData);
        //添加页面点击监听
        mAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            //1 选择地址
            if (mType == 1) {
                // The chosen address goes back as the Parcelable "param2", as the edit screen gets it.
                setResult(RESULT_OK, new Intent().putExtra("param2", mData.get(position)));
                finish();
            }
        });
        //添加子控件点击监听
        mAddressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.address_tag://设为默认
                    // Any exception in this block, such as a null area or one with fewer than two
                    // parts, is swallowed, and no request is sent.
                    try {
                        LogUtil.e("add_cb_default");
                        AddressBean bean = mData.get(position);
                        // Same comma format as the edit screen. An address saved without a county
                        // has two parts and is sent with an empty county.
                        String[] area = bean.getArea().split(",");
                        // The new default flag is the inverse of the tag's selected state: a
                        // selected tag sends "0", an unselected one sends "1".
                        mPresenter.updateAddress(bean.getId() + "",
                                bean.getAcceptName(),
                                area[0], area[1], area.length > 2 ? area[2] : "",
                                bean.getAddress(),
                                bean.getMobile(),
                                view.isSelected() ? "0" : "1"
                                );
                    } catch (Exception e) {

                    }
                    break;
                case R.id.address_btn_edit://编辑
                    // Opens the form in edit mode (1) with this row's bean; when the form closes
                    // it posts AddressEvent, which the subscription below turns into a refresh.
                    startActivity(new Intent(getApplicationContext(), AddActivity.class)
                            .putExtra("param1", 1)
                            .putExtra("param2", mData.get(position)));
                    break;
                case R.id.address_btn_del:
                    // The row position goes to the presenter along with the id, so that the
                    // presenter can later call removeItem with it.
                    mPresenter.delAddress(mData.get(position).getId(), position);
                    break;
                default:
                    break;
            }
        });
        //设置适配器
        mAddressRv.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 10 dp gap between rows, converted to pixels for this screen's density.
        mAddressRv.addItemDecoration(new SpaceItemDecoration(UnitsUtils.dp2px(this, 10)));
        mAddressRv.setAdapter(mAddressAdapter);
        //设置上下拉刷新监听
        mPresenter.queryAddress(true);
        mAddressSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshAddress();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadAddress();
            }
        });
        //监听地址更新事件
        mAddressEventDisposable = RxBus.getDefault().toFlowable(AddressEvent.class)
                .filter(addressEvent -> !isFinishing())
                .subscribe(addressEvent ->
                        mPresenter.refreshAddress()
                );
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops later AddressEvents from reaching the presenter
        // after the screen is gone.
        if (mAddressEventDisposable != null && !mAddressEventDisposable.isDisposed()) {
            mAddressEventDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.add_btn_right, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn_right://跳转添加地址页面
                // Opens the form with no extras, so "param1" defaults to 0 and it starts in add
                // mode.
                startActivity(new Intent(getApplicationContext(), AddActivity.class));
                break;
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAddressData(List<AddressBean> addressBeanList) {
        // A null page is ignored and the current rows stay shown; otherwise replaceData swaps out
        // all the rows.
        if (addressBeanList == null) {
            return;
        }
        mAddressAdapter.replaceData(addressBeanList);
    }

    @Override
    public void addAddressData(List<AddressBean> addressBeanList) {
        if (addressBeanList == null) {
            return;
        }
        // Appends the next page after the rows already shown; null is ignored.
        mAddressAdapter.addData(addressBeanList);
    }

    @Override
    public void uiComplete() {
        // Both states are checked, so this is harmless to call after a refresh, after a load-more,
        // or when neither animation is running.
        if (mAddressSrl.isRefreshing()) {
            mAddressSrl.finishRefresh();
        }
        if (mAddressSrl.isLoading()) {
            mAddressSrl.finishLoadMore();
        }
    }

    @Override
    public void setLoadMoreUi(boolean enable) {
        // Lets the presenter turn load-more off, and on again, depending on the page it received.
        mAddressSrl.setEnableLoadMore(enable);
    }

    @Override
    public void removeItem(int pos) {
        mAddressAdapter.remove(pos);
    }



    /**
     * Here closeActivity closes nothing; when the presenter calls it, the list is reloaded
     * instead.
     */
    @Override
    public void closeActivity() {
        //刷新地址列表
        mPresenter.refreshAddress();
    }

    @Override
    public void initAddressPicker() {

    }
}
