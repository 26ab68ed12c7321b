/*
 * Stand-in for the take-photo library's RxPhotos (com.utils.takephoto), which no registry serves:
 * a popup offering the given options (index 0 takes a photo with the camera, index 1 picks one
 * from the album), asks for that option's permissions, runs the platform's camera / content
 * chooser, saves the photo as a JPEG as the PhotoBean says and reports its Uri.
 */
package com.utils.takephoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;

public class RxPhotos {

    private final Context context;
    private String[] types = new String[0];
    private String[][] permissions = new String[0][];
    private PhotoBean bean;
    private TakePhotoListener listener;

    private RxPhotos(Context context) {
        this.context = context;
    }

    public static RxPhotos getInstance(Context context) {
        return new RxPhotos(context);
    }

    /** The popup's options: index 0 is the camera, index 1 the album. */
    public RxPhotos requestType(String[] types) {
        this.types = types;
        return this;
    }

    /** Permissions each option needs, row by row in the options' order. */
    public RxPhotos requestPermission(String[][] permissions) {
        this.permissions = permissions;
        return this;
    }

    public RxPhotos requestBean(PhotoBean bean) {
        this.bean = bean;
        return this;
    }

    public RxPhotos setTakePhotoResultListener(TakePhotoListener listener) {
        this.listener = listener;
        return this;
    }

    public void createPopup() {
        final Activity activity = findActivity(context);
        if (activity == null) {
            if (listener != null) {
                listener.takeFail(new PhotoResult(null), "no activity to show the popup");
            }
            return;
        }
        final boolean[] chosen = {false};
        new AlertDialog.Builder(activity)
                .setItems(types, (dialog, which) -> {
                    chosen[0] = true;
                    String[] needed = which < permissions.length ? permissions[which] : new String[0];
                    TakePhotoFragment.start(activity, which == 0, needed, bean, listener);
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> {
                    if (!chosen[0] && listener != null) {
                        listener.takeCancel();
                    }
                })
                .show();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
