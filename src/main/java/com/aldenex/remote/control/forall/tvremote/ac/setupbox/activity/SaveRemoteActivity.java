/*
 * Lists the remotes saved as files in a Favourites folder under the app's private files directory,
 * and opens the matching remote screen when one is tapped. onCreate checks storage permission and
 * the restriction flag, then wires the views in initViews. Each onResume rebuilds the list through
 * loadRemotes and creates the banner on the first pass only. A long press deletes one file after
 * confirmation, and the header delete button removes every file on a background task and then
 * reloads. Opening a remote or leaving may wait on the shared interstitial held by
 * MainApplication, and the picked remote is kept in the static selectedRemote before
 * startRemoteActivity builds the Intent.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.MainApplication;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter.RemoteAdapter;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.listener.ItemClickListener;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.listener.ItemSelectListener;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.RemoteModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SaveRemoteActivity extends AppCompatActivity {

    /**
     * A new adapter is built on every loadRemotes call over the same remotes list. The
     * single-delete dialog refreshes it with notifyDataSetChanged instead of rebuilding it.
     */
    RemoteAdapter adapter;
    RecyclerView remoteList;
    /**
     * These views are only assigned in initViews, so they stay null if onCreate returns early; the
     * null checks in loadRemotes cover that case.
     */
    LinearLayout yesRemoteLayout, noRemoteLayout;
    ImageView deleteButton;
    LinearLayout addRemoteLayout;

    /**
     * Created once, on the first onResume, and kept across pause and resume until onDestroy
     * releases it.
     */
    private AdView bannerAd;

    /**
     * Backs the adapter, so the positions passed to the click callbacks index straight into this
     * list. The field is set here and never reassigned in this class.
     */
    ArrayList<RemoteModel> remotes = new ArrayList<>();

    /**
     * Static, so it outlives this activity instance. It is always set from remotes at the tapped
     * position just before startRemoteActivity runs.
     */
    public static RemoteModel selectedRemote;

    /**
     * Rebuilds the list from disk on each call, so remotes saved on other screens appear when this
     * screen resumes. For example, a file named "fonts@LG@1" becomes id "ac", image "ic_ac", name
     * "LG", index "1", and a tap on it opens RemoteACActivity.
     */
    private void loadRemotes() {
        // Cleared first so that repeated resumes do not add the same files twice.
        if (remotes != null) {
            remotes.clear();
        }
        // The folder is created if it is missing, so the first visit lists an empty folder and
        // shows the empty-state layout.
        String path = new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites/";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
        File[] mf = f.listFiles();
        for (int i = 0; i < mf.length; i++) {
            // A file that has none of the markers below keeps whatever id a new RemoteModel starts
            // with, and startRemoteActivity then finds no match for it.
            RemoteModel model = new RemoteModel();
            // The first marker found in the file name sets the type id and image name, so the order
            // of these checks matters. A name holding both "controls" and "objects" is treated as a
            // camera. The ids set here must match the ones startRemoteActivity checks.
            if (mf[i].getName().contains("animations")) {
                model.setId("av");
                model.setImageName("ic_speaker");
            } else if (mf[i].getName().contains("controls")) {
                model.setId("camera");
                model.setImageName("ic_camera");
            } else if (mf[i].getName().contains("fonts")) {
                model.setId("ac");
                model.setImageName("ic_ac");
            } else if (mf[i].getName().contains("objects")) {
                model.setId("tv");
                model.setImageName("ic_tv");
            } else if (mf[i].getName().contains("proj")) {
                model.setId("project");
                model.setImageName("ic_projector");
            } else if (mf[i].getName().contains("sounds")) {
                model.setId("stb");
                model.setImageName("ic_set_top_box");
            } else if (mf[i].getName().contains("customs")) {
                model.setId("dvd");
                model.setImageName("iv_dvd");
            }

            // Each file name must hold at least one "@": segment 1 becomes the name and the last
            // segment the index. For example, "objects@Samsung@2" gives name "Samsung" and index
            // "2". The full name is kept as the file so it can be matched again on delete.
            String[] file = mf[i].getName().split("@");
            String filename = file[file.length - 1];
            Log.e("filename", "==>" + filename);
            model.setIndex(filename);
            model.setName(file[1]);
            model.setFile(mf[i].getName());
            remotes.add(model);
        }
        // Reverses the order that listFiles returned. File.listFiles promises no order, so this is
        // not a sort by name or date.
        Collections.reverse(remotes);
        // The empty state hides the list, shows the no-remote layout, and disables the delete
        // button, dimming it to half alpha.
        if (remotes.size() != 0) {
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.GONE);
            }
            if (deleteButton != null) {
                deleteButton.setEnabled(true);
                deleteButton.setAlpha(1f);
            }
        } else {
            if (deleteButton != null) {
                deleteButton.setAlpha(0.5f);
                deleteButton.setEnabled(false);
            }
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.GONE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter = new RemoteAdapter(this, remotes);
        if (remoteList != null && adapter != null) {
            remoteList.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(remoteList.getContext(),
                    DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_divider));
            // loadRemotes runs on every resume on the same RecyclerView, so the divider is added
            // only when none is attached yet; otherwise dividers would stack up.
            if (remoteList.getItemDecorationCount() == 0) {
                remoteList.addItemDecoration(dividerItemDecoration);
            }
            remoteList.setAdapter(adapter);
            adapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A shared static flag that is set true before the remote opens. This class
                    // never sets it back to false.
                    AppHelper.isFromSavedRemote = true;
                    openRemote(position);
                }
            });
            // A long press asks for confirmation, then deletes that one remote's file and its list
            // entry.
            adapter.setLongClickListener(new ItemSelectListener() {
                @Override
                public void onItemSelect(View v, final int position) {
                    androidx.appcompat.app.AlertDialog.Builder builder =
                            new androidx.appcompat.app.AlertDialog.Builder(SaveRemoteActivity.this);
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String path = new ContextWrapper(SaveRemoteActivity.this).getFilesDir().getAbsolutePath() + "/Favourites/";
                            File f = new File(path);
                            if (!f.exists()) {
                                f.mkdir();
                            }
                            File[] mf = f.listFiles();
                            for (int i = 0; i < mf.length; i++) {
                                // The full file name stored in loadRemotes is compared ignoring
                                // case, and every file in the folder that matches is deleted.
                                if (mf[i].getName().equalsIgnoreCase(remotes.get(position).getFile())) {
                                    mf[i].delete();
                                }
                            }
                            // The entry is removed by the position captured at long-press time,
                            // after its file is gone, and the visibility toggle below then matches
                            // the new size.
                            remotes.remove(position);
                            if (remotes.size() != 0) {
                                if (yesRemoteLayout != null) {
                                    yesRemoteLayout.setVisibility(View.VISIBLE);
                                }
                                if (noRemoteLayout != null) {
                                    noRemoteLayout.setVisibility(View.GONE);
                                }
                                if (deleteButton != null) {
                                    deleteButton.setEnabled(true);
                                    deleteButton.setAlpha(1f);
                                }
                            } else {
                                if (deleteButton != null) {
                                    deleteButton.setAlpha(0.5f);
                                    deleteButton.setEnabled(false);
                                }
                                if (yesRemoteLayout != null) {
                                    yesRemoteLayout.setVisibility(View.GONE);
                                }
                                if (noRemoteLayout != null) {
                                    noRemoteLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
        }
    }

    /**
     * Three paths lead to the remote screen. With no network, or when showFbAd() returns false, it
     * opens at once. Otherwise it opens only from the listener's dismiss or error callbacks.
     */
    private void openRemote(final int position) {
        if (AppHelper.isNetworkAvailable(SaveRemoteActivity.this)) {
            if (!MainApplication.getInstance().showFbAd()) {
                selectedRemote = remotes.get(position);
                startRemoteActivity(selectedRemote);
            } else {
                MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // On dismiss, the used interstitial is detached and dropped, and a fresh
                        // one is initialised before the remote opens, so the next ad slot has a
                        // new instance.
                        MainApplication.getInstance().fbInterstitial.setAdListener(null);
                        MainApplication.getInstance().fbInterstitial = null;
                        MainApplication.getInstance().initFbInterstitial();
                        selectedRemote = remotes.get(position);
                        startRemoteActivity(selectedRemote);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // If the ad fails, the remote still opens, so the tap is not lost.
                        selectedRemote = remotes.get(position);
                        startRemoteActivity(selectedRemote);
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
        } else {
            selectedRemote = remotes.get(position);
            startRemoteActivity(selectedRemote);
        }
    }

    /**
     * Called once from onCreate, after setContentView, since findViewById needs the layout to be
     * inflated.
     */
    private void initViews() {
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed so that it takes the same interstitial
                // path as the system back key.
                onBackPressed();
            }
        });
        addRemoteLayout = findViewById(R.id.layout_add_remote);
        addRemoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity opens on top and this activity is not finished. When the user
                // returns, onResume reloads the list, so newly saved remotes appear.
                Intent intent = new Intent(SaveRemoteActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        remoteList = findViewById(R.id.listSavedRemote);

        yesRemoteLayout = findViewById(R.id.yes_remote);
        noRemoteLayout = findViewById(R.id.no_remote);

        deleteButton = findViewById(R.id.del);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SaveRemoteActivity.this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure want to delete all remotes ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file deletion runs in DeleteAllTask, off the UI thread.
                        new DeleteAllTask().execute();
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }
        });
    }

    /**
     * An inner, non-static class, so it reads the activity's fields. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread between them.
     */
    public class DeleteAllTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... params) {
            String path = new ContextWrapper(getApplicationContext()).getFilesDir().getAbsolutePath() + "/Favourites/";
            File f = new File(path);
            if (!f.exists()) {
                f.mkdir();
            }
            File[] mf = f.listFiles();
            for (int i = 0; i < mf.length; i++) {
                // File.delete only removes files and empty directories and reports failure by
                // returning false; that result is not checked here.
                mf[i].delete();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SaveRemoteActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the user cannot dismiss it and act on the list while files are
            // still being deleted.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The list is reloaded from disk, so it shows whatever files remain after the
            // background deletion.
            loadRemotes();

            // Repeats the toggle done in loadRemotes, without null checks. The views are set by
            // then, because this task only starts from the delete button wired in initViews.
            if (remotes.size() != 0) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
                deleteButton.setAlpha(1f);
                noRemoteLayout.setVisibility(View.GONE);
            } else {
                deleteButton.setAlpha(0.5f);
                deleteButton.setEnabled(false);
                yesRemoteLayout.setVisibility(View.GONE);
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(SaveRemoteActivity.this, "All Remote Deleted Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the shared interstitial has not loaded, it is replaced with a fresh instance whose
     * listener calls this method again on dismiss or error. It keeps retrying through callbacks
     * rather than through the stack, and does nothing once an ad is loaded.
     */
    private void ensureInterstitialLoaded() {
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
                    ensureInterstitialLoaded();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    ensureInterstitialLoaded();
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

    @Override
    public void onBackPressed() {
        // When showFbAd() returns true, finishing waits for the ad's dismiss or error callback.
        // Otherwise the activity finishes at once. super.onBackPressed is never called; finish()
        // ends the screen directly.
        if (MainApplication.getInstance().showFbAd()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The next interstitial is readied before the activity closes, so later
                    // screens have one to use.
                    ensureInterstitialLoaded();
                    SaveRemoteActivity.this.finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    SaveRemoteActivity.this.finish();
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
            SaveRemoteActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before setContentView means initViews never runs and the view fields stay
        // null; onResume repeats both checks before it calls loadRemotes.
        if (!AppHelper.hasStoragePermission(SaveRemoteActivity.this)) {
            AppHelper.exitApp(SaveRemoteActivity.this);
            return;
        }

        if (AppHelper.isRestricted()) {
            AppHelper.exitApp(SaveRemoteActivity.this);
            return;
        }
        setContentView(R.layout.activity_save_remote);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The one banner, created by the first onResume, is held here and released.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The shared interstitial is re-initialised on each resume while it reports not loaded, so
        // returning from a remote screen prepares the next ad.
        super.onResume();
        if (!MainApplication.getInstance().isFbAdLoaded()) {
            MainApplication.getInstance().initFbInterstitial();
        }
        // Same gate as onCreate: the list loads only with storage permission and no restriction.
        if (AppHelper.hasStoragePermission(SaveRemoteActivity.this)) {
            if (!AppHelper.isRestricted()) {
                loadRemotes();
            }
        }
        // The banner is built only when the field is null, so later resumes reuse it. It uses the
        // placement id from resources and the 50dp banner size.
        if (bannerAd == null) {
            bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(bannerAd);
            bannerAd.loadAd();
        }
    }

    /**
     * An id with no matching case starts nothing. "CAMERA" is compared ignoring case, so it
     * matches the "camera" id set in loadRemotes.
     */
    void startRemoteActivity(RemoteModel remoteModel) {
        // Stays null until the id matches one of the known types.
        Intent intent = null;
        if (remoteModel.getId().equalsIgnoreCase("ac")) {
            intent = new Intent(this, RemoteACActivity.class);
        } else if (remoteModel.getId().equalsIgnoreCase("tv")) {
            intent = new Intent(this, RemoteTVActivity.class);
        } else if (remoteModel.getId().equalsIgnoreCase("project")) {
            intent = new Intent(this, RemotePROJActivity.class);
        } else if (remoteModel.getId().equalsIgnoreCase("stb")) {
            intent = new Intent(this, RemoteSTBActivity.class);
        } else if (remoteModel.getId().equalsIgnoreCase("dvd")) {
            intent = new Intent(this, RemoteDVDActivity.class);
        } else if (remoteModel.getId().equalsIgnoreCase("CAMERA")) {
            intent = new Intent(this, RemoteCAMERActivity.class);
        } else if (remoteModel.getId().equalsIgnoreCase("av")) {
            intent = new Intent(this, RemoteAVActivity.class);
        }
        if (intent != null) {
            // The id is sent twice, under "id" and under "categoryname". The name parsed from the
            // file name is sent as "name".
            intent.putExtra("index", remoteModel.getIndex());
            intent.putExtra("id", remoteModel.getId());
            intent.putExtra("name", remoteModel.getName());
            // "file" is the full stored file name, and "index" is its last "@" segment, so the
            // receiving screen gets both the raw name and the parsed parts.
            intent.putExtra("file", remoteModel.getFile());
            intent.putExtra("imagename", remoteModel.getImageName());
            intent.putExtra("categoryname", remoteModel.getId());
            startActivity(intent);
        }
    }
}
