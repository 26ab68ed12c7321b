/*
 * Hosts the main screen, where a bottom navigation bar switches among five tab fragments that are
 * kept in one list and shown or hidden inside a single container. initEventAndData sets up the
 * menu listeners, builds the fragment list and subscribes to RxBus MainTurnEvent so other code can
 * select a tab. It then selects the nav3 tab and either sends the user to login when no token is
 * stored or asks the presenter to check the version. Every tab except home needs a token. The
 * presenter's versionUpdate callback leads to a permission request, a confirm dialog and a
 * download, while EventBus events log the user out.
 */
package com.tornevel.app.mvp.ui.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tornevel.app.R;
import com.tornevel.app.app.Constants;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.base.fragment.AbstractSimpleFragment;
import com.tornevel.app.component.ActivityController;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.home.CateMenuBean;
import com.tornevel.app.core.version.VersionUpdateConfig;
import com.tornevel.app.event.MainTurnEvent;
import com.tornevel.app.mvp.contract.MainContract;
import com.tornevel.app.mvp.presenter.MainPresenter;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.mine.InvalidActivity;
import com.tornevel.app.utils.CommonUtils;
import com.tornevel.app.utils.LogUtil;
import com.tornevel.app.utils.LoginManger;
import com.tornevel.app.utils.SoftKeyBoardListener;
import com.tornevel.app.utils.WindowSoftModeAdjustResizeExecutor;
import com.tornevel.app.utils.eventbus.EventBusEvent;
import com.tornevel.app.utils.eventbus.EventBusUtils;
import com.tornevel.app.utils.eventbus.EventConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 */
public class MainActivity extends BaseMVPActivity<MainPresenter> implements BottomNavigationView.OnNavigationItemReselectedListener, BottomNavigationView.OnNavigationItemSelectedListener, MainContract.View {

    @BindView(R.id.main_normal_menu)
    BottomNavigationView mMainNormalMenu;
    @BindView(R.id.main_container)
    FrameLayout mMainContainer;

    private HomeWebFragment mWebHomeFragment;
    private ClockInFragment mClockInFragment;
    private StudyHomeFragment mStudyHomeFragment;
    private ExamFragmentHome mExamFragment;
    private NormalMineFragment mNormalMineFragment;

    /**
     * The visibility the bottom menu returns to when the soft keyboard hides. The keyboard
     * listener forces GONE while the keyboard is shown and restores this value afterwards.
     */
    private int menuVisibilityState = View.VISIBLE;

    public int getMenuVisibilityState() {
        return menuVisibilityState;
    }

    /**
     * Updates both the remembered state and the menu at once, so a later keyboard hide restores
     * this value rather than the old one.
     */
    public void setMenuVisibilityState(int menuVisibilityState) {
        this.menuVisibilityState = menuVisibilityState;
        this.mMainNormalMenu.setVisibility(menuVisibilityState);
    }

