/*
 * Static helpers shared by the screens: the storage permission and mount checks that gate them, an
 * optional interstitial before starting another screen, a network check, and the readers for
 * remote data. Bundled brand arrays come from assets and saved remotes from the app's private
 * Favourites folder, and both go through one UTF-8 reader. Pronto hex codes are converted here
 * into the "frequency,cycles..." form that the key pad sends. The public static fields are mutable
 * state shared across screens for the life of the process.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared state, the storage gate, and the remote data the screens read.
 */
public class AppHelper {

    /**
     * Preference key of the device type list.
     */
    public static final String LIST_KEY = "remote_list";

    /**
     * Brands with remote data in assets/&lt;type id&gt;/&lt;Brand&gt;.json.
     */
    public static String[] tvCompanies = {"Samsung", "LG", "Philips"};
    /**
     * Each array is one type's brand list in unsorted order. The brand screen shows them sorted,
     * so tvCompanies displays as LG, Philips, Samsung.
     */
    public static String[] setTopBoxCompanies = {"Tata Sky", "Dish TV"};
    public static String[] acCompanies = {"Daikin", "Voltas"};
    public static String[] cameraCompanies = {"Nikon", "Canon"};
    public static String[] avReceiverCompanies = {"Yamaha", "Denon"};
    public static String[] projectorCompanies = {"Epson", "BenQ"};
    public static String[] dvdCompanies = {"Sony", "Panasonic"};
    public static String[] fanCompanies = {"Havells", "Usha"};
    public static String[] wifiDeviceCompanies = {"Mi", "Syska"};

    /**
     * Row of the device type tapped last.
     */
    public static int selectedIndex;

    /**
     * Set when a remote is opened from the saved list; the AC remote then offers a shortcut.
     */
    public static boolean isFromSavedRemote;

    public static boolean hasStoragePermission(Context context) {
        // Both permissions must be granted. Denying either one, even read alone, makes this false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while external storage is not mounted.
     */
    public static boolean isRestricted() {
        // Any state other than mounted counts, so both unmounted and removed storage restrict.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void requestStoragePermission(Activity activity) {
        // Both permissions are asked for together, write first, under request code 1, and
        // MainActivity's result arrives with that same code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Closes a screen that the storage gate stopped before it set its views.
     */
    public static void exitApp(Activity activity) {
        // The activity is finished right after the toast, so a screen calling this from onCreate
        // closes before its views ever show.
        Toast.makeText(activity, "Please allow storage access to use the remote", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Starts the intent after an interstitial, when one is allowed and shown, or else at once.
     */
    public static void startActivityWithAd(final Activity activity, final Intent intent, boolean showAd) {
        // Without an ad requested, or when the application declines to show one, the intent starts
        // immediately. Otherwise the start waits for the listener below.
        if (showAd && MainApplication.getInstance().showFbAd()) {
            // The listener replaces any earlier one on the shared interstitial. The intent starts
            // when the ad is dismissed or when it errors, and the other callbacks do nothing.
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    activity.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    activity.startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
            });
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Pronto hex "0000 FFFF n1 n2 b1 b2 ..." to "frequency,b1,b2,...", the bursts in carrier
     * cycles and the frequency 1000000 / (FFFF x 0.241246): "0000 006D 0001 0000 0158 00AC"
     * gives "38028,344,172".
     */
    public static String convertHexCode(String code) {
        String[] words = code.trim().split("\\s+");
        // words[1] is the carrier word, and words[2] and words[3], the pair counts, are skipped.
        // The (int) cast truncates, so 0x006D = 109 gives 1000000 / 26.2958 = 38028.8 and thus
        // 38028, not 38029.
        StringBuilder converted = new StringBuilder().append((int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        for (int i = 4; i < words.length; i++) {
            // Each burst word is parsed as hex and kept as a cycle count, so 0158 becomes 344. A
            // non-hex word throws NumberFormatException.
            converted.append(',').append(Integer.parseInt(words[i], 16));
        }
        return converted.toString();
    }

    /**
     * The remotes of one brand: asset &lt;id&gt;/&lt;fileName&gt;, whose element i is {"i": {remote}}.
     */
    public static JSONArray loadRemoteArray(Context context, String fileName, String id) throws IOException, JSONException {
        // The asset path uses the type id as the folder, followed by the file name, as in
        // tv/LG.json.
        return new JSONArray(read(context.getAssets().open(id + "/" + fileName)));
    }

    /**
     * A saved remote: Favourites/&lt;file&gt; in the app's files.
     */
    public static JSONObject loadRemote(Context context, String file) throws IOException, JSONException {
        // A file that was never saved throws FileNotFoundException from the stream constructor.
        return new JSONObject(read(new FileInputStream(new File(context.getFilesDir(), "Favourites/" + file))));
    }

    private static String read(InputStream in) throws IOException {
        // The finally closes the stream even when reading fails, so callers pass an open stream
        // and give up ownership of it.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte character
            // split across two 4096-byte reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
