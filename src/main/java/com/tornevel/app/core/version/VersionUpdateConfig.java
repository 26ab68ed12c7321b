/*
 * Downloads an update package and opens the system installer for it. The fluent setters stage a
 * context, URL, title, directory and optional dialog on a shared singleton; startDownLoad copies
 * them, clears the screen references and runs DownloadUtil.downloadNow on a new thread. The
 * listener turns percentages into kilobytes for the dialog and an ongoing notification; on either
 * outcome it cancels both, then installs or shows a failure toast.
 */
package com.tornevel.app.core.version;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.tornevel.app.core.http.DownloadUtil;

import java.io.File;

/**
 * 版本更新：下载安装包，同时在进度对话框和通知栏显示进度（kb），下载完成后打开安装界面。
 * <p>
 * 用法：getInstance().setContext(..).setDownLoadUrl(..).setNotificationTitle(..)
 * .setFileSavePath(..).setDialogProgressbar(..).startDownLoad()
 */
public class VersionUpdateConfig {

    private static final String CHANNEL_ID = "version_update";
    /**
     * One fixed id, so each progress update replaces the same notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 0x7f0001;
    /**
     * Every download overwrites the same file name in the save directory.
     */
    private static final String APK_NAME = "update.apk";

    private Context context;
    private String downLoadUrl;
    private String notificationTitle;
    private String fileSavePath;
    private ProgressDialog progressDialog;

    private VersionUpdateConfig() {
    }

    public static VersionUpdateConfig getInstance() {
        return VersionUpdateConfigHolder.INSTANCE;
    }

    private static class VersionUpdateConfigHolder {
        private static final VersionUpdateConfig INSTANCE = new VersionUpdateConfig();
    }

    public VersionUpdateConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public VersionUpdateConfig setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
        return this;
    }

    public VersionUpdateConfig setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    public VersionUpdateConfig setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        return this;
    }

    public VersionUpdateConfig setDialogProgressbar(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        return this;
    }

    /**
     * 开始下载。配置在这里取出，下载中再次配置不影响本次下载。
     */
    public void startDownLoad() {
        // setContext must be called first or this throws; the application context outlives the
        // screen and serves the notification, the toast and the installer.
        final Context appContext = context.getApplicationContext();
        final ProgressDialog dialog = progressDialog;
        // The screen is not kept after this call; the dialog is only touched while it shows.
        context = null;
        progressDialog = null;

        final NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 on, and without this channel the notification would not
        // show there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // Alerting once and staying ongoing keeps repeated progress updates silent and stops the
        // user swiping the entry away during the download.
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(notificationTitle)
                .setOnlyAlertOnce(true)
                .setOngoing(true);

        final String url = downLoadUrl;
        final String saveDir = fileSavePath;
        final DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
            private int maxKb;

            @Override
            public void onDownloadLength(int length) {
                // For example, 5,242,880 bytes gives maxKb 5120, and an unknown length of -1 gives
                // 0.
                maxKb = length / 1024;
                if (dialog != null) {
                    dialog.setMax(maxKb);
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Turns percent back into kilobytes: maxKb 5120 at 25 percent gives 1280; files
                // under 1024 bytes give maxKb 0, which makes the bar indeterminate.
                int kb = maxKb * progress / 100;
                if (dialog != null) {
                    dialog.setProgress(kb);
                }
                notificationManager.notify(NOTIFICATION_ID,
                        notification.setProgress(maxKb, kb, maxKb <= 0).build());
            }

            @Override
            public void onDownloadSuccess(String path) {
                // Cleans up before installing so the ongoing notification does not stay on top of
                // the installer.
                finish(notificationManager, dialog);
                installApk(appContext, new File(path));
            }

            @Override
            public void onDownloadFailed() {
                finish(notificationManager, dialog);
                Toast.makeText(appContext, "下载失败", Toast.LENGTH_SHORT).show();
            }
        };
        // A named background thread, because downloadNow blocks its caller; the listener still
        // runs on the main thread.
        new Thread(() -> DownloadUtil.getInstance().downloadNow(url, saveDir, APK_NAME, listener),
                "version-update").start();
    }

    private void finish(NotificationManager notificationManager, ProgressDialog dialog) {
        notificationManager.cancel(NOTIFICATION_ID);
        // The dialog may already be closed when the download ends, so only a showing dialog is
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 打开安装界面。Android 7.0 起通过 FileProvider（authority 为 包名.fileprovider）共享文件。
     */
    private void installApk(Context context, File apk) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because an application context, not an activity, starts the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
