/*
 * Checks and requests the runtime permissions an operation needs, and calls back once all of them
 * are granted. applyPermission remembers the activity and collects the permissions not yet
 * granted. It then either calls back at once or asks the user, with the operation's number as the
 * request code. The activity later passes that code to operationHasPermission, which checks again
 * against the remembered activity. The callback must be set before applyPermission, or the
 * immediate case goes unheard.
 */
package com.tornevel.app.polyv.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频功能的权限申请：申请某个操作所需的权限，全部已授予时回调
 * <p>
 * The request code of each operation is its number, so the activity's onRequestPermissionsResult
 * and onActivityResult can hand it back to operationHasPermission.
 */
public class PolyvPermission {

    /**
     * 需要权限的操作
     */
    public enum OperationType {
        /**
         * 下载，需要读写存储
         */
        download(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        private final int num;
        private final String[] permissions;

        OperationType(int num, String... permissions) {
            this.num = num;
            this.permissions = permissions;
        }

        public int getNum() {
            return num;
        }

        /**
         * 没有对应的操作时返回 null
         */
        public static OperationType getOperationType(int num) {
            for (OperationType type : values()) {
                // Linear search over the constants; since download is the only one, only 1
                // matches.
                if (type.num == num) return type;
            }
            return null;
        }
    }

    /**
     * 操作所需的权限都已授予时回调
     */
    public interface ResponseCallback {
        void callback(@NonNull OperationType type);
    }

    /**
     * Set by applyPermission for the later check, and held until the next call replaces it.
     */
    private Activity activity;
    private ResponseCallback responseCallback;

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * 权限都已授予时直接回调，否则向用户申请缺少的权限，结果在 activity 的 onRequestPermissionsResult 中
     */
    public void applyPermission(Activity activity, OperationType type) {
        this.activity = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : type.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is requested when everything is granted, so the system dialog never opens with
        // an empty list.
        if (missing.isEmpty()) {
            if (responseCallback != null) responseCallback.callback(type);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), type.getNum());
        }
    }

    /**
     * requestCode 对应的操作所需的权限是否都已授予；applyPermission 之前或没有该操作时为 false
     */
    public boolean operationHasPermission(int requestCode) {
        OperationType type = OperationType.getOperationType(requestCode);
        // Checking the current grant state, rather than result arrays, also works when the user
        // grants the permission in settings and comes back through onActivityResult.
        if (type == null || activity == null) return false;
        for (String permission : type.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
