/*
 * Walks the user through the candidate infrared code sets for one device category and brand. On
 * each press of the power area it transmits the power code of the current set and asks whether the
 * device reacted. "Yes" hands the chosen index to RemotePairedActivity; "No" moves on, and after
 * the last set the index wraps back to the first. onCreate runs setupViews, bindViews and
 * configureRemote in that order, and configureRemote relies on views that the first two look up.
 * currentIndex, selectedIndex, remoteCount and busy are shared by every listener. The same screen
 * also manages the app-wide interstitial ad, the icon that opens it and a banner ad.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import irkit.protocols.codec.signal.IrProtocols;
import irkit.transmitter.api.RemoteManager;
import irkit.transmitter.api.encoding.Encoder;
import irkit.transmitter.api.encoding.SignalFrame;
import irkit.transmitter.api.encoding.TimingUnit;
import irkit.transmitter.api.command.IrCommand;
import irkit.transmitter.api.command.IrConnection;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.MainApplication;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteMatchActivity extends AppCompatActivity {

    /**
     * Holds the running screen; configureRemote assigns it and onDestroy clears it.
     */
    public static RemoteMatchActivity currentActivity;
    /**
     * 1-based position of the code set shown on the test button, kept between 1 and remoteCount by
     * the arrows and the touch handler.
     */
    int currentIndex = 1;
    /**
     * True while the yes/no dialog is visible; the power touch handler and both arrows do nothing
     * while it is set.
     */
    boolean busy = false;
    String remoteName = "";
    TextView testButton, dialogText, headerText, remoteIconLabel;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    LinearLayout powerLayout, dialogLayout;
    ImageView remoteIcon;
    private RemoteManager remoteManager;
    /**
     * Carrier handed to IrCommand only by sendRawSignal; the other send paths take the frequency
     * from the code data.
     */
    private int carrierFrequency = 40000;
    /**
     * Number of entries in the loaded code array; stays 0 if no load has succeeded.
     */
    int remoteCount;
    JSONObject remoteJson;
    ImageView rightArrow, leftArrow;
    Encoder encoder;
    TextView yesButton, noButton;
    /**
     * 0-based index of the entry last transmitted; it becomes the "index" extra on "Yes" and
     * decides the wrap-around on "No".
     */
    int selectedIndex;
    String typeLabel = "";
    IrProtocols irSignal;
    ImageView moreAppIcon,blastIcon;
    Vibrator vibrator;
    private AdView bannerAd;

    /**
     * Shows the "more app" icon when the shared interstitial is already loaded. Otherwise it
     * discards the interstitial, has MainApplication build a new one, and attaches a listener that
     * shows the icon once loading finishes. After a dismissal the listener calls showAd again so
     * another ad is requested. Nothing happens when the shared interstitial is null.
     */
    private void showAd() {
        if (MainApplication.getInstance().fbInterstitial != null) {
            if (MainApplication.getInstance().fbInterstitial.isAdLoaded()) {
                if (moreAppIcon != null) {
                    moreAppIcon.setVisibility(View.VISIBLE);
                }

            } else {
                // The old listener is detached before the reference is dropped, so callbacks from
                // the discarded ad no longer touch this screen.
                MainApplication.getInstance().fbInterstitial.setAdListener(null);
                MainApplication.getInstance().fbInterstitial = null;
                MainApplication.getInstance().initFbInterstitial();
                MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        if (moreAppIcon != null) {
                            blastIcon.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (moreAppIcon != null) {
                            blastIcon.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }
                        showAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        try {
                            if (moreAppIcon != null) {
                                blastIcon.setVisibility(View.GONE);
                                moreAppIcon.setVisibility(View.GONE);
                            }
                        } catch (NullPointerException n) {
                            n.printStackTrace();
                        }
                        // After a load error a new interstitial is requested, but this listener is
                        // not attached to it.
                        MainApplication.getInstance().initFbInterstitial();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            if (moreAppIcon != null) {
                                moreAppIcon.setVisibility(View.VISIBLE);
                            }

                        } catch (NullPointerException n) {
                            n.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        if (moreAppIcon != null) {
                            blastIcon.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }

        }

    }

    /**
     * Replaces the shared interstitial when it is not loaded. It attaches a listener that calls
     * reloadAd again after an error or a dismissal, so it keeps retrying until an ad loads. It
     * assumes fbInterstitial is non-null, because it calls isAdLoaded on it directly.
     */
    private void reloadAd() {
        if (!MainApplication.getInstance().fbInterstitial.isAdLoaded()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(null);
            MainApplication.getInstance().fbInterstitial = null;
            MainApplication.getInstance().initFbInterstitial();
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    reloadAd();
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

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissed ad counts as used, so this path reloads it.
                    reloadAd();

                }
            });
        }
    }

    /**
     * Sets up the header, the back button and the ad icon. The header text set here is later
     * overwritten by configureRemote, which writes the brand name and type label into the same
     * view.
     */
    private void setupViews() {
        ImageView back = findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView header = findViewById(R.id.id_header);
        // Requires the "id" extra, because equalsIgnoreCase is called on it directly. Ids with no
        // branch here, such as "fan", leave the header text unchanged.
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
            header.setText("");
        } else if (id.equalsIgnoreCase("project")) {
            header.setText("Select Projector");
        } else if (id.equalsIgnoreCase("dvd")) {
            header.setText("Select DVD");
        }
        // Replaces the anonymous listener set above; both call onBackPressed.
        back.setOnClickListener(v -> onBackPressed());

        moreAppIcon = findViewById(R.id.iv_more_app);
        blastIcon = findViewById(R.id.iv_blast);
        // With a network connection the icon starts its frame animation but stays hidden until
        // showAd finds a loaded ad.
        if (AppHelper.isNetworkAvailable(this)) {
            moreAppIcon.setVisibility(View.GONE);
            moreAppIcon.setBackgroundResource(R.drawable.animation_list_filling);
            AnimationDrawable frameAnimation = (AnimationDrawable) moreAppIcon.getBackground();
            frameAnimation.start();
        }
        moreAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the icon starts the blast animation and then asks MainApplication to
                // show the interstitial.
                adPending = false;
                moreAppIcon.setVisibility(View.GONE);
                blastIcon.setVisibility(View.VISIBLE);
                // The cast requires blastIcon's background to be an AnimationDrawable; any other
                // drawable throws ClassCastException.
                AnimationDrawable frameAnimation = (AnimationDrawable) blastIcon.getBackground();
                frameAnimation.start();
                // When showFbAd returns true, the listener below hides both icons on every
                // outcome. After a dismissal or an error it calls showAd to get the next ad ready.
                // When it returns false, both icons are hidden right away.
                if (MainApplication.getInstance().showFbAd()) {
                    MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            blastIcon.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            blastIcon.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                            showAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            try {
                                if (moreAppIcon != null) {
                                    blastIcon.setVisibility(View.GONE);
                                    moreAppIcon.setVisibility(View.GONE);
                                }
                                showAd();
                            } catch (NullPointerException n) {
                                n.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                if (moreAppIcon != null) {
                                    blastIcon.setVisibility(View.GONE);
                                    moreAppIcon.setVisibility(View.GONE);
                                }
                            } catch (NullPointerException n) {
                                n.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            blastIcon.setVisibility(View.GONE);
                            moreAppIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                } else {
                    blastIcon.setVisibility(View.GONE);
                    moreAppIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Caches the views and animations used by configureRemote and its listeners. It also hides the
     * yes/no dialog, so it starts closed.
     */
    private void bindViews() {
        testButton = findViewById(R.id.testbutton);
        remoteIcon = findViewById(R.id.id_remote_icon);
        remoteIconLabel = findViewById(R.id.id_remote_icon_lable);
        headerText = findViewById(R.id.id_header);
        dialogText = findViewById(R.id.txt_dialog);
        powerLayout = findViewById(R.id.id_test_power);
        yesButton = findViewById(R.id.layout_dailog_yes);
        noButton = findViewById(R.id.layout_dailog_no);
        dialogLayout = findViewById(R.id.layout_dailog);
        dialogLayout.setVisibility(View.GONE);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);
        leftArrow = findViewById(R.id.id_leftArrow);
        rightArrow = findViewById(R.id.id_rightArrow);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    Boolean adPending;

    /**
     * Maps the "id" extra to a drawable and a type label, loads entry 0 of the code file, and
     * opens the IR connection. It then wires the power pad, the dialog buttons, both arrows and
     * the text watcher that keeps the arrows enabled or disabled to match currentIndex.
     */
    private void configureRemote() {
        String id = getIntent().getStringExtra("id");
        int iconId = 0;
        if (id.equalsIgnoreCase("tv")) {
            // getIdentifier returns 0 when no drawable has that name; in that case the check below
            // keeps the layout's default image.
            iconId = getResources().getIdentifier("ic_tv", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Tv";
        } else if (id.equalsIgnoreCase("stb")) {
            iconId = getResources().getIdentifier("ic_set_top_box", "drawable", getApplicationContext().getPackageName());
            typeLabel = "STB";
        } else if (id.equalsIgnoreCase("ac")) {
            iconId = getResources().getIdentifier("ic_ac", "drawable", getApplicationContext().getPackageName());
            typeLabel = "AC";
        } else if (id.equalsIgnoreCase("camera")) {
            iconId = getResources().getIdentifier("ic_camera", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Camera";
        } else if (id.equalsIgnoreCase("av")) {
            iconId = getResources().getIdentifier("ic_speaker", "drawable", getApplicationContext().getPackageName());
            typeLabel = "AV Receiver";
        } else if (id.equalsIgnoreCase("project")) {
            iconId = getResources().getIdentifier("ic_projector", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Projector";
        } else if (id.equalsIgnoreCase("dvd")) {
            iconId = getResources().getIdentifier("iv_dvd", "drawable", getApplicationContext().getPackageName());
            typeLabel = "DVD";
        } else if (id.equalsIgnoreCase("fan")) {
            iconId = getResources().getIdentifier("ic_fan", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Fan";
        } else if (id.equalsIgnoreCase("wifidevice")) {
            iconId = getResources().getIdentifier("ic_wifi", "drawable", getApplicationContext().getPackageName());
            typeLabel = "Wifi Device";
        }

        if (iconId != 0) {
            remoteIcon.setImageResource(iconId);
        }
        remoteIconLabel.setText(getIntent().getStringExtra("name") + " " + typeLabel);
        headerText.setText(getIntent().getStringExtra("name") + " " + typeLabel);
        // Loads entry 0 mainly to set remoteCount before the label and arrow states are computed
        // below.
        loadRemoteData(getIntent().getStringExtra("filename"), 0, 0);


        remoteManager = new RemoteManager(getApplication());
        // Static reference to the running screen, reassigned each time a remote is configured and
        // cleared when that screen is destroyed.
        currentActivity = this;
        // The encoder is bound to the same connection that the manager sends on, so encoded frames
        // and raw commands go out through one channel.
        IrConnection connection = remoteManager.openConnection();
        remoteManager.setConnection(connection);
        encoder = new Encoder(connection);

        // Counts below 10 get a leading zero. For example, remoteCount 7 and currentIndex 3 give
        // "Test TV Remote (03/07)". With 12 sets and index 10 the label is "(10/12)".
        String size;
        if (remoteCount > 9) {
            size = "" + remoteCount;
        } else {
            size = "0" + remoteCount;
        }

        if (currentIndex > 9) {
            remoteName = getIntent().getStringExtra("name") + " Remote " + (currentIndex);
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + (currentIndex + "/" + size) + ")");
        } else {
            remoteName = getIntent().getStringExtra("name") + " Remote 0" + (currentIndex);
            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + "0" + (currentIndex + "/" + size) + ")");
        }

        powerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the dialog is open the touch is consumed and ignored, so only one code is
                // tested at a time.
                if (busy) {
                    return true;
                }
                // Only the press starts a test; move and release events are consumed without
                // action.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // The label and remoteName are rebuilt for the current index before it is
                    // advanced, so the dialog names the set actually sent. With index 3 of 7,
                    // entry 2 is sent, currentIndex becomes 4, and the dialog asks about "Remote
                    // 03".
                    String size;
                    if (remoteCount > 9) {
                        size = "" + remoteCount;
                    } else {
                        size = "0" + remoteCount;
                    }
                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + (currentIndex);
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + (currentIndex + "/" + size) + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + (currentIndex);
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + "0" + (currentIndex + "/" + size) + ")");
                    }


                    vibrator.vibrate(100);
                    // On the last set the index is not advanced, so "No" can detect the end
                    // through selectedIndex and wrap to the first set.
                    if (currentIndex == remoteCount) {
                        busy = true;
                        dialogText.setText(remoteName + " " + "is working for your " + getIntent().getStringExtra("type") + " ?");
                        dialogLayout.startAnimation(slideInAnimation);
                        dialogLayout.setVisibility(View.VISIBLE);
                        // Page and key are both currentIndex - 1. Entry n of the array is read
                        // through the key String.valueOf(n).
                        loadRemoteData(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        selectedIndex = currentIndex - 1;
                        try {
                            // AC data uses the "Power Off" key: a comma list of raw timings when
                            // the entry has "raw", otherwise a frequency-prefixed code string.
                            // Other devices use "power": an integer protocol key when "type" is
                            // present, otherwise a code string. A missing key is printed and
                            // swallowed, and the dialog still appears.
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                if (remoteJson.has("raw")) {
                                    sendRawSignal(remoteJson.getString("Power Off"));
                                } else {
                                    sendCodeString(remoteJson.getString("Power Off"));
                                }
                            } else {
                                if (remoteJson.has("type")) {
                                    sendProtocolCommand(remoteJson.getInt("power"));
                                } else {
                                    sendCodeString(remoteJson.getString("power"));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        loadRemoteData(getIntent().getStringExtra("filename"), currentIndex - 1, currentIndex - 1);
                        selectedIndex = currentIndex - 1;
                        try {
                            if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                                if (remoteJson.has("raw")) {
                                    sendRawSignal(remoteJson.getString("Power Off"));
                                } else {
                                    sendCodeString(remoteJson.getString("Power Off"));
                                }
                            } else {
                                if (remoteJson.has("type")) {
                                    sendProtocolCommand(remoteJson.getInt("power"));
                                } else {
                                    sendCodeString(remoteJson.getString("power"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        currentIndex += 1;

                    }

                    // Both branches end here, so the dialog opens even when sending failed.
                    busy = true;
                    dialogText.setText(remoteName + " " + "is working for your " + getIntent().getStringExtra("type") + " ?");
                    dialogLayout.startAnimation(slideInAnimation);
                    dialogLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Sets the starting state of the right arrow. It is disabled when there is only one set or
        // none loaded, because currentIndex starts at 1.
        if (currentIndex == remoteCount || remoteCount==0) {
            rightArrow.setClickable(false);
            rightArrow.setAlpha(0.5f);
        } else {
            rightArrow.setClickable(true);
            rightArrow.setAlpha(1f);
        }

        // Opens the paired screen for the confirmed entry. It passes the local type label as
        // "type" in place of the incoming extra, then closes the dialog. currentIndex returns to
        // the confirmed set rather than the one after it.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemoteMatchActivity.this, RemotePairedActivity.class);
                intent.putExtra("index", selectedIndex);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", typeLabel);
                intent.putExtra("filename", getIntent().getStringExtra("filename"));
                startActivity(intent);
                dialogLayout.startAnimation(slideOutAnimation);
                dialogLayout.setVisibility(View.GONE);
                busy = false;
                currentIndex = selectedIndex + 1;
            }
        });

        // Relabels the test button with the already advanced index so the next set is offered,
        // then closes the dialog.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String size;
                if (remoteCount > 9) {
                    size = "" + remoteCount;
                } else {
                    size = "0" + remoteCount;
                }
                if (currentIndex > 9) {
                    remoteName = getIntent().getStringExtra("name") + " Remote " + (currentIndex);
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + (currentIndex + "/" + size) + ")");
                } else {
                    remoteName = getIntent().getStringExtra("name") + " Remote 0" + (currentIndex);
                    testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + "0" + (currentIndex + "/" + size) + ")");
                }
                dialogLayout.startAnimation(slideOutAnimation);
                dialogLayout.setVisibility(View.GONE);
                busy = false;
                // After the last set fails, the user gets a hint to aim at the sensor and the
                // index wraps. For example, with 7 sets the label goes from "(07/07)" back to
                // "(01/07)".
                if (selectedIndex == remoteCount - 1) {
                    Toast.makeText(RemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                    currentIndex = 1;
                    String size1;
                    if (remoteCount>9) {
                        size1 = ""+remoteCount;
                    }
                    else {
                        size1 = "0"+remoteCount;
                    }
                    if (currentIndex > 9) {
                        remoteName = getIntent().getStringExtra("name") + " Remote " + (currentIndex);
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + (currentIndex + "/" + size1) + ")");
                    } else {
                        remoteName = getIntent().getStringExtra("name") + " Remote 0" + (currentIndex);
                        testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + "0" + (currentIndex + "/" + size1) + ")");
                    }
                }

            }
        });

        // Steps back one set when the dialog is closed, stopping at 1. Only the label changes
        // here; the text watcher then updates both arrows.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (currentIndex != 1) {
                        currentIndex -= 1;

                        String size;
                        if (remoteCount > 9) {
                            size = "" + remoteCount;
                        } else {
                            size = "0" + remoteCount;
                        }
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + (currentIndex);
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + (currentIndex + "/" + size) + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + (currentIndex);
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + "0" + (currentIndex + "/" + size) + ")");
                        }

                    }
                }
            }
        });

        // Placed after setOnClickListener, which makes a view clickable, so the left arrow starts
        // disabled at index 1.
        leftArrow.setClickable(false);
        leftArrow.setAlpha(0.5f);
        // Steps forward one set, stopping at remoteCount. The bound check lives inside the
        // listener, so it holds whatever the arrow's clickable state is.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!busy) {
                    if (currentIndex < remoteCount) {
                        currentIndex += 1;

                        String size;
                        if (remoteCount > 9) {
                            size = "" + remoteCount;
                        } else {
                            size = "0" + remoteCount;
                        }
                        if (currentIndex > 9) {
                            remoteName = getIntent().getStringExtra("name") + " Remote " + (currentIndex);
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + (currentIndex + "/" + size) + ")");
                        } else {
                            remoteName = getIntent().getStringExtra("name") + " Remote 0" + (currentIndex);
                            testButton.setText("Test " + getIntent().getStringExtra("type") + " Remote " + "(" + "0" + (currentIndex + "/" + size) + ")");
                        }

                    }
                }
            }
        });

        // Every relabel of the test button passes through here. Arrow states follow whatever
        // currentIndex holds when the text is set. At index 1 the left arrow is dimmed, and at
        // remoteCount the right one is.
        testButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (currentIndex == 1) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(0.5f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1f);
                }


                if (currentIndex == remoteCount) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(0.5f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends a comma-separated list of raw timings directly, with no encoder step, at the fixed
     * carrierFrequency. Spaces are removed first, so "9000, 4500, 560" becomes [9000, 4500, 560].
     * A parse failure is logged and nothing is sent.
     */
    public void sendRawSignal(String code) {
        try {

            String replace = code.replace(" ", "");
            String[] splitCode = replace.split(",");
            int codeArr[] = new int[splitCode.length];
            for (int i = 0; i < splitCode.length; i++) {
                codeArr[i] = Integer.parseInt(splitCode[i]);
            }


            IrCommand irCommand = new IrCommand(carrierFrequency, codeArr);
            remoteManager.send(irCommand);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Builds a protocol signal from an integer key, using the entry's "type". "rc5" and "rc6" take
     * the entry's "freq"; any other type falls through to Nec32Protocol with a fixed first
     * argument of 32. The pattern is framed in carrier cycles and encoded before sending. irSignal
     * keeps the last signal built.
     */
    public void sendProtocolCommand(int key) {
        try {
            if (remoteJson.getString("type").equalsIgnoreCase("rc5")) {
                int freq = remoteJson.getInt("freq");
                irSignal = IrProtocols.Rc5Protocol.build(freq, key);
                final SignalFrame frame = new SignalFrame(TimingUnit.Cycles, irSignal.frequency, irSignal.pattern);
                final IrCommand command = encoder.encode(frame);
                remoteManager.send(command);
            } else if (remoteJson.getString("type").equalsIgnoreCase("rc6")) {
                int freq = remoteJson.getInt("freq");
                irSignal = IrProtocols.Rc6Protocol.build(freq, key);
                final SignalFrame frame = new SignalFrame(TimingUnit.Cycles, irSignal.frequency, irSignal.pattern);
                final IrCommand command = encoder.encode(frame);
                remoteManager.send(command);
            } else {
                irSignal = IrProtocols.Nec32Protocol.build(32, key);
                final SignalFrame frame = new SignalFrame(TimingUnit.Cycles, irSignal.frequency, irSignal.pattern);
                final IrCommand command = encoder.encode(frame);
                remoteManager.send(command);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When showFbAd returns true, the screen stays open until the ad is dismissed or fails, and
     * only then finishes. A dismissal also triggers reloadAd. Otherwise the screen finishes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (MainApplication.getInstance().showFbAd()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    reloadAd();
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

    /**
     * The permission and restriction checks return before setContentView, so no view lookups run
     * on a screen that is exiting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.exitApp(this);
            return;
        } else if (AppHelper.isRestricted()) {
            AppHelper.exitApp(this);
            return;
        }
        setContentView(R.layout.activity_remote_match);
        // Only obtains the analytics instance; no event is logged here.
        FirebaseAnalytics.getInstance(this);
        // Order matters: configureRemote reads views that setupViews and bindViews assign.
        setupViews();
        bindViews();
        configureRemote();
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // The static reference is cleared only if it still points here, so a newer instance that
        // registered itself keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Requests an interstitial if none is loaded, and shows or hides the ad icon depending on
     * connectivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!MainApplication.getInstance().isFbAdLoaded()) {
            MainApplication.getInstance().initFbInterstitial();
        }

        if (AppHelper.isNetworkAvailable(this)) {
            showAd();
        } else {
            moreAppIcon.setVisibility(View.GONE);
        }

        // The banner is built on the first resume only; onDestroy releases it.
        if (bannerAd == null) {
            bannerAd = new AdView(this, getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
            ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(bannerAd);
            bannerAd.loadAd();
        }

    }

    /**
     * Parses a code string whose first comma field is the carrier frequency and whose remaining
     * fields are the pattern in carrier cycles. For example, "38000,341,170,21" gives frequency
     * 38000 and pattern [341, 170, 21]. Strings that start with "0000 " are first converted by
     * AppHelper.convertHexCode into that comma form.
     */
    public void sendCodeString(String code) {
        try {

            String stringAfterReplace = code;
            if (code.startsWith("0000 ")) {
                stringAfterReplace = AppHelper.convertHexCode(code);
            }
            String[] splitCode = stringAfterReplace.split(",");
            List<String> newSplitCodeList = new ArrayList<>();
            // Field 0 is skipped here because it is parsed separately as the frequency.
            for (int i = 0; i < splitCode.length; i++) {
                if (i != 0)
                    newSplitCodeList.add(splitCode[i]);
            }
            int irFreq = Integer.parseInt(splitCode[0]);
            String[] temp = newSplitCodeList.toArray(new String[newSplitCodeList.size()]);
            int codeArr[] = new int[temp.length];
            for (int i = 0; i < temp.length; i++) {
                codeArr[i] = Integer.parseInt(temp[i]);
            }

            final SignalFrame frame = new SignalFrame(TimingUnit.Cycles, irFreq, codeArr);
            final IrCommand command = encoder.encode(frame);


            remoteManager.send(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads entry index from page page of the file's array for the current "id", and stores the
     * array length in remoteCount. If the lookup throws, remoteCount is not updated and remoteJson
     * keeps its previous entry.
     */
    private void loadRemoteData(String fileName, int page, int index) {
        try {
            remoteJson = AppHelper.loadRemoteArray(this, fileName, getIntent().getStringExtra("id"))
                    .getJSONObject(page).getJSONObject(String.valueOf(index));
            remoteCount = AppHelper.loadRemoteArray(this, fileName, getIntent().getStringExtra("id")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
