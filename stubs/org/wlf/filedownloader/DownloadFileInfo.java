package org.wlf.filedownloader;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. A download.
 */
public class DownloadFileInfo {
}
