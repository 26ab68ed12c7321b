/*
 * Drives the user's profile page. It shows name, phone and avatar from the locally stored user
 * info, and fills the collection and study-record counts from the presenter's mine-data result. It
 * also shows the number of saved download records from the local download database. Data reloads
 * on pull-to-refresh, on each resume while visible, and whenever the fragment is shown again after
 * being hidden. Taps start an activity, open a web page through JudgeUtils, post a tab-switch
 * event on RxBus, or open the logout dialog. The presenter and data manager it relies on are
 * filled in by initInject.
 */
package com.tornevel.app.mvp.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceBean;
import com.tornevel.app.core.bean.user.SchoolBean;
import com.tornevel.app.event.MainTurnEvent;
import com.tornevel.app.mvp.contract.MineContract;
import com.tornevel.app.mvp.presenter.MinePresenter;
import com.tornevel.app.mvp.ui.course.OfflineDownloadActivity;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.mine.AddressActivity;
import com.tornevel.app.mvp.ui.mine.PersonalActivity;
import com.tornevel.app.mvp.ui.mine.SettingActivity;
import com.tornevel.app.polyv.bean.PolyvDownloadInfo;
import com.tornevel.app.polyv.database.PolyvDownloadSQLiteHelper;
import com.tornevel.app.utils.GlideImageUtil;
import com.tornevel.app.utils.JudgeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.LinkedList;
import java.util.List;

