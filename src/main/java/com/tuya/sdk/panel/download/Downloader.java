package com.tuya.sdk.panel.download;

/**
 * Downloads one file to a path, reporting progress, the finished file or an error.
 */
public interface Downloader {

    interface OnDownloaderListener {
        void onDownloadError(int code, String message);

        void onDownloadFinish(String filePath);

        void onDownloadProgress(int progress);
    }

    void setListener(OnDownloaderListener listener);

    void download(String url, String filePath, long fileSize);

    void cancelDownload();
}
