/*
 * Stand-in for the video SDK's download progress listener (com.easefun.polyvsdk.download.listener),
 * which no registry serves: how a PolyvDownloader reports progress, success and failure.
 */
package com.easefun.polyvsdk.download.listener;

import android.support.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener {

    /** Bytes done so far out of total. */
    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason);
}