public class NormalMineFragment extends BaseMVPFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.mine_btn_msg)
    TextView mMineBtnCard;
    @BindView(R.id.mine_iv_thumb)
    ImageView mMineIvThumb;
    @BindView(R.id.mine_tv_name)
    TextView mMineTvName;
    @BindView(R.id.mine_tv_tel)
    TextView mMineTvTel;
    @BindView(R.id.mine_btn_payment)
    TextView mMineBtnPayment;
    @BindView(R.id.mine_btn_receiver)
    TextView mMineBtnReceiver;
    @BindView(R.id.mine_btn_send)
    TextView mMineBtnSend;
    @BindView(R.id.mine_btn_course)
    TextView mMineBtnCourse;
    @BindView(R.id.mine_btn_test)
    TextView mMineBtnTest;
    @BindView(R.id.mine_btn_coupon)
    TextView mMineBtnCoupon;
    @BindView(R.id.mine_btn_history)
    TextView mMineBtnHistory;
    @BindView(R.id.mine_btn_collect)
    TextView mMineBtnCollect;
    @BindView(R.id.mine_btn_address)
    TextView mMineBtnAddress;
    @BindView(R.id.mine_btn_setting)
    TextView mMineBtnSetting;
    @BindView(R.id.mine_btn_all_order)
    RelativeLayout mMineBtnAllOrder;
    @BindView(R.id.mine_refresh)
    SmartRefreshLayout mMineRefresh;
    /**
     * Set only by getMineDataSuccess, from the collection and study-record counts of the
     * presenter's result.
     */
    @BindView(R.id.tvColletionAmount)
    TextView tvColletionAmount;
    @BindView(R.id.tvStudyTime)
    TextView tvStudyTime;
    /**
     * Set in getData from the number of records in the local download database, not from the
     * server.
     */
    @BindView(R.id.tv_offline_download_num)
    TextView tvOfflineDownloadNum;

    /**
     * Returns a new fragment with no arguments bundle; all its data is loaded after the views are
     * bound.
     */
    public static NormalMineFragment getInstance() {
        return new NormalMineFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initEventAndData() {
        // The listener hides the refresh indicator after a fixed 1000 ms delay whether or not the
        // requests started by getData have finished, so the spinner never waits on the network.
        mMineRefresh.setOnRefreshListener(refreshLayout -> {
            mMineRefresh.finishRefresh(1000);
            getData();
        });
        initUserData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The mine-data request answers through getMineDataSuccess, which fills the two count
        // views.
        mPresenter.getUser();
        // Reads the static subject id of StudyHomeFragment at call time, so the counts follow
        // whatever subject that field holds when the reload runs.
        mPresenter.getMineData(StudyHomeFragment.mSubjectId);

        // 获取视频下载列表
        LinkedList<PolyvDownloadInfo> polyvDownloadInfos = PolyvDownloadSQLiteHelper.getInstance(_mActivity).getAll();
        // The int is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        tvOfflineDownloadNum.setText(polyvDownloadInfos.size() + "");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile text is re-read on every resume. The network reload is skipped for a hidden
        // fragment; that case is covered by onHiddenChanged once the fragment is shown.
        initUserData();
        if (!isHidden()) {
            getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible; becoming hidden triggers nothing.
        if (!hidden) {
            getData();
        }
    }

    @OnClick({R.id.mine_btn_coupon, R.id.mine_btn_address, R.id.mine_btn_collect, R.id.mine_btn_payment,
            R.id.mine_btn_send, R.id.mine_btn_receiver, R.id.mine_btn_test, R.id.mine_btn_history,
            R.id.mine_btn_course, R.id.mine_btn_msg, R.id.mine_btn_all_order,R.id.layout_my_collection,
            R.id.mine_btn_setting,R.id.ll_offline_download,R.id.ll_course_recording,
            R.id.mine_btn_edit, R.id.mine_btn_protocol, R.id.mine_btn_login_out})
    public void onViewClicked(View view) {
        // Every id in the annotation above has its own case. Web cases pass a page address and,
        // for some, a page title as a third argument.
        switch (view.getId()) {
            case R.id.mine_btn_address: //  地址列表
                startActivity(new Intent(getActivity().getApplicationContext(), AddressActivity.class));
                break;
            case R.id.mine_btn_coupon: //  优惠券
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userCoupon");
                break;
            case R.id.mine_btn_course: //  我的课程
                // No screen is opened here; a MainTurnEvent carrying the action_normal_nav2
                // navigation id is posted on the default RxBus.
                RxBus.getDefault().post(new MainTurnEvent(R.id.action_normal_nav2));
                break;
            case R.id.mine_btn_history: //  学习历程
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userTable");
                break;
            case R.id.mine_btn_payment: //  待付款
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userOrderNP");
                break;
            case R.id.mine_btn_send: //  已付款
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userOrderNS");
                break;
            case R.id.mine_btn_receiver: //  完成订单
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userOrderNR");
                break;
            case R.id.mine_btn_test: //  题库记录
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userPapers");
                break;
            case R.id.mine_btn_msg: //  消息
                JudgeUtils.judgeToWeb(_mActivity, "https://web.example/learningAppWap/#/myNews", "消息");
                break;
            case R.id.mine_btn_all_order: //  所有订单
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userOrderA");
                break;
            case R.id.mine_btn_collect: //  收藏
                JudgeUtils.judgeToWeb(_mActivity, "http://app.example/user/userFav");
                break;
            case R.id.mine_btn_edit: //  编辑资料
                startActivity(new Intent(mContext, PersonalActivity.class));
                break;
            case R.id.mine_btn_protocol: //  报名凭证
                JudgeUtils.judgeToWeb(_mActivity, "https://web.example/learningAppWap/#/moreInfo", "报名凭证");
                break;
            case R.id.mine_btn_login_out: //  注销
                loginOut();
                break;
            case R.id.mine_btn_setting: //  设置
                startActivity(new Intent(getActivity().getApplicationContext(), SettingActivity.class));

                break;
            case R.id.layout_my_collection: //  我的收藏
                JudgeUtils.judgeToWeb(_mActivity, "https://web.example/learningAppWap/#/MyCollect", "我的收藏");
                break;
            case R.id.ll_offline_download: // 离线下载
                startActivity(new Intent(mContext,OfflineDownloadActivity.class));
                break;
            case R.id.ll_course_recording: // 听课记录
                JudgeUtils.judgeToWeb(_mActivity, "https://web.example/learningAppWap/#/CourseRecord","听课记录");
                break;
        }
    }

    private void loginOut() {
        // The dialog is built without title arguments, with only a message. Cancel does nothing,
        // so dismissing it leaves the user logged in.
        ChooseDialogFragment.getInstance(null, null)
                .setMessage("是否退出登录？")
                .setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                    @Override
                    public void confirm() {
                        // Removes this device's push alias (sequence number 0) before the user
                        // data is cleared, so pushes aimed at the old account stop arriving here.
                        JPushInterface.deleteAlias(mContext,0);
                        ShopApp.getAppComponent().getDataManager().clearUserData();
                        // CLEAR_TASK, which only takes effect together with NEW_TASK, removes the
                        // existing activities so Back cannot return to pages of the logged-out
                        // user.
                        startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }

                    @Override
                    public void cancel() {
                    }
                })
                .show(getFragmentManager(), "out_dialog");
    }

    @Override
    protected void initInject() {
        // Fills mPresenter and mDataManager through the fragment component; getData and
        // initUserData both depend on them.
        getFragmentComponent().inject(this);
    }

    @Override
    public void initUserData() {
        // Values are read by key from the data manager's stored user info, so this needs no
        // network call and shows whatever was last saved.
        String avatar = mDataManager.getUserInfo("avatar");
        GlideImageUtil.loadRoundImage(mContext, mMineIvThumb, avatar, 30, 1, 30, 30);
        mMineTvName.setText(mDataManager.getUserInfo("nickName"));
        mMineTvTel.setText(mDataManager.getUserInfo("mobile"));
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public void loadImage(String fileUrl) {

    }

    @Override
    public void getMineDataSuccess(MineDataBean mineDataBean) {
        // Only the collection and study-record counts are used from the response.
        MineDataBean.ResponseBean response = mineDataBean.getData();
        tvColletionAmount.setText(response.getCollectionNum() + "");
        tvStudyTime.setText(response.getStudyRecordNum() + "");
    }

    @Override
    public void setProvince(List<ProvinceBean> province) {

    }

    @Override
    public void setSchool(List<SchoolBean> schools) {

    }
}