    /**
     * Tab fragments in fixed order: 0 home web, 1 clock-in, 2 study, 3 exam, 4 mine. The index is
     * also the fragment-manager tag used by initData and switchFragment.
     */
    private ArrayList<AbstractSimpleFragment> mFragments;
    /**
     * Index of the tab last passed to switchFragment, which onActivityResult uses to choose the
     * receiving fragment. It stays 0 until a switch happens.
     */
    private int mCurrentIndex;
    private Disposable mMainTurnDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initEventAndData() {
        // Registration lets onEventMainThread receive events, and onDestroy unregisters.
        EventBusUtils.register(this);

        //解决底部输入框被遮挡问题
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        setMenuVisibilityState(View.VISIBLE);
        CommonUtils.disableShiftMode(mMainNormalMenu);
        mMainNormalMenu.setOnNavigationItemSelectedListener(this);
        mMainNormalMenu.setOnNavigationItemReselectedListener(this);

        // Must run before any setSelectedItemId call, because selecting an item calls
        // switchFragment, which reads mFragments.
        initData();
        // Each event's id is a menu item id, so setting it runs the same selection path as a tap,
        // including the login check. Events arriving after destroy are filtered out, and the
        // subscription is disposed in onDestroy.
        mMainTurnDisposable = RxBus.getDefault().toFlowable(MainTurnEvent.class)
                .filter((mainTurnEvent) -> !isDestroyed())
                .subscribe((mainTurnEvent) -> {
                    LogUtil.e(mainTurnEvent.getId() + "");
                    mMainNormalMenu.setSelectedItemId(mainTurnEvent.getId());
                });
        // The first tab shown is nav3, which is index 2 (study), not home. Without a token, this
        // selection shows the login dialog and is refused.
        mMainNormalMenu.setSelectedItemId(R.id.action_normal_nav3);

        //监听软键盘弹出，弹出时隐藏底部菜单
        setSoftKeyBoardListener();

        // Without a token, all activities are closed and LoginActivity is started from the
        // application context, which is why FLAG_ACTIVITY_NEW_TASK is added. Otherwise the
        // presenter's version check may call back versionUpdate.
        if (TextUtils.isEmpty(mDataManager.getToken())) {

            ActivityController.getInstance().removeAllActivity();
            ShopApp.getInstance().startActivity(new Intent(ShopApp.getInstance(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } else {
            mPresenter.checkVersion();

        }
    }

    /**
     * 退出登录及登录失效事件EventBus
     *
     * @param eventBusEvent
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        // NEED_RELOGON logs out and opens LoginActivity. INVALID_USER also closes all activities
        // before opening InvalidActivity. Any other code is ignored.
        switch (eventBusEvent.getCode()) {
            case EventConfig.NEED_RELOGON:
                LoginManger.loginOut(mContext);

                // 返回到登录页面
                startNewAcitvity(LoginActivity.class);
                break;
            case EventConfig.INVALID_USER:
                LoginManger.loginOut(mContext);
                ActivityController.getInstance().removeAllActivity();
                startNewAcitvity(InvalidActivity.class);
                break;

            default:
                break;
        }

    }

    private void setSoftKeyBoardListener() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mMainNormalMenu.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Restores menuVisibilityState rather than VISIBLE, so a menu hidden through
                // setMenuVisibilityState stays hidden after typing.
                mMainNormalMenu.setVisibility(menuVisibilityState);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        // The disposable is null if initEventAndData never reached the subscription.
        if (mMainTurnDisposable != null) {
            mMainTurnDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mWebHomeFragment = HomeWebFragment.getInstance();
        mClockInFragment = ClockInFragment.getInstance();
        mStudyHomeFragment = StudyHomeFragment.getInstance();
        mExamFragment = ExamFragmentHome.getInstance();
        mNormalMineFragment = NormalMineFragment.getInstance();

        mFragments.add(mWebHomeFragment);
        mFragments.add(mClockInFragment);
        mFragments.add(mStudyHomeFragment);
        mFragments.add(mExamFragment);
        mFragments.add(mNormalMineFragment);
        // Tabs the fragment manager restored after a recreation are taken back, not added again.
        for (int i = 0; i < mFragments.size(); i++) {
            // The tag is String.valueOf(i), the same tag switchFragment uses when adding; for
            // example, the exam tab is found under "3". Reusing the restored instance makes
            // isAdded true, so switchFragment shows it instead of adding a second copy. The cast
            // assumes whatever sits under that tag is an AbstractSimpleFragment.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments.set(i, (AbstractSimpleFragment) restored);
            }
        }

    }

    /**
     * Positions past the list end are ignored and leave mCurrentIndex unchanged. Otherwise every
     * other added tab is hidden, and the target is added on its first show with its index as tag,
     * then shown. For example, going from 2 to 4 for the first time hides the added tabs 0 to 3,
     * adds tab 4 as "4" and shows it.
     */
    private void switchFragment(int position) {
        if (position >= mFragments.size()) {
            return;
        }
        mCurrentIndex = position;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment targetFg = mFragments.get(position);
        for (Fragment fg : mFragments) {
            if (fg != targetFg && fg.isAdded()) {
                ft.hide(fg);
            }
        }
        if (!targetFg.isAdded()) {
            ft.add(R.id.main_container, targetFg, String.valueOf(position));
        }
        ft.show(targetFg);
        // Does not throw if the activity state has already been saved, but then the change may be
        // missing from the saved state.
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Tapping the current tab again does nothing: no reload and no new login check.
     */
    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Returning false keeps the previous item highlighted when login is needed. Note that nav4
        // opens index 4 (mine) while nav_exam opens index 3 (exam). Unknown ids return true
        // without switching.
        switch (item.getItemId()) {
            case R.id.action_normal_home:
                switchFragment(0);
                break;
            case R.id.action_normal_nav2:
                if (TextUtils.isEmpty(mDataManager.getToken())) {
                    toLogin();
                    return false;
                }
                switchFragment(1);
                break;
            case R.id.action_normal_nav3:
                if (TextUtils.isEmpty(mDataManager.getToken())) {
                    toLogin();
                    return false;
                }
                switchFragment(2);
                break;
            case R.id.action_normal_nav4:
                if (TextUtils.isEmpty(mDataManager.getToken())) {
                    toLogin();
                    return false;
                }
                switchFragment(4);
                break;
            case R.id.action_normal_nav_exam:
                if (TextUtils.isEmpty(mDataManager.getToken())) {
                    toLogin();
                    return false;
                }
                switchFragment(3);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the tab at mCurrentIndex whatever its request code, and hidden tabs
        // never receive it.
        Fragment currentFragment = mFragments.get(mCurrentIndex);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setAdapterData(List<CateMenuBean> cateMenuBeans) {

    }

    /**
     * 版本更新返回
     *
     * @param url
     */
    @Override
    public void versionUpdate(String url) {

        // The confirm dialog appears only after WRITE_EXTERNAL_STORAGE is granted. A denial shows
        // an error and starts no download, and cancel in the dialog does nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ChooseDialogFragment.getInstance(null, null).
                                setMessage("是否要更新到最新版本").
                                setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                                    @Override
                                    public void confirm() {
                                        update(url);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }).show(getSupportFragmentManager(), "version_dialog");
                    } else
                        showErrorMsg("请打开读写权限");
                });


    }


    private void update(String url) {
        // Builds a horizontal progress dialog the user cannot dismiss, showing two integers
        // labelled kb. It is passed to VersionUpdateConfig along with the URL and
        // Constants.DOWNLOAD_DIR before the download starts.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("版本升级");
        pd.setMessage("正在下载安装包，请稍后");
        pd.setProgressNumberFormat("%1d kb/%2d kb");
        pd.show();
        VersionUpdateConfig.getInstance()
                .setContext(this)
                .setDownLoadUrl(url)
                .setNotificationTitle("新版本下载中")
                .setFileSavePath(Constants.DOWNLOAD_DIR)
                .setDialogProgressbar(pd).startDownLoad();
    }

    private void toLogin() {
        // User data is cleared before the dialog appears, so the user is logged out even if the
        // dialog is dismissed. Confirm closes all activities and opens LoginActivity.
        mDataManager.clearUserData();
        ChooseDialogFragment.getInstance(null, null).
                setMessage("请先登录账号").
                setSingleBtn().
                setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                    @Override
                    public void confirm() {
                        ActivityController.getInstance().removeAllActivity();
                        ShopApp.getInstance().startActivity(new Intent(ShopApp.getInstance(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(getSupportFragmentManager(), "login_dialog");
    }
}
