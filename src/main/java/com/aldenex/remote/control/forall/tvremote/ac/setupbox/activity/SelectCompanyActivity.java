/*
 * Shows a searchable, alphabetically sorted list of device makers for the category passed in the
 * launching intent's "id" extra, and manages the Facebook interstitial and banner ads around it.
 * onCreate leaves early through AppHelper.exitApp unless both of its checks pass. It then stores
 * the category, image name and instance in static fields, sets the header and ad buttons, binds
 * the views and wires up the search. Typing filters the full name list into a fresh list that is
 * handed to CompanyAdapter.updateList. The interstitial is shared through MainApplication, and
 * each listener set here replaces the one before it. Back navigation opens MainActivity at once
 * when no ad is shown, and otherwise waits until the interstitial errors or is dismissed.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter.CompanyAdapter;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SelectCompanyActivity extends AppCompatActivity {
    /**
     * These static fields are assigned in onCreate, so they hold the values of the most recently
     * created instance and are overwritten on each new creation.
     */
    public static RecyclerView remoteList;
    public static SelectCompanyActivity instance;
    public static String categoryId;
    public static String imageName;
    public static TextView noDataView;
    CompanyAdapter remoteAdapter;
    ArrayList<String> remoteNames = new ArrayList<>();
    private AdView bannerAd;
    ImageView moreAppButton, blastButton, clearButton;
    EditText searchField;
    /**
     * Set to false once the more-apps button is tapped, after which onResume no longer calls
     * loadInterstitial.
     */
    Boolean adEnabled = true;

    // Characters that may not be typed into the search field
    private String blockedChars = "\u03c0!\u0178\u0152\u0153~`\u20b9\u20ac@\"$%^&*()_#-+=|\\ ';:,.?/ <>[]{}\u00a2\u00a3\u00a4\u00a5\u00a6\u00a7\u00a8`" +
            "\u00a9\u00aa\u00ab\u00ac\u00ae\u02c9\u00b0\u00b1\u00b2\u00b3\u00b4\u00b5\u00b6\u00b8\u00b9\u00ba\u00bb" +
            "\u00bc\u00bd\u00bd\u00bf\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb" +
            "\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d7\u00d8\u00d9\u00da\u00db" +
            "\u00dc\u00dd\u00de\u00df\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0" +
            "\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f7\u00f8\u00f9\u00fa\u00fb\u00fc\u00fd\u00fe\u00ff";

    /**
     * Returning "" drops the inserted text, and returning null accepts it unchanged. The whole
     * source is tested as one substring of blockedChars, so typing a single listed character such
     * as '@' returns "" and the field stays as it was.
     */
    private InputFilter blockedCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockedChars.contains(source + "")) {
                return "";
            }
            return null;
        }
    };

    /**
     * If the shared interstitial is already loaded, this only reveals the more-apps button.
     * Otherwise it detaches the old listener, re-creates the ad through initFbInterstitial and
     * attaches a listener that shows the button on load and hides both buttons on click, error,
     * display or dismissal. It does nothing when the shared interstitial is null.
     */
    private void loadInterstitial() {
        if (MainApplication.getInstance().fbInterstitial != null) {
            if (MainApplication.getInstance().fbInterstitial.isAdLoaded()) {
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.VISIBLE);
                }
            } else {
                // The old listener is cleared before the reference is dropped, so that ad's
                // callbacks stop reaching this activity.
                MainApplication.getInstance().fbInterstitial.setAdListener(null);
                MainApplication.getInstance().fbInterstitial = null;
                MainApplication.getInstance().initFbInterstitial();
                // setAdListener is called on the field right after initFbInterstitial, so that
                // call must leave fbInterstitial non-null.
                MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        if (moreAppButton != null) {
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            if (moreAppButton != null) {
                                moreAppButton.setVisibility(View.VISIBLE);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            if (moreAppButton != null) {
                                blastButton.setVisibility(View.GONE);
                                moreAppButton.setVisibility(View.GONE);
                            }
                            // Re-creates the shared interstitial after a failed load.
                            MainApplication.getInstance().initFbInterstitial();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (moreAppButton != null) {
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                        // Loading the next interstitial after dismissal lets the more-apps button
                        // reappear once it is ready.
                        loadInterstitial();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (moreAppButton != null) {
                            blastButton.setVisibility(View.GONE);
                            moreAppButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Does the same re-creation as loadInterstitial, but with no effect on the UI, and does
     * nothing while the current ad is loaded. Its listener calls this method again on error and on
     * dismissal, so a failing load keeps retrying. fbInterstitial must be non-null on entry.
     */
    private void reloadInterstitial() {
        if (!MainApplication.getInstance().fbInterstitial.isAdLoaded()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(null);
            MainApplication.getInstance().fbInterstitial = null;
            MainApplication.getInstance().initFbInterstitial();
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadInterstitial();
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

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadInterstitial();
                }
            });
        }
    }

    /**
     * The header title comes from the intent's id extra, and ids other than the seven listed keep
     * the layout's own text. The id extra must be present, because equalsIgnoreCase is called on
     * it directly.
     */
    private void setupHeaderAndAds() {
        ImageView back = findViewById(R.id.id_back);
        TextView header = findViewById(R.id.id_header);

        String id = getIntent().getStringExtra("id");
        if (id.equalsIgnoreCase("tv")) {
            header.setText("Select TV");
        } else if (id.equalsIgnoreCase("stb")) {
            header.setText("Select Set-Top Box");
        } else if (id.equalsIgnoreCase("ac")) {
            header.setText("Select AC");
        } else if (id.equalsIgnoreCase("camera")) {
            header.setText("Select Camera");
        } else if (id.equalsIgnoreCase("av")) {
            header.setText("Select AV Receiver");
        } else if (id.equalsIgnoreCase("project")) {
            header.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            header.setText("Select DVD");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreAppButton = findViewById(R.id.iv_more_app);
        blastButton = findViewById(R.id.iv_blast);
        // With a network, the more-apps button starts hidden with its frame animation already
        // running, so it only has to be made visible when an ad loads.
        if (AppHelper.isNetworkAvailable(this)) {
            moreAppButton.setVisibility(View.GONE);
            moreAppButton.setBackgroundResource(R.drawable.animation_list_filling);
            AnimationDrawable frameAnimation = (AnimationDrawable) moreAppButton.getBackground();
            frameAnimation.start();
        }

        // A tap swaps the more-apps button for the animated blast button. If
        // MainApplication.showFbAd returns true, it installs a listener that hides both buttons on
        // every event and calls loadInterstitial after an error or dismissal; otherwise both
        // buttons are hidden at once.
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops onResume from loading the interstitial again for the rest of this
                // activity's life.
                adEnabled = false;
                if (moreAppButton != null) {
                    blastButton.setVisibility(View.VISIBLE);
                    moreAppButton.setVisibility(View.GONE);
                }
                // The cast needs blastButton's background to be an AnimationDrawable.
                AnimationDrawable frameAnimation = (AnimationDrawable) blastButton.getBackground();
                frameAnimation.start();

                if (MainApplication.getInstance().showFbAd()) {
                    MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdClicked(Ad ad) {
                            if (moreAppButton != null) {
                                blastButton.setVisibility(View.GONE);
                                moreAppButton.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                if (moreAppButton != null) {
                                    blastButton.setVisibility(View.GONE);
                                    moreAppButton.setVisibility(View.GONE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            try {
                                if (moreAppButton != null) {
                                    blastButton.setVisibility(View.GONE);
                                    moreAppButton.setVisibility(View.GONE);
                                }
                                loadInterstitial();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (moreAppButton != null) {
                                blastButton.setVisibility(View.GONE);
                                moreAppButton.setVisibility(View.GONE);
                            }
                            loadInterstitial();
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            if (moreAppButton != null) {
                                blastButton.setVisibility(View.GONE);
                                moreAppButton.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    if (moreAppButton != null) {
                        blastButton.setVisibility(View.GONE);
                        moreAppButton.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Must run before setupSearch, which uses the remoteList, searchField and clearButton assigned
     * here. The cursor stays hidden until the field is tapped.
     */
    private void bindViews() {
        remoteList = findViewById(R.id.remote_list);
        remoteList.setLayoutManager(new LinearLayoutManager(this));

        searchField = findViewById(R.id.ed_search);
        searchField.setCursorVisible(false);

        noDataView = findViewById(R.id.nodata);

        clearButton = findViewById(R.id.id_cross);
    }

    private void setupSearch()
    {
        // The filters apply in order: blocked characters are removed first, then input is capped
        // at 20 characters.
        searchField.setFilters(new InputFilter[]{blockedCharFilter, new InputFilter.LengthFilter(20)});
        // Picks the maker list for nine category ids. An unknown id leaves remoteNames as the
        // empty list from the field initializer, so no rows are shown.
        String id = getIntent().getStringExtra("id");
        Log.e("MMMMMM", "id: " + id);
        if (id.equalsIgnoreCase("tv")) {
            // Copying into a new ArrayList matters because Arrays.asList is fixed-size and backed
            // by the shared AppHelper array, so sorting it directly would reorder that array.
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.tvCompanies));
        } else if (id.equalsIgnoreCase("stb")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.setTopBoxCompanies));
        } else if (id.equalsIgnoreCase("ac")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.acCompanies));
        } else if (id.equalsIgnoreCase("camera")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.cameraCompanies));
        } else if (id.equalsIgnoreCase("av")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.avReceiverCompanies));
        } else if (id.equalsIgnoreCase("project")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.projectorCompanies));
        } else if (id.equalsIgnoreCase("dvd")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.dvdCompanies));
        } else if (id.equalsIgnoreCase("fan")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.fanCompanies));
        } else if (id.equalsIgnoreCase("wifidevice")) {
            remoteNames = new ArrayList<>(Arrays.asList(AppHelper.wifiDeviceCompanies));
        }

        // Natural String order is case-sensitive, so names with uppercase initials sort before
        // lowercase ones, for example "Zenith" before "acer".
        Collections.sort(remoteNames);
        // The adapter gets the full sorted list, and later filters pass it new lists without
        // narrowing remoteNames.
        remoteAdapter = new CompanyAdapter(SelectCompanyActivity.this, remoteNames);
        remoteList.setAdapter(remoteAdapter);

        // A tap shows the cursor and asks for the soft keyboard, which onCreate keeps hidden on
        // entry.
        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // Filters against the text as it was before the edit. onTextChanged follows with
                // the new text, so the list shown ends up matching the current input.
                try {
                    ArrayList<String> nameArrayFilter = new ArrayList<>();
                    for (String s1: remoteNames) {
                        if (s1.toLowerCase().contains(s.toString().toLowerCase())) {
                            nameArrayFilter.add(s1);
                        }
                    }
                    remoteAdapter.updateList(nameArrayFilter);
                }catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test against the full list, so "SON"
                // keeps "Sony", and empty text matches every name and restores the whole list. Any
                // exception is shown as a long toast rather than thrown.
                try {
                    ArrayList<String> nameArrayFilter = new ArrayList<>();
                    for (String s1: remoteNames) {
                        if (s1.toLowerCase().contains(s.toString().toLowerCase())) {
                            nameArrayFilter.add(s1);
                        }
                    }
                    remoteAdapter.updateList(nameArrayFilter);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged with "", which restores the full list.
                searchField.setText("");
            }
        });
    }

    /**
     * When showFbAd returns true, navigation is handed to the listener, and MainActivity opens
     * only on ad error or dismissal. Otherwise it opens at once. Each navigation path finishes
     * this activity with a left-in, right-out transition, and super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().showFbAd()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                    finish();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Re-creates the shared interstitial if it is no longer loaded before leaving
                    // the screen.
                    reloadInterstitial();
                    startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
                    finish();
                }
            });
        } else {
            startActivity(new Intent(SelectCompanyActivity.this, MainActivity.class));
            overridePendingTransition(R.anim.app_left_in, R.anim.app_right_out);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks run before setContentView, so a failed check exits before any layout, ads or
        // search are set up. The return keeps the rest of onCreate from running.
        if (!AppHelper.hasStoragePermission(SelectCompanyActivity.this)) {
            AppHelper.exitApp(SelectCompanyActivity.this);
            return;
        }

        if (AppHelper.isRestricted()) {
            AppHelper.exitApp(SelectCompanyActivity.this);
            return;
        }

        // The keyboard stays hidden on entry and appears only when the search field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_select_company);
        // Gets the Firebase Analytics instance without keeping a reference to it.
        FirebaseAnalytics.getInstance(SelectCompanyActivity.this);

        // Only the static fields are filled from the intent here, because setupHeaderAndAds and
        // setupSearch read the id extra from the intent themselves.
        categoryId = getIntent().getStringExtra("id");
        imageName = getIntent().getStringExtra("imagename");
        instance = this;

        // The order matters: setupHeaderAndAds assigns moreAppButton, which onResume uses, and
        // bindViews must come before setupSearch.
        setupHeaderAndAds();

        bindViews();

        setupSearch();
    }

    @Override
    protected void onDestroy() {
        // bannerAd stays null if onResume never ran, for example when onCreate exited early.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-creates the shared interstitial when it is not loaded, before loadInterstitial checks
        // its state.
        if (!MainApplication.getInstance().isFbAdLoaded()) {
            MainApplication.getInstance().initFbInterstitial();
        }

        if (AppHelper.isNetworkAvailable(SelectCompanyActivity.this)) {
            if (adEnabled) {
                loadInterstitial();
            }
        } else {
            // With no network, the more-apps button is hidden. This depends on onCreate having
            // assigned it in setupHeaderAndAds.
            moreAppButton.setVisibility(View.GONE);
        }

        // The banner uses the placement id from string resources, at the fixed 50dp banner height.
        // It is built on the first resume only.
        if (bannerAd == null) {
            bannerAd = new AdView(SelectCompanyActivity.this, getResources().getString(R.string.fb_banner_placement),
                    AdSize.BANNER_HEIGHT_50);
            ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(bannerAd);
            // The load starts only after the banner is attached to the placeholder frame.
            bannerAd.loadAd();
        }
    }
}
