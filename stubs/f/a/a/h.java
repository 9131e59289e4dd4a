package f.a.a;

import f.a.a.f_2.b_2;
import f.a.a.o.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. The downloader's entry point.
 */
public class h {

    static b_2 config;
    static final List<c_2> listeners = new ArrayList<>();

    /**
     * Initialises the downloader with a built configuration.
     */
    public static void a(b_2 configuration) {
        config = configuration;
    }

    /**
     * Registers a download listener.
     */
    public static void a(c_2 listener) {
        listeners.add(listener);
    }

    /**
     * Unregisters a download listener.
     */
    public static void b(c_2 listener) {
        listeners.remove(listener);
    }
}
