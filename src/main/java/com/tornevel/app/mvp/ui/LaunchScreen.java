/*
 * Shows a splash layout, then after a two-second delay opens the main screen and closes itself.
 * The handler that schedules this is cleared in onDestroy, so the delayed start does not fire
 * after the activity is gone. Static helpers turn a permission-request result into a readable
 * description of the first denied permission, and show a dialog that can't be dismissed until
 * confirmed, whose button finishes the given activity and opens system settings.
 */
package com.tornevel.app.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.tornevel.app.R;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.utils.StringUtil;

public class LaunchScreen extends Activity {
    /**
     * Parallel to permissionDesc: the permission at index i here is described by
     * permissionDesc[i], so both arrays must keep the same order and length.
     */
    static String[] requestPermissions = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static String[] permissionDesc = {"网络连接", "SD读写权限"};
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launchscreen);
        enterHomePage();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // The null token removes every pending callback and message, including the delayed
            // navigation posted by enterHomePage.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 权限访问异常时候的 描述
     */
    public static String getPermissionResultDenyState(String[] permissions, int[] grantResults) {

        // Finds the first permission whose grant result is not PERMISSION_GRANTED; grantResults is
        // read in step with permissions, so it must be at least as long. For example, permissions
        // {INTERNET, WRITE_EXTERNAL_STORAGE} with results {GRANTED, DENIED} yields
        // permissionDesc[1].
        String denyPermission = null;
        int index = 0;
        for (String permission : permissions) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                denyPermission = permission;
                break;
            }
            index++;
        }

        // Nothing denied means there is no description to give, so null is returned.
        if (StringUtil.isEmpty(denyPermission)) {
            return null;
        }


        String desc = null;
        index = 0;
        // Matching ignores case; a denied permission absent from requestPermissions leaves desc
        // null.
        for (String permission : requestPermissions) {
            if (permission.equalsIgnoreCase(denyPermission)) {
                desc = permissionDesc[index];
                break;
            }
            index++;
        }
        return desc;
    }

    /**
     * 显示必要权限未通过的友好描述
     */
    public static void showPermisionExitDialog(final Activity context, String desc) {

        // Nothing is shown for a null or finishing activity.
        if (null == context || context.isFinishing()) {
            return;
        }

        // Passing no cancel listener makes the dialog non-cancelable, so the confirm button is the
        // only way out; it finishes the activity before opening settings.
        buildBaseDialog(context, null, "你已经禁止了" + desc + "权限，这将导致应用无法正常使用，可到设置－应用权限管理打开权限", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }, null);
    }

    /**
     * 创建一个对话框
     */
    public static void buildBaseDialog(Context context, String title, String desc, DialogInterface.OnClickListener confirmListener, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(desc);
        builder.setPositiveButton("确认", confirmListener);
        // With no cancel listener the dialog cannot be cancelled by back press or outside touch;
        // otherwise cancellation goes to the listener. A null title shows no title.
        if (null == cancelListener) {
            builder.setCancelable(false);
        } else {
            builder.setOnCancelListener(cancelListener);
        }
        builder.show();
    }



    public void enterHomePage() {
        // Set on ShopApp before the delay starts, so it is already true while the splash is
        // visible.
        ShopApp.didEnterApp = true;
        final Integer enterHomePageDelay = 2000;
        // Kept in a field so onDestroy can cancel the pending navigation; created on the thread
        // that calls this, the main thread when reached from onCreate.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(LaunchScreen.this, MainActivity.class));
                // Finishing after the start removes the splash from the back stack.
                finish();
            }
        }, enterHomePageDelay);
    }
}
