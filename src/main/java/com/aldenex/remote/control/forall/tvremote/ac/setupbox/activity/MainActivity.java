/*
 * Shows a three-column grid of device categories, whose list is kept by ModelListStore under
 * AppHelper.LIST_KEY and seeded on first run from three parallel arrays. Each resume reloads that
 * list, sets each entry's enabled flag from whether a matching zip exists under the app's external
 * files Remotes folder, saves it, and binds a DeviceAdapter whose clicks open
 * SelectCompanyActivity through AppHelper.startActivityWithAd. onCreate stops before building any
 * views while storage access is missing, and onResume recreates the screen once it is allowed.
 * Alongside this it sets up Unity video and banner ads, shows the shared Facebook interstitial
 * before leaving, and configures FileDownloader with a status listener that lives as long as this
 * screen.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.MainApplication;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter.DeviceAdapter;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.ModelListStore;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.ControlEntry;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    static {
        // Runs once when the class is first initialized; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the activity class cannot be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Set only after onCreate passes both permission checks, and cleared in onDestroy only while
     * it still points at that same activity.
     */
    public static MainActivity instance;
    RecyclerView remoteList;
    ModelListStore storage;
    DeviceAdapter remoteAdapter;
    ImageView removeAdsView;

    /**
     * Replaced by loadRemotes with the stored list; the adapter and its click handler both read
     * whatever list this field holds.
     */
    ArrayList<ControlEntry> remotes = new ArrayList<>();

    FileDownloadConfiguration.Builder downloadConfig;
    OnFileDownloadStatusListener downloadListener;

    /**
     * Parallel to typeKeys and typeIcons: index i in all three describes one category, so the
     * arrays must keep the same length and order. Seeding reads all three by i, and the click
     * handler reads typeKeys by the adapter's selected index.
     */
    String[] typeNames = {"AC", "TV", "Set-Top Box", "DVD Player", "Camera", "Projector", "A/V Receiver", "Fan", "Wifi Device"};
    /**
     * These keys become each entry's name, which loadRemotes matches against, and the file names
     * checked by isRemoteDownloaded, e.g. "stb" looks for stb.zip.
     */
    String[] typeKeys = {"ac", "tv", "stb", "dvd", "camera", "project", "av", "fan", "wifidevice"};
    String[] typeIcons = {"ic_ac", "ic_tv", "ic_set_top_box", "iv_dvd", "ic_camera", "ic_projector", "ic_speaker", "ic_fan", "ic_wifi"};
    /**
     * Set from typeKeys on each grid click just before SelectCompanyActivity opens.
     */
    String selectedType = "";

    /**
     * Builds or refreshes the stored category list and rebinds the grid; onResume calls it on
     * every resume once storage is allowed and the views exist.
     */
    private void loadRemotes() {
        storage = new ModelListStore(this);
        remotes = storage.loadList(AppHelper.LIST_KEY);

        // An empty stored list means first run. Fan and wifidevice start enabled, and the rest
        // start disabled until their zip is present. A seeded entry keeps the icon name in brand,
        // the key in name and the label in code, e.g. index 1 gives brand "ic_tv", name "tv", code
        // "TV".
        if (remotes.size() == 0) {
            for (int i = 0; i < typeNames.length; i++) {
                ControlEntry entry = new ControlEntry();
                if (typeKeys[i].equalsIgnoreCase("fan")) {
                    entry.setEnabled(true);
                } else if (typeKeys[i].equalsIgnoreCase("wifidevice")) {
                    entry.setEnabled(true);
                } else {
                    entry.setEnabled(false);
                }
                entry.setBrand(typeIcons[i]);
                entry.setName(typeKeys[i]);
                entry.setCode(typeNames[i]);
                remotes.add(entry);
            }
            storage.saveList(AppHelper.LIST_KEY, remotes);
        } else {

            // Flags are recomputed from the files, not trusted from storage: tv, stb, ac, camera,
            // av, project and dvd follow isRemoteDownloaded, while fan and wifidevice are enabled
            // in both branches. Names matching no branch keep their saved flag.
            for (int i = 0; i < remotes.size(); i++) {
                ControlEntry entry = remotes.get(i);
                String remoteName = entry.getName();
                try {
                    if (remoteName.equalsIgnoreCase("tv")) {
                        if (!isRemoteDownloaded("tv")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("stb")) {
                        if (!isRemoteDownloaded("stb")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("ac")) {
                        if (!isRemoteDownloaded("ac")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("camera")) {
                        if (!isRemoteDownloaded("camera")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("av")) {
                        if (!isRemoteDownloaded("av")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("project")) {
                        if (!isRemoteDownloaded("project")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("dvd")) {
                        if (!isRemoteDownloaded("dvd")) {
                            entry.setEnabled(false);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("fan")) {
                        if (!isRemoteDownloaded("fan")) {
                            entry.setEnabled(true);
                        } else {
                            entry.setEnabled(true);
                        }
                    } else if (remoteName.equalsIgnoreCase("wifidevice")) {
                        if (!isRemoteDownloaded("wifidevice")) {
                            entry.setEnabled(true);
                        } else {
                            entry.setEnabled(true);
                        }
                    }
                } catch (NullPointerException nullException) {
                    nullException.printStackTrace();
                }
                // Puts the same object back at index i, so the list's size and order stay the same
                // and the loop index stays valid.
                remotes.remove(i);
                remotes.add(i, entry);
            }
            // Saving here makes the next load start from the flags just computed.
            storage.saveList(AppHelper.LIST_KEY, remotes);
        }

        remoteAdapter = new DeviceAdapter(this, remotes, new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ControlEntry controlEntry) {
                // The handler reads AppHelper.selectedIndex instead of its argument, so that index
                // must be valid for both typeKeys and remotes. On a seeded list, index 0 opens
                // type "ac" with image name "ic_ac".
                selectedType = typeKeys[AppHelper.selectedIndex];
                openSelectCompany(selectedType, remotes.get(AppHelper.selectedIndex).getBrand());
            }
        });
        // remoteList is only assigned in setupViews; onResume does not call this while it is null.
        if (remoteList != null)
            remoteList.setAdapter(remoteAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as happens when the request is interrupted, is ignored.
        if (permissions.length == 0) {
            return;
        }
        boolean granted = true;
        for (int grantResult : grantResults) {
            // Any value other than PERMISSION_GRANTED counts as a denial.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // When something was denied, each permission with a rationale to show triggers a fresh
        // request for both storage permissions with code 1. A denied permission with no rationale
        // is treated as permanently refused and leads to the settings dialog below.
        if (!granted) {
            boolean message = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        message = true;
                    }
                }
            }
            if (message) {
                // The dialog cannot be dismissed by tapping outside. The positive button, labelled
                // "Cancel", does nothing, and the negative button, labelled "Ok", opens this app's
                // system details page, where storage can be allowed by hand.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                // Starts the settings page in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            }
        }
    }


    /**
     * Acts only when the shared interstitial has not loaded: it detaches the old listener, drops
     * the instance and asks MainApplication to create a new one. initFbInterstitial must leave
     * fbInterstitial non-null, or setAdListener below throws. Dismissal or an error calls this
     * method again, so each failed or used ad leads to a fresh one.
     */
    private void reloadInterstitialAd() {
        if (!MainApplication.getInstance().fbInterstitial.isAdLoaded()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(null);
            MainApplication.getInstance().fbInterstitial = null;
            MainApplication.getInstance().initFbInterstitial();
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadInterstitialAd();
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
            });
        }
    }

    /**
     * Sends the on-screen back arrow through onBackPressed, so both ways out share the
     * interstitial path.
     */
    private void setupBackButton() {
        ImageView backBtn = findViewById(R.id.id_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When showFbAd reports true, the screen is not closed here; finish happens only when the
        // ad is dismissed, after a reload request, or fails. Otherwise the screen closes at once.
        if (MainApplication.getInstance().showFbAd()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitialAd();
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both early returns skip setContentView, the views, instance and the download setup.
        // onResume checks the permission again, and creates the screen again once it is allowed.
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.requestStoragePermission(this);
            return;
        }

        // A restricted state also triggers the storage request and skips the rest of setup, as
        // with a missing permission.
        if (AppHelper.isRestricted()) {
            AppHelper.requestStoragePermission(this);
            return;
        }

        setContentView(R.layout.activity_main);
        // The Unity listener set next has only empty callbacks, so ad results do not change this
        // screen.
        com.unity3d.ads.UnityAds.initialize(MainActivity.this, MainApplication.appId, MainApplication.adsShown);

        com.unity3d.ads.UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, com.unity3d.ads.UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });

        // When Unity is already initialized, the video and banner load at once and a show is tried
        // 100 ms later. Otherwise loading waits 100 ms, and showing plus the banner load wait 100
        // ms more. showUnityAd shows nothing unless the video is ready.
        if (com.unity3d.ads.UnityAds.isInitialized()) {
            com.unity3d.ads.UnityAds.load(MainApplication.videoType);
            UnityBanners.loadBanner(MainActivity.this, MainApplication.bannerType);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUnityAd();
                }
            }, 100);
        } else {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.unity3d.ads.UnityAds.load(MainApplication.videoType);
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showUnityAd();
                            UnityBanners.loadBanner(MainActivity.this, MainApplication.bannerType);
                        }
                    }, 100);
                }
            }, 100);
        }

        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String s, View view) {

                ((ViewGroup) findViewById(R.id.bannerAdLayout)).removeView(view);
                ((ViewGroup) findViewById(R.id.bannerAdLayout)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String s) {

            }

            @Override
            public void onUnityBannerShow(String s) {

            }

            @Override
            public void onUnityBannerClick(String s) {

            }

            @Override
            public void onUnityBannerHide(String s) {

            }

            @Override
            public void onUnityBannerError(String s) {

            }
        });

        // These run on every pass regardless of the branch above; the immediate showUnityAd only
        // shows if a video is already ready.
        UnityBanners.loadBanner(MainActivity.this, MainApplication.bannerType);

        com.unity3d.ads.UnityAds.load(MainApplication.videoType);
        showUnityAd();

        // Assigned after the ad setup and before the views, so other code can reach this screen
        // through instance only once it has passed both permission checks.
        instance = this;

        setupViews();
        setupBackButton();

        // Downloads go to a Remotes folder at the root of external storage, with 7 as the task
        // size, no retries, debug mode on and a 25000 connect timeout.
        downloadConfig = new FileDownloadConfiguration.Builder(MainActivity.this);

        downloadConfig.configFileDownloadDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Remotes");
        downloadConfig.configDownloadTaskSize(7);
        downloadConfig.configRetryDownloadTimes(0);
        downloadConfig.configDebugMode(true);
        downloadConfig.configConnectTimeout(25000);

        // FileDownloader must be initialized with this configuration before the status listener is
        // registered below.
        FileDownloader.init(downloadConfig.build());

        // The callbacks do nothing; the listener is kept in a field so onDestroy can unregister
        // exactly this object.
        downloadListener = new OnFileDownloadStatusListener() {

            @Override
            public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, int size, long speed, int progress) {
            }

            @Override
            public void onFileDownloadStatusFailed(DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason, Exception exception) {
            }

            @Override
            public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo, String path) {
            }
        };

        if (downloadListener != null) {
            FileDownloader.registerDownloadStatusListener(downloadListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener object that onCreate registered, if onCreate got that far.
        if (downloadListener != null) {
            FileDownloader.unregisterDownloadStatusListener(downloadListener);
        }
        // The Unity listeners hold this screen; a newer one that set its own keeps them.
        if (instance == this) {
            instance = null;
            com.unity3d.ads.UnityAds.setListener(null);
            UnityBanners.setBannerListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before the permission check, so the Facebook interstitial is prepared even while
        // storage access is still missing.
        if (!MainApplication.getInstance().isFbAdLoaded()) {
            MainApplication.getInstance().initFbInterstitial();
        }

        if (!AppHelper.hasStoragePermission(this)) {
            return;
        }

        // Reloading on each resume picks up zips downloaded while another screen was open, because
        // the enabled flags are recomputed. A screen whose onCreate stopped at the permission
        // check has no views yet, so once storage is allowed it is created again.
        if (!AppHelper.isRestricted()) {
            if (remoteList == null) {
                recreate();
                return;
            }
            loadRemotes();
        }
    }

    /**
     * Must run after setContentView, because it looks up remote_list and ivRemoveAds in the
     * inflated layout. The grid uses three columns.
     */
    private void setupViews() {
        remoteList = findViewById(R.id.remote_list);
        remoteList.setLayoutManager(new GridLayoutManager(this, 3));

        removeAdsView = findViewById(R.id.ivRemoveAds);
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        // With a repeat count of 0, the shake animation plays only once, when the screen is built.
        shakeAnimation.setRepeatCount(0);
        removeAdsView.startAnimation(shakeAnimation);
        removeAdsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the view's id, the tap shares a plain-text message containing the app
                // name and a store address built from getPackageName(). Any exception, such as
                // having no app that can take the share, is printed and ignored.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String sAux = "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the category key as "id" and the stored brand, which holds the icon name, as
     * "imagename"; AppHelper decides how the ad is shown before the new screen starts.
     */
    public void openSelectCompany(String type, String path) {
        try {
            Intent intent = new Intent(this, SelectCompanyActivity.class);
            intent.putExtra("id", type);
            intent.putExtra("imagename", path);
            AppHelper.startActivityWithAd(MainActivity.this, intent, true);
        } catch (NullPointerException nullException) {
            nullException.printStackTrace();
        }
    }

    public boolean isRemoteDownloaded(String type) {
        // Builds <app external files dir>/Remotes/<type>.zip, e.g. type "ac" gives
        // ".../Remotes/ac.zip". Only the file's existence is checked, not its contents, and both
        // the path and the result are logged on every call.
        String path = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/" + type + ".zip";
        File file = new File(path);
        Log.e("file path", "path==>" + path);
        Log.e("file resent", "path==>" + file.exists());
        return file.exists();
    }

    /**
     * Shows the video placement only if Unity reports it ready; otherwise nothing happens and no
     * retry is scheduled here.
     */
    private void showUnityAd() {
        if (com.unity3d.ads.UnityAds.isReady(MainApplication.videoType)) {
            com.unity3d.ads.UnityAds.show(MainActivity.this, MainApplication.videoType);
        }
    }

}
