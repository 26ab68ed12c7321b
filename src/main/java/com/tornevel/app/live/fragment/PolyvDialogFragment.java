/*
 * Shows a one-button alert dialog with a fixed title and a message supplied by the caller, and
 * keeps that message when the fragment is recreated. Callers use the three-argument show, which
 * stores the message before the dialog is built. onSaveInstanceState writes the message to the
 * bundle, and onCreateDialog reads it back only while the field is still null.
 */
package com.tornevel.app.live.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.tornevel.app.R;

public class PolyvDialogFragment extends DialogFragment {
    public String message;


    public void show(FragmentManager manager, String tag , String message) {
        this.message = message;
        show(manager,tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the field starts out null, so the saved copy is used; a message already
        // set by show takes precedence.
        if (savedInstanceState != null && message == null) {
            message = savedInstanceState.getString("message");
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                                            .setTitle("温馨提示")
                                            .setMessage(message)
                                            .setPositiveButton("知道了", null)
                                            .create();
        // getButton only returns the button once the dialog has been shown, so the colour is set
        // when the dialog is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button has no click listener, so it only dismisses the dialog.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.center_view_color_blue));
            }
        });
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateDialog reads.
        outState.putString("message", message);
    }


}
