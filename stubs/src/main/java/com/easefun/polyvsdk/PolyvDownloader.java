/*
 * Stand-in for the video SDK's PolyvDownloader (com.easefun.polyvsdk), which no registry serves.
 * The real downloader fetches the encrypted video files from the cloud; this one fetches nothing:
 * it keeps its video id, bitrate and listener, and a start() that passes the checks reports the
 * download as finished through the listener, on the main thread.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

public class PolyvDownloader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String vid;
    private final int bitrate;
    private IPolyvDownloaderProgressListener progressListener;
    private boolean downloading;
    private Runnable pending;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Starts the download unless it is already running. Failures (no vid, a bitrate that is not
     * downloadable, no context) are reported through onDownloadFail. There is nothing to fetch, so
     * a start that passes reports 0 of 0 bytes and then success.
     */
    public void start(Context context) {
        if (downloading) return;
        PolyvDownloaderErrorReason.ErrorType error = null;
        if (TextUtils.isEmpty(vid)) {
            error = PolyvDownloaderErrorReason.ErrorType.VID_IS_EMPTY;
        } else if (bitrate < PolyvBitRate.liuChang.getNum() || bitrate > PolyvBitRate.chaoQing.getNum()) {
            error = PolyvDownloaderErrorReason.ErrorType.BITRATE_ERROR;
        } else if (context == null) {
            error = PolyvDownloaderErrorReason.ErrorType.CONTEXT_IS_NULL;
        }
        if (error != null) {
            final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(error);
            post(() -> {
                if (progressListener != null) progressListener.onDownloadFail(reason);
            });
            return;
        }
        downloading = true;
        post(() -> {
            downloading = false;
            if (progressListener != null) {
                progressListener.onDownload(0, 0);
                progressListener.onDownloadSuccess();
            }
        });
    }

    /** Stops a download that has not reported its end yet. */
    public void stop() {
        if (pending != null) MAIN.removeCallbacks(pending);
        pending = null;
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    private void post(Runnable runnable) {
        pending = () -> {
            pending = null;
            runnable.run();
        };
        MAIN.post(pending);
    }
}
