/*
 * Displays a PDF file whose path comes from the "param1" intent extra, loading it only after the
 * write-external-storage permission is granted. Tapping the view toggles full-screen mode, with
 * mStatus tracking the current state.
 */
package com.tornevel.app.mvp.ui;

import android.Manifest;
import android.view.WindowManager;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.tornevel.app.R;
import com.tornevel.app.base.activity.AbstractSimpleActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class PDFActivity extends AbstractSimpleActivity {
    @BindView(R.id.pdfView)
    PDFView mPdfView;
    /**
     * True while the full-screen flag is set; starts false, matching a window with the status bar
     * shown.
     */
    private boolean mStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initEventAndData() {
        mPdfView.setOnClickListener(v -> {
            //切换状态栏
            if (!mStatus) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mStatus = !mStatus;
        });
        RxPermissions rxPermissions = new RxPermissions(this);
        // If the permission is denied, nothing is loaded and the view stays empty.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        loadPDF();
                    }
                });
    }

    private void loadPDF() {
        // The intent must carry the file path under param1. The document opens at page 0, scrolls
        // vertically, has swipe disabled and allows double-tap zoom.
        mPdfView.fromFile(new File(getIntent().getStringExtra("param1")))
                .defaultPage(0)
                .enableDoubletap(true)
                .swipeHorizontal(false)
                .onPageChange((page, pageCount) -> {
                })
                .enableSwipe(false)
                .load();
    }
}
