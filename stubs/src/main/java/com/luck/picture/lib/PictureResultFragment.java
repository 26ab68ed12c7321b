/*
 * Stand-in for PictureSelector's result plumbing (com.luck.picture.lib), which no registry serves:
 * a headless fragment that starts the chooser and passes its result Intent (null when cancelled)
 * back. Public with a no-argument constructor so the fragment manager can re-create it.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

public class PictureResultFragment extends Fragment {

    private static final String TAG = "PictureResultFragment";
    private static final int REQUEST = 0x188;

    interface Callback {
        void onResult(Intent dataOrNull);
    }

    private Callback mCallback;

    static void start(Activity activity, Intent intent, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        PictureResultFragment fragment = (PictureResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PictureResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.mCallback = callback;
        fragment.startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST || mCallback == null) {
            return;
        }
        Callback callback = mCallback;
        mCallback = null;
        callback.onResult(resultCode == Activity.RESULT_OK ? data : null);
    }
}
