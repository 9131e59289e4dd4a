package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. A download listener: progress, failure and completion.
 */
public interface OnFileDownloadStatusListener {

    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, int size, long speed, int progress);

    void onFileDownloadStatusFailed(DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason, Exception exception);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo, String path);
}
