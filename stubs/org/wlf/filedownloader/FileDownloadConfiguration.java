package org.wlf.filedownloader;

import android.content.Context;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. The configuration, made by its Builder.
 */
public class FileDownloadConfiguration {

    final Builder builder;

    FileDownloadConfiguration(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        final Context context;
        String downloadDir;
        int taskSize;
        int retryTimes;
        boolean debugMode;
        int connectTimeoutMillis;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder configFileDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder configDownloadTaskSize(int taskSize) {
            this.taskSize = taskSize;
            return this;
        }

        public Builder configRetryDownloadTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder configDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder configConnectTimeout(int connectTimeoutMillis) {
            this.connectTimeoutMillis = connectTimeoutMillis;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
