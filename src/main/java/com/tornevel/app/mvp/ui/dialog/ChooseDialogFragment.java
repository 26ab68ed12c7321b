package com.tornevel.app.mvp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tornevel.app.R;

/**
 * 选择对话框：一条提示信息，取消、确定两个按钮；setSingleBtn 后只剩确定。
 * The setters return this, so a caller chains them and ends with show(FragmentManager, tag).
 * Either button dismisses the dialog before the listener, if one was set, is told.
 */
public class ChooseDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Set by setMessage. When null, the message given to getInstance is shown.
     */
    private String mMessage;
    private boolean mSingleBtn;
    private ChooseClickListener mChooseListener;

    /**
     * @param title   the title; null shows the default "提示"
     * @param message the message; setMessage replaces it
     */
    public static ChooseDialogFragment getInstance(String title, String message) {
        ChooseDialogFragment fragment = new ChooseDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public ChooseDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * Only the confirm button is shown. Back and taps outside do not close the dialog, so confirm
     * is the only way out.
     */
    public ChooseDialogFragment setSingleBtn() {
        mSingleBtn = true;
        setCancelable(false);
        return this;
    }

    public ChooseDialogFragment setChooseListener(ChooseClickListener chooseListener) {
        mChooseListener = chooseListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_choose, container, false);
        Bundle args = getArguments();
        String title = args == null ? null : args.getString(ARG_TITLE);
        String message = mMessage != null ? mMessage : (args == null ? null : args.getString(ARG_MESSAGE));

        TextView tvTitle = view.findViewById(R.id.dialog_choose_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvMessage = view.findViewById(R.id.dialog_choose_message);
        tvMessage.setText(message);

        TextView btnCancel = view.findViewById(R.id.dialog_choose_btn_cancel);
        View divider = view.findViewById(R.id.dialog_choose_btn_divider);
        if (mSingleBtn) {
            btnCancel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (mChooseListener != null) {
                mChooseListener.cancel();
            }
        });
        view.findViewById(R.id.dialog_choose_btn_confirm).setOnClickListener(v -> {
            dismiss();
            if (mChooseListener != null) {
                mChooseListener.confirm();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The rounded card is the visible background; the dialog takes 80% of the screen width.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Back or a tap outside counts as cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mChooseListener != null) {
            mChooseListener.cancel();
        }
    }

    public interface ChooseClickListener {
        void confirm();

        void cancel();
    }
}
