/*
 * Declares a deprecated profile-screen fragment driven by a MinePresenter: annotation bindings
 * attach a refresh layout, an avatar image and name and phone text views, and seven ids are routed
 * to one click handler. The MineContract.View callbacks and initEventAndData have empty bodies, so
 * nothing the presenter delivers reaches these views.
 */
package com.tornevel.app.mvp.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceBean;
import com.tornevel.app.core.bean.user.SchoolBean;
import com.tornevel.app.mvp.contract.MineContract;
import com.tornevel.app.mvp.presenter.MinePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@Deprecated
public class VipMineFragment extends BaseMVPFragment<MinePresenter> implements MineContract.View {

    @BindView(R.id.mine_refresh)
    SmartRefreshLayout mMineRefresh;
    @BindView(R.id.vip_mine_iv_thumb)
    ImageView          mVipMineIvThumb;
    @BindView(R.id.vip_mine_tv_name)
    TextView           mVipMineTvName;
    @BindView(R.id.vip_mine_tv_tel)
    TextView           mVipMineTvTel;

    /**
     * Returns a new instance on each call, with no arguments bundle attached.
     */
    public static VipMineFragment getInstance() {
        return new VipMineFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vip_mine;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void initUserData() {

    }

    @Override
    public void closeActivity() {

    }

    @Override
    public void loadImage(String url) {

    }

    @Override
    public void getMineDataSuccess(MineDataBean mineDataBean) {

    }

    @Override
    public void setProvince(List<ProvinceBean> provinces) {

    }

    @Override
    public void setSchool(List<SchoolBean> schools) {

    }

    /**
     * Runs the fragment component's injection, which fills mPresenter and mDataManager through
     * VipMineFragment_MembersInjector.
     */
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Any of the seven ids passes its own view in, but the switch has only a default branch, so
     * every click falls through with no effect.
     */
    @OnClick({
            R.id.vip_mine_iv_setting,
            R.id.vip_mine_iv_message,
            R.id.vip_mine_tv_usercenter,
            R.id.vip_mine_tv_orderlist,
            R.id.vip_mine_tv_exam_history,
            R.id.vip_mine_tv_buy_record,
            R.id.vip_mine_tv_favorite,
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            default:
                break;
        }

    }
}
