/*
 * Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2), which no registry
 * serves: sends the platform's permission request and passes on the user's answer. Public with a
 * no-argument constructor so the fragment manager can re-create it.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.SingleSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<SingleSubject<Boolean>> mPending = new SparseArray<>();
    private int mNextRequestCode = 42;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        SingleSubject<Boolean> subject = SingleSubject.create();
        // Request codes must fit in the lower 16 bits.
        int requestCode = mNextRequestCode++ & 0xff;
        mPending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject.toObservable();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        SingleSubject<Boolean> subject = mPending.get(requestCode);
        if (subject == null) {
            return;
        }
        mPending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onSuccess(granted);
    }
}
