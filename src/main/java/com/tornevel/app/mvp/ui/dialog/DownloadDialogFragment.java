package com.tornevel.app.mvp.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornevel.app.R;

/**
 * 下载进度框。One instance is kept by its caller and shown for each download:
 * setMessage(...).show(...), then setMaxMsg with the total length in bytes, setProgress with the
 * percentage (0-100), and dismiss when the download ends. The message may hold "%1$s", which
 * setMaxMsg fills with the readable total size. The dialog cannot be cancelled by the user.
 * <p>
 * The download callbacks may arrive before the view exists, so the values are kept in fields and
 * applied again when the view is created.
 */
public class DownloadDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    private String mMessage;
    /**
     * Readable total size, or null until setMaxMsg.
     */
    private String mMaxMsg;
    private int mProgress;

    private TextView mTvMessage;
    private ProgressBar mProgressBar;
    private TextView mTvPercent;

    /**
     * @param title   the title; null shows the default
     * @param message the message; setMessage replaces it
     */
    public static DownloadDialogFragment getInstance(String title, String message) {
        DownloadDialogFragment fragment = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    public DownloadDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * @param length total length of the file in bytes
     */
    public void setMaxMsg(int length) {
        mMaxMsg = formatSize(length);
        showMessage();
    }

    /**
     * @param progress percentage downloaded, 0-100
     */
    public void setProgress(int progress) {
        mProgress = progress;
        showProgress();
    }

    /**
     * Each show starts a new download, so the previous size and progress are cleared. A dialog
     * that is still showing is left as it is.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        mMaxMsg = null;
        mProgress = 0;
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        Bundle args = getArguments();
        String title = args == null ? null : args.getString(ARG_TITLE);
        if (mMessage == null && args != null) {
            mMessage = args.getString(ARG_MESSAGE);
        }
        TextView tvTitle = view.findViewById(R.id.dialog_download_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        mTvMessage = view.findViewById(R.id.dialog_download_message);
        mProgressBar = view.findViewById(R.id.dialog_download_progress);
        mTvPercent = view.findViewById(R.id.dialog_download_percent);
        showMessage();
        showProgress();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        mTvMessage = null;
        mProgressBar = null;
        mTvPercent = null;
        super.onDestroyView();
    }

    /**
     * Until the size is known a "%1$s" in the message shows as "--".
     */
    private void showMessage() {
        if (mTvMessage == null || mMessage == null) {
            return;
        }
        mTvMessage.setText(String.format(mMessage, mMaxMsg == null ? "--" : mMaxMsg));
    }

    private void showProgress() {
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(mProgress);
        mTvPercent.setText(mProgress + "%");
    }

    private String formatSize(int length) {
        if (getContext() == null) {
            return String.valueOf(length);
        }
        return Formatter.formatFileSize(getContext(), length);
    }
}
