/*
 * Stand-in for the video SDK's PolyvDownloader (com.easefun.polyvsdk), which no registry serves.
 * It fetches the video's file of its bitrate from the stand-in server's video cloud (see
 * PolyvSDKClient) into the app's download folder (<external files dir, else files dir>/download,
 * the folder the app's Constants.DOWNLOAD_DIR names), as <vid>_<bitrate>.mp4. It reads 1 KB at a
 * time, at most 2 KB a second like a slow connection, and reports each step through the listener
 * on the main thread; stop() ends it after the current step and start() goes on from the bytes on
 * disk (a range request).
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

public class PolyvDownloader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long STEP_MILLIS = 500;

    private final String vid;
    private final int bitrate;
    private IPolyvDownloaderProgressListener progressListener;
    /** The thread of the running download; null when none runs. */
    private volatile Thread worker;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Starts the download unless it is already running. Failures (no vid, a bitrate that is not
     * downloadable, no context, a cloud that refuses or can't be reached) are reported through
     * onDownloadFail.
     */
    public synchronized void start(Context context) {
        if (worker != null) return;
        PolyvDownloaderErrorReason.ErrorType error = null;
        if (TextUtils.isEmpty(vid)) {
            error = PolyvDownloaderErrorReason.ErrorType.VID_IS_EMPTY;
        } else if (bitrate < PolyvBitRate.liuChang.getNum() || bitrate > PolyvBitRate.chaoQing.getNum()) {
            error = PolyvDownloaderErrorReason.ErrorType.BITRATE_ERROR;
        } else if (context == null) {
            error = PolyvDownloaderErrorReason.ErrorType.CONTEXT_IS_NULL;
        }
        if (error != null) {
            fail(error);
            return;
        }
        File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File file = new File(new File(root, "download"), vid + "_" + bitrate + ".mp4");
        worker = new Thread(() -> fetch(file), "video-download");
        worker.start();
    }

    private void fetch(File file) {
        Thread self = Thread.currentThread();
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            long done;
            synchronized (this) {
                done = file.length();
            }
            connection = PolyvSDKClient.open("/vod/videos/" + URLEncoder.encode(vid, "UTF-8") + "/" + bitrate + ".mp4");
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("video cloud answered " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) done = 0;
            long total = done + Math.max(0, connection.getContentLengthLong());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                progress(self, done, total);
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    synchronized (this) {
                        if (worker != self) return;
                        out.write(buf, 0, n);
                    }
                    done += n;
                    progress(self, done, total);
                    Thread.sleep(STEP_MILLIS);
                }
            }
            synchronized (this) {
                if (worker != self) return;
                worker = null;
                MAIN.post(() -> {
                    if (progressListener != null) progressListener.onDownloadSuccess();
                });
            }
        } catch (IOException e) {
            synchronized (this) {
                if (worker != self) return;
                worker = null;
                fail(PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_FAILED);
            }
        } catch (InterruptedException stopped) {
            // stop() ended the download
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private synchronized void progress(Thread self, long current, long total) {
        if (worker != self) return;
        MAIN.post(() -> {
            if (progressListener != null) progressListener.onDownload(current, total);
        });
    }

    private void fail(PolyvDownloaderErrorReason.ErrorType error) {
        final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(error);
        MAIN.post(() -> {
            if (progressListener != null) progressListener.onDownloadFail(reason);
        });
    }

    /** Stops a running download; the bytes fetched so far stay on disk for the next start. */
    public synchronized void stop() {
        Thread running = worker;
        worker = null;
        if (running != null) running.interrupt();
    }

    public boolean isDownloading() {
        return worker != null;
    }
}
