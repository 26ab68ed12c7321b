/*
 * Dagger module for fragment-scoped components that supplies the host Activity of whichever
 * fragment it was built with. That is either a support Fragment or a platform DialogFragment, each
 * set by its own constructor.
 */
package com.tornevel.app.dagger.module;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.tornevel.app.dagger.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {

    private Fragment fragment;

    private DialogFragment dialogFragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentModule(DialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        // Each instance sets only one field, so a null support fragment means the DialogFragment
        // constructor was used. getActivity() returns null while the fragment is detached.
        if(fragment==null) {
            return dialogFragment.getActivity();
        }
        return fragment.getActivity();

    }
}
