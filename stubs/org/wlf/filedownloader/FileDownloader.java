package org.wlf.filedownloader;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. The downloader's entry point.
 */
public class FileDownloader {

    static FileDownloadConfiguration config;
    static final List<OnFileDownloadStatusListener> listeners = new ArrayList<>();

    public static void init(FileDownloadConfiguration configuration) {
        config = configuration;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }
}
