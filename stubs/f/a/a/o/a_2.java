package f.a.a.o;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. The base of its listeners.
 */
public interface a_2 {
}
