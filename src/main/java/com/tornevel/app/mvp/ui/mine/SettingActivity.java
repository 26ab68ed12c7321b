/*
 * Settings screen. It shows the app version and the combined size of four storage areas. Each row
 * click goes to profile editing, addresses, cache clearing, logout, an update page, the user
 * agreement or a version check. Logout and cache clearing each ask for confirmation in a
 * ChooseDialogFragment first. versionUpdate, the contract callback that carries a download URL,
 * requests storage-write permission, confirms with a dialog, and then starts a download with a
 * horizontal progress dialog.
 */
package com.tornevel.app.mvp.ui.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tornevel.app.R;
import com.tornevel.app.app.Constants;
import com.tornevel.app.app.HtmlParams;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.core.version.VersionUpdateConfig;
import com.tornevel.app.mvp.contract.SettingContract;
import com.tornevel.app.mvp.presenter.SettingPresenter;
import com.tornevel.app.mvp.ui.dialog.ChooseDialogFragment;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.utils.DataCleanManager;
import com.tornevel.app.utils.JudgeUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * <p>描述：设置界面</p>
 */
public class SettingActivity extends BaseMVPActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.setting_btn_edit)
    TextView mSettingBtnEdit;
    @BindView(R.id.setting_btn_clear)
    TextView mSettingBtnClear;
    /**
     * Despite its name, this field is bound to the logout row.
     */
    @BindView(R.id.setting_btn_out)
    TextView mLoginBtnLogin;
    @BindView(R.id.setting_btn_update)
    TextView mSettingBtnUpdate;
    @BindView(R.id.setting_btn_agreement)
    TextView mSettingBtnAgreement;
    @BindView(R.id.setting_btn_versionName)
    TextView mSettingBtnVersionName;
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar, mAllToolbarTitle, "设置");

        // The size label is computed once at start-up and again after a cache clear.
        getCacheSize();
        showVersionName();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void versionUpdate(String downloadUrl) {
        // If permission is denied, only an error message is shown and no update dialog opens.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ChooseDialogFragment.getInstance(null, null)
                                .setMessage("是否要更新到最新版本")
                                .setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                                    @Override
                                    public void confirm() {
                                        // The captured downloadUrl is passed on only after the
                                        // user confirms.
                                        update(downloadUrl);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                })
                                .show(getSupportFragmentManager(), "version_dialog");
                    } else {
                        showErrorMsg("请打开读写权限");
                    }
                });
    }

    @Override
    public void showDialog(String message) {
        showTip(message);
    }

    /**
     * setting_btn_address has no bound field but is still handled here.
     */
    @OnClick({R.id.iv_back, R.id.setting_btn_edit, R.id.setting_btn_clear,
            R.id.setting_btn_out, R.id.setting_btn_update, R.id.setting_btn_agreement, R.id.setting_btn_versionName,
            R.id.setting_btn_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.setting_btn_edit:
                startActivity(new Intent(getApplicationContext(), PersonalActivity.class));
                break;
            case R.id.setting_btn_address:
                startActivity(new Intent(getApplicationContext(), AddressActivity.class));
                break;
            case R.id.setting_btn_clear:
                clearCache();
                break;
            case R.id.setting_btn_out:
                ChooseDialogFragment.getInstance(null, null)
                        .setMessage("是否退出登录？")
                        .setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                            @Override
                            public void confirm() {
                                // 清空极光别名
                                JPushInterface.deleteAlias(SettingActivity.this, 0);
                                // Stored user data is cleared before the login screen starts.
                                ShopApp.getAppComponent().getDataManager().clearUserData();
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity in the task, so Back cannot return to logged-in
                                // screens.
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show(getSupportFragmentManager(), "out_dialog");
                break;
            case R.id.setting_btn_update:
                startActivity(new Intent(getApplicationContext(), UpdateActivity.class));
                break;
            case R.id.setting_btn_agreement:
                JudgeUtils.judgeToWeb(this, "http://app.example/user/userProtocol");
                break;
            case R.id.setting_btn_versionName:
                // Tapping the version row asks the presenter to check for updates; a result with a
                // URL arrives through versionUpdate.
                mPresenter.checkVersion();
                break;
            default:
                break;
        }
    }

    /**
     * 显示版本号
     */
    private void showVersionName() {
        String version = HtmlParams.getAppVersionName(this);
        // The version name is shown after a "current version v" prefix.
        mSettingBtnVersionName.setText(String.format("当前版本号 v" + version));
    }

    /**
     * 获取缓存
     */
    private void getCacheSize() {
        try {
            // Four sizes are added before formatting: the photo dir, the webview dir, the app
            // cache dir and the files dir. For example, sizes a, b, c and d give one label for
            // a+b+c+d.
            long photoPath = DataCleanManager.getFolderSize(new File(Constants.PHOTO_DIR));
            long webviewPath = DataCleanManager.getFolderSize(new File(Constants.WEBVIEW_DIR));
            long cachePath = DataCleanManager.getFolderSize(getCacheDir());
            long dataPath = DataCleanManager.getFolderSize(getFilesDir());
            String cache_size = DataCleanManager.getFormatSize(photoPath + webviewPath + cachePath + dataPath);
            mSettingBtnClear.setText(String.format(getString(R.string.clear_cache), cache_size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清理缓存
     */
    private void clearCache() {
        // The progress dialog is created up front but shown only if the user confirms.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("缓存清理中");
        ChooseDialogFragment.getInstance(null, null)
                .setMessage("是否需要清理缓存？")
                .setChooseListener(new ChooseDialogFragment.ChooseClickListener() {
                    @Override
                    public void confirm() {
                        dialog.show();
                        // These clean the same four areas that getCacheSize measures, so the
                        // re-measured size reflects the result.
                        DataCleanManager.cleanCustomCache(Constants.PHOTO_DIR);
                        DataCleanManager.cleanCustomCache(Constants.WEBVIEW_DIR);
                        DataCleanManager.cleanFiles(SettingActivity.this);
                        DataCleanManager.cleanInternalCache(SettingActivity.this);
                        // After a fixed 2000 ms wait, the size is re-measured, a "done" toast is
                        // shown and the dialog is closed. The wait is the same however long the
                        // cleaning took.
                        new Handler().postDelayed(() -> {
                            getCacheSize();
                            Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }, 2000);
                    }

                    @Override
                    public void cancel() {

                    }
                })
                .show(getSupportFragmentManager(), "cache_log");
    }

    /**
     * 开始下载
     */
    private void update(String url) {
        // 创建对话框
        ProgressDialog pd = new ProgressDialog(this);
        // The user can dismiss the progress dialog while the download continues to be driven by
        // the config below.
        pd.setCancelable(true);
        // 设置水平进度条
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("版本升级");
        pd.setMessage("正在下载安装包，请稍后");
        // The two placeholders display the current and maximum progress values with kb units.
        pd.setProgressNumberFormat("%1d kb/%2d kb");
        pd.show();
        // 传入上下文
        VersionUpdateConfig.getInstance().setContext(this)
                // 下载的URL地址
                .setDownLoadUrl(url)
                // 下载通知栏的通知标题
                .setNotificationTitle("新版本下载中")
                // 下载文件保存的路径
                .setFileSavePath(Constants.DOWNLOAD_DIR)
                // 进度对话框
                .setDialogProgressbar(pd)
                // 开始下载
                .startDownLoad();
    }

}
