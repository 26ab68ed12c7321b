/*
 * Stand-in for the video SDK's PolyvDownloaderErrorReason (com.easefun.polyvsdk), which no registry
 * serves: why a PolyvDownloader could not start or finish.
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    /** The reasons the stand-in downloader can report. */
    public enum ErrorType {
        /** The downloader was created without a video id. */
        VID_IS_EMPTY,
        /** The bitrate is not one of the downloadable definitions. */
        BITRATE_ERROR,
        /** start was called without a context to find the download folder with. */
        CONTEXT_IS_NULL,
        /** The video cloud refused the file or could not be reached. */
        DOWNLOAD_FAILED
    }

    private final ErrorType type;

    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
