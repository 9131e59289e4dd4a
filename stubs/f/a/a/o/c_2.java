package f.a.a.o;

import f.a.a.a_0;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. A download listener: progress, failure and completion.
 */
public interface c_2 extends a_2 {

    void a(f.a.a.s.a_2 entity, int size, long speed, int progress);

    void a(f.a.a.s.a_2 entity, a_0 error, Exception exception);

    void a(f.a.a.s.a_2 entity, String path);
}
