/*
 * Downloads a URL into a file, either queued on OkHttp's threads (download) or on the calling
 * thread (downloadNow); both end in save, which streams the body to disk and posts every listener
 * callback to the main looper. A network failure, a non-2xx status, a missing body or an I/O error
 * ends in onDownloadFailed.
 */
package com.tornevel.app.core.http;

import android.os.Handler;
import android.os.Looper;

import com.tornevel.app.dagger.module.HttpModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：在后台线程下载，回调都在主线程。
 */
public class DownloadUtil {

    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper so listener code may touch views; posts run in the order they were
     * made, so callbacks keep their sequence.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
        // The read timeout applies between reads, so a stalled download fails after 30 s of
        // silence even when the whole transfer takes longer.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(HttpModule.backendInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static DownloadUtil getInstance() {
        return DownloadUtilHolder.INSTANCE;
    }

    private static class DownloadUtilHolder {
        /**
         * Created on the first getInstance call; class initialization runs once even when the
         * first calls are concurrent.
         */
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    /**
     * 下载文件，已有同名文件时覆盖。
     *
     * @param url      下载地址
     * @param saveDir  保存目录，不存在时创建
     * @param fileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp worker thread, so the blocking file write in save stays off
                // the main thread.
                save(response, saveDir, fileName, listener);
            }
        });
    }

    /**
     * 同 download，但在调用线程中下载（调用方自己开线程），回调仍在主线程。
     */
    public void downloadNow(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        try {
            // execute blocks until the response arrives, so downloadNow must not be called from
            // the main thread.
            save(okHttpClient.newCall(request).execute(), saveDir, fileName, listener);
        } catch (IOException e) {
            mainHandler.post(listener::onDownloadFailed);
        }
    }

    private void save(Response response, String saveDir, String fileName, final OnDownloadListener listener) {
        File dir = new File(saveDir);
        File file = new File(dir, fileName);
        // try-with-resources closes the body on every path, including the early failure return,
        // which releases the connection.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                mainHandler.post(listener::onDownloadFailed);
                return;
            }
            dir.mkdirs();
            // This is -1 when the server sends no length, and that value is still passed to
            // onDownloadLength.
            final long total = body.contentLength();
            mainHandler.post(() -> listener.onDownloadLength((int) total));
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastProgress = -1;
            try (InputStream is = body.byteStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // With an unknown length no progress is posted at all.
                    if (total > 0) {
                        // For example, 524288 of 2097152 bytes gives 52428800 / 2097152 = 25;
                        // multiplying before dividing keeps small fractions from truncating to 0.
                        final int progress = (int) (sum * 100 / total);
                        // Only whole-percent changes are posted, at most 101 times.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mainHandler.post(() -> listener.onDownloading(progress));
                        }
                    }
                }
                fos.flush();
            }
            // Reached only after both streams are closed, so the file is complete when its path is
            // posted.
            final String path = file.getAbsolutePath();
            mainHandler.post(() -> listener.onDownloadSuccess(path));
        } catch (IOException e) {
            // A partly written file must not pass for a finished download later.
            file.delete();
            mainHandler.post(listener::onDownloadFailed);
        }
    }

    /**
     * All methods run on the main thread; onDownloadLength comes before any onDownloading, and a
     * finished call ends with either onDownloadSuccess or onDownloadFailed.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         *
         * @param path 文件的绝对路径
         */
        void onDownloadSuccess(String path);

        /**
         * 下载进度
         *
         * @param progress 已下载的百分比 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();

        /**
         * 文件大小，开始写入前回调一次
         *
         * @param length 文件总字节数，未知时为 -1
         */
        void onDownloadLength(int length);
    }
}
