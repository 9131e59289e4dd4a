package f.a.a;

/**
 * Stand-in for the file downloader library under the names the app calls (not served by any registry): its setup and listener registry; the app starts no download. A download error.
 */
public class a_0 {
}
