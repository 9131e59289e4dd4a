package f.a.a.f_2;

import android.content.Context;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. The configuration builder.
 */
public class b_2 {

    final Context context;
    String downloadDir;
    int threadCount;
    int retryCount;
    boolean logEnabled;
    int timeoutMillis;

    public b_2(Context context) {
        this.context = context;
    }

    public b_2 a(String downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public b_2 c(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public b_2 b_5(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public b_2 a(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public b_2 a_6(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * Builds the configuration.
     */
    public b_2 a() {
        return this;
    }
}
