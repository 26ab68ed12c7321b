/*
 * Stand-in for FileReaderView (com.fanneng.android.web.file), which no registry serves: the
 * original renders office documents through a browser engine that cannot be rebuilt here, so this
 * view only shows the name and size of the file it was given.
 */
package com.fanneng.android.web.file;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class FileReaderView extends FrameLayout {

    private final TextView mText;

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.parseColor("#333333"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the document at filePath: its name, and its size if it exists. */
    public void show(String filePath) {
        File file = new File(filePath == null ? "" : filePath);
        if (file.isFile()) {
            mText.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
        } else {
            mText.setText(file.getName() + "\n(文件不存在)");
        }
    }

    /** Releases the document shown. */
    public void stop() {
        mText.setText("");
    }
}
