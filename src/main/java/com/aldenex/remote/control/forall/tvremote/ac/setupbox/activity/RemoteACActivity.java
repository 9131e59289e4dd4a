/*
 * Turns a phone into an air-conditioner remote: it loads one remote's code table as JSON through
 * AppHelper.loadRemote, keeps the unit's power, mode, fan, swing and temperature state in fields,
 * and sends an infrared code on each button press. onCreate binds the views, opens the IR
 * connection, builds the encoder and loads the data. onTouch then routes presses to powerOn or
 * powerOff, and while the unit is on, to Mode, Fan, Swing, TempDown and TempUp. Each handler picks
 * a scheme by which top-level keys the JSON holds ("raw" with "type", "raw" alone, "json", or none
 * of these), and ends in sendPulses or in sendKey followed by sendCode. The screen also shows
 * banner and interstitial ads, logs the opened remote to Firebase Analytics, and can pin a
 * home-screen shortcut for the selected saved remote.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.ModelListStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that the six control buttons share the single onTouch dispatcher
 * instead of separate click listeners.
 */
public class RemoteACActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Passed as the first IrCommand argument only by sendPulses; the "raw" path of sendCode passes
     * the literal 38000 instead.
     */
    private int carrierFrequency = 40000;

    /**
     * Created and connected in onCreate, started on every onResume and stopped in onDestroy; every
     * send goes through it.
     */
    private RemoteManager irTransmitter;
    /**
     * Built in onCreate on the same connection as irTransmitter, and used only by the non-"raw"
     * path of sendCode to turn a SignalFrame into an IrCommand.
     */
    Encoder encoder;
    /**
     * Stays null until loadRemoteData succeeds; Fan, Mode, Swing, TempDown, powerOn and sendKey
     * check for null before reading it.
     */
    JSONObject remoteData = null;

    /**
     * temperatureText shows "Off" whenever the unit is off; swingText is hidden in onCreate,
     * powerOn and powerOff and is never shown or updated here.
     */
    TextView headerText, temperatureText, modeText, speedText, swingText;
    ImageView tempIcon;
    /**
     * Shown only when the screen was opened from a saved remote; its click opens the shortcut
     * confirmation dialog.
     */
    TextView switchButton;
    ImageView sendPowerButton, tempUpButton, tempDownButton, modeButton, speedButton, swingButton;
    /**
     * Visible only between powerOn and powerOff.
     */
    LinearLayout offLayout;

    Vibrator vibrator;
    /**
     * Flipped only by the power button in onTouch; the other five buttons do nothing while it is
     * false.
     */
    Boolean isOn = false;
    /**
     * Created lazily by the first onResume so it is built once, and released in onDestroy.
     */
    private AdView adView;

    /**
     * Native methods; onCreate joins their two results into SplashHomeActivity.nativeData.
     */
    public native String unimplementedStringFromJNI();

    public native String unimplementData();

    /**
     * Replaces the application-wide interstitial with a fresh instance when the current one has
     * not loaded, and attaches a listener that calls this method again after the ad is dismissed
     * or fails. The retry runs through those callbacks, not through direct recursion, and each
     * call does nothing while an ad is already loaded.
     */
    private void loadInterstitialAd() {
        if (!MainApplication.getInstance().fbInterstitial.isAdLoaded()) {
            // Detaches the old listener before dropping the reference, so callbacks from the
            // discarded ad no longer reach this activity.
            MainApplication.getInstance().fbInterstitial.setAdListener(null);
            MainApplication.getInstance().fbInterstitial = null;
            // The next line relies on initFbInterstitial assigning a new fbInterstitial; the field
            // was just set to null.
            MainApplication.getInstance().initFbInterstitial();
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissed ad is spent, so another replacement is attempted at once.
                    loadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load failure also triggers another replacement attempt.
                    loadInterstitialAd();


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

        }

    }

    /**
     * Routes the header back icon to onBackPressed so the interstitial logic runs; onCreate later
     * sets an equivalent listener on the same view, which replaces this one.
     */
    private void setupBackButton() {
        ((ImageView) findViewById(R.id.id_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Pins a launcher shortcut that reopens this screen for SaveRemoteActivity.selectedRemote,
     * which must be non-null when the dialog's Yes is pressed. The shortcut intent carries the
     * index, id, name and file extras; onCreate reads "name" for the header and "file" for
     * loadRemoteData. Below API 26 it uses the launcher broadcast; from 26 on it asks
     * ShortcutManager to pin.
     */
    private void createShortcut() {

        // The drawable is looked up by the remote's image name; getIdentifier returns 0 when there
        // is no such drawable.
        int shortcutImage = getResources().getIdentifier(SaveRemoteActivity.selectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT < 26) {

            // Legacy path: the launcher receives the INSTALL_SHORTCUT broadcast and builds the
            // icon itself.
            Intent shortcutIntent = new Intent(this, RemoteACActivity.class);
            shortcutIntent.putExtra("index", SaveRemoteActivity.selectedRemote.getIndex());
            shortcutIntent.putExtra("id", SaveRemoteActivity.selectedRemote.getId());
            shortcutIntent.putExtra("name", SaveRemoteActivity.selectedRemote.getName());
            shortcutIntent.putExtra("file", SaveRemoteActivity.selectedRemote.getFile());

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, SaveRemoteActivity.selectedRemote.getName());
            addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, shortcutImage));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
            // The toast appears right after the broadcast is sent, whether or not the launcher
            // acts on it.
            Toast.makeText(RemoteACActivity.this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
        } else {
            Intent shortcutIntent = new Intent(this, RemoteACActivity.class);
            // An action is set because ShortcutInfo.Builder.setIntent rejects an intent that has
            // no action.
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            shortcutIntent.putExtra("index", SaveRemoteActivity.selectedRemote.getIndex());
            shortcutIntent.putExtra("id", SaveRemoteActivity.selectedRemote.getId());
            shortcutIntent.putExtra("name", SaveRemoteActivity.selectedRemote.getName());
            shortcutIntent.putExtra("file", SaveRemoteActivity.selectedRemote.getFile());

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // Launchers that cannot pin get no shortcut; only a console line is printed.
            if (shortcutManager.isRequestPinShortcutSupported()) {


                // The remote's name serves as both shortcut id and label, so two remotes with the
                // same name map to the same shortcut id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, SaveRemoteActivity.selectedRemote.getName())
                        .setIntent(shortcutIntent)
                        .setIcon(Icon.createWithResource(this, shortcutImage))
                        .setShortLabel(SaveRemoteActivity.selectedRemote.getName())
                        .build();

                // With a null callback the system only asks the user to confirm; the printed line
                // does not mean the user accepted.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
            } else {
                System.out.println("failed_to_add");
            }
        }

    }

    /**
     * Loads the JSON named by the intent's "file" extra and, only for tables that have both "raw"
     * and "type", reads the temperature range and fills the fan, swing and mode lists. Each option
     * is added only when its key holds a non-empty string, in the order shown, and that order
     * becomes the cycle order in Fan, Mode and Swing. For example, an empty "Fan Auto" with the
     * other three set gives [Fan Low, Fan Medium, Fan High]. Other formats keep the defaults 18
     * and 30 and empty lists.
     */
    private void loadRemoteData(String remoteData) {
        try {
            this.remoteData = AppHelper.loadRemote(this, remoteData);
            if (this.remoteData != null && this.remoteData.has("raw") && this.remoteData.has("type")) {
                // The keys contain spaces and must match exactly; getInt throws when a key is
                // missing, which jumps to the catch below.
                this.minTemp = this.remoteData.getInt("min Temp");
                this.maxTemp = this.remoteData.getInt("max Temp");

                // getString throws when a key is absent, so a missing key stops the filling there;
                // lists keep only what was added before it, and swingButton's visibility is left
                // unchanged.
                if (!this.remoteData.getString("Fan Auto").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Auto");
                }
                if (!this.remoteData.getString("Fan Low").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Low");
                }
                if (!this.remoteData.getString("Fan Medium").equalsIgnoreCase("")) {
                    fanOptions.add("Fan Medium");
                }
                if (!this.remoteData.getString("Fan High").equalsIgnoreCase("")) {
                    fanOptions.add("Fan High");
                }

                if (!this.remoteData.getString("swing auto").equalsIgnoreCase("")) {
                    swingOptions.add("swing auto");
                }
                if (!this.remoteData.getString("swing up").equalsIgnoreCase("")) {
                    swingOptions.add("swing up");
                }
                if (!this.remoteData.getString("swing middle").equalsIgnoreCase("")) {
                    swingOptions.add("swing middle");
                }
                if (!this.remoteData.getString("swing down").equalsIgnoreCase("")) {
                    swingOptions.add("swing down");
                }

                if (!this.remoteData.getString("Cool").equalsIgnoreCase("")) {
                    modeOptions.add("Cool");
                }
                if (!this.remoteData.getString("Heat").equalsIgnoreCase("")) {
                    modeOptions.add("Heat");
                }
                if (!this.remoteData.getString("Auto").equalsIgnoreCase("")) {
                    modeOptions.add("Auto");
                }

                // Hides the swing control when the table defines no swing positions.
                if (swingOptions.size() == 0) {
                    swingButton.setVisibility(View.GONE);
                } else {

                    swingButton.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            // Any parse or lookup failure lands here; remoteData may still be set even though the
            // lists are incomplete.
            e.printStackTrace();
        }
    }

    /**
     * Defaults used unless a "raw" plus "type" table overrides them; TempDown and TempUp clamp to
     * them only in that format.
     */
    int minTemp = 18;
    int maxTemp = 30;

    /**
     * Filled once by loadRemoteData and never cleared; in the "raw" plus "type" format fanIndex,
     * swingIndex and modeIndex are positions in these lists.
     */
    ArrayList<String> fanOptions = new ArrayList<String>();
    ArrayList<String> swingOptions = new ArrayList<String>();
    ArrayList<String> modeOptions = new ArrayList<String>();

    /**
     * The send helpers below are thin wrappers over sendKey, which silently skips keys that are
     * missing or empty.
     */
    public void sendFanAuto() {
        sendKey("Fan Auto");
    }

    public void sendFanHigh() {
        sendKey("Fan High");
    }

    public void sendFanLow() {
        sendKey("Fan Low");
    }

    public void sendFanMedium() {
        sendKey("Fan Medium");
    }

    public void sendAutoMode() {
        sendKey("Auto");
    }

    public void sendCoolMode() {
        sendKey("Cool");
    }

    /**
     * Cycles the fan speed one step per press. With "raw" plus "type" it steps through fanOptions
     * and wraps: with [Fan Auto, Fan Low, Fan Medium, Fan High], powerOn leaves fanIndex at 2, one
     * press gives 3 (Fan High), and the next gives 4, which is past the end, so 0 (Fan Auto). An
     * empty list turns into get(0), which throws and is caught, so nothing is sent. The other
     * formats use a counter from 1 to 4 that goes back to 0 after Fan Auto.
     */
    public void Fan(View view) {
        try {
            if (this.remoteData != null) {
                if (this.remoteData.has("raw") && this.remoteData.has("type")) {
                    this.fanIndex++;
                    if (this.fanIndex > fanOptions.size() - 1) {
                        this.fanIndex = 0;
                    }
                    // Sends the stored pulse string directly, not through sendKey, so the
                    // carrierFrequency field applies.
                    sendPulses(this.remoteData.getString(fanOptions.get(this.fanIndex)));
                    speedText.setText(fanOptions.get(this.fanIndex));
                } else if (this.remoteData.has("raw") && !this.remoteData.has("type")) {
                    this.fanIndex++;
                    if (this.fanIndex == 1) {
                        sendFanLow();
                        speedText.setText("Fan Low");
                    }
                    if (this.fanIndex == 2) {
                        sendFanMedium();
                        speedText.setText("Fan Medium");
                    }
                    if (this.fanIndex == 3) {
                        sendFanHigh();
                        speedText.setText("Fan High");
                    }
                    if (this.fanIndex == 4) {
                        sendFanAuto();
                        speedText.setText("Fan Auto");
                        this.fanIndex = 0;
                    }

                } else if (this.remoteData.has("json")) {
                    // json remotes key their codes by mode, temperature and fan, e.g. "C26F1"
                    this.fanIndex++;
                    // Only the fan part changes; with modeCode "C" and tempCode 26, the second
                    // press after a reset builds the key "C26F2".
                    if (this.fanIndex == 1) {
                        this.fanCode = "F1";
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        speedText.setText("Fan Low");
                    }
                    if (this.fanIndex == 2) {
                        this.fanCode = "F2";
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        speedText.setText("Fan Medium");
                    }
                    if (this.fanIndex == 3) {
                        this.fanCode = "F3";
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        speedText.setText("Fan High");
                    }
                    if (this.fanIndex == 4) {
                        this.fanCode = "F4";
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        speedText.setText("Fan Auto");
                        this.fanIndex = 0;
                    }
                } else {
                    // No "raw" or "json" key: same fixed fan order as the raw-only branch, also
                    // sent by name.
                    this.fanIndex++;
                    if (this.fanIndex == 1) {
                        sendFanLow();
                        speedText.setText("Fan Low");
                    }
                    if (this.fanIndex == 2) {
                        sendFanMedium();
                        speedText.setText("Fan Medium");
                    }
                    if (this.fanIndex == 3) {
                        sendFanHigh();
                        speedText.setText("Fan High");
                    }
                    if (this.fanIndex == 4) {
                        sendFanAuto();
                        speedText.setText("Fan Auto");
                        this.fanIndex = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDryMode() {
        sendKey("Dry");
    }

    public void sendFanModeCode() {
        sendKey("Fan");
    }

    public void sendHeatMode() {
        sendKey("Heat");
    }

    /**
     * Cycles the mode. With "raw" plus "type" it wraps over modeOptions; powerOn sets modeIndex to
     * 0 there, so with [Cool, Heat, Auto] presses give Heat, Auto and then Cool, because 3 is past
     * the end and becomes 0. In the other formats powerOn sets modeIndex to 1 (Cool shown), so the
     * first press lands on the second mode of that format's fixed sequence.
     */
    public void Mode(View view) {
        try {
            if (this.remoteData != null) {
                if (this.remoteData.has("raw") && this.remoteData.has("type")) {
                    this.modeIndex++;
                    if (this.modeIndex > modeOptions.size() - 1) {
                        this.modeIndex = 0;
                    }
                    sendPulses(this.remoteData.getString(modeOptions.get(this.modeIndex)));
                    modeText.setText(modeOptions.get(this.modeIndex));
                } else if (this.remoteData.has("raw")) {
                    this.modeIndex++;
                    if (this.modeIndex == 1) {
                        sendCoolMode();
                        modeText.setText("Cool");
                    }
                    if (this.modeIndex == 2) {
                        sendHeatMode();
                        modeText.setText("Heat");
                    }
                    if (this.modeIndex == 3) {
                        sendAutoMode();
                        modeText.setText("Auto");
                        this.modeIndex = 0;
                    }

                } else if (this.remoteData.has("json")) {
                    // "json" toggles between "C" and "H"; starting from powerOn's 1, the first
                    // press reaches 2, sends "H" plus the current temperature and fan codes, and
                    // resets the counter, so the next press returns to "C".
                    this.modeIndex++;
                    if (this.modeIndex == 1) {
                        this.modeCode = "C";
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        modeText.setText("Cool");
                    }
                    if (this.modeIndex == 2) {
                        this.modeCode = "H";
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        modeText.setText("Heat");

                        this.modeIndex = 0;
                    }
                } else {
                    // Fallback sequence of five modes: Cool, Dry, Fan, Heat, Auto, with the
                    // counter reset after Auto.
                    this.modeIndex++;
                    if (this.modeIndex == 1) {
                        sendCoolMode();
                        modeText.setText("Cool");
                    }
                    if (this.modeIndex == 2) {
                        sendDryMode();
                        modeText.setText("Dry");
                    }
                    if (this.modeIndex == 3) {
                        sendFanModeCode();
                        modeText.setText("Fan");
                    }
                    if (this.modeIndex == 4) {
                        sendHeatMode();
                        modeText.setText("Heat");
                    }
                    if (this.modeIndex == 5) {
                        sendAutoMode();
                        modeText.setText("Auto");
                        this.modeIndex = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the swing setting; no label is updated, and the chosen option is only logged. With
     * "raw" plus "type" it wraps over swingOptions: with [swing auto, swing up], powerOn sets 0, a
     * press gives 1 (swing up), and the next gives 2, which is past the end, so 0 again.
     */
    public void Swing(View view) {
        try {
            if (this.remoteData != null) {
                if (this.remoteData.has("raw") && this.remoteData.has("type")) {
                    this.swingIndex++;
                    if (this.swingIndex > swingOptions.size() - 1) {
                        this.swingIndex = 0;
                    }
                    sendPulses(this.remoteData.getString(swingOptions.get(this.swingIndex)));
                    Log.e("swing Opt", "opt==>" + swingOptions.get(this.swingIndex));
                } else if (this.remoteData.has("raw") && !this.remoteData.has("type")) {
                    // "raw" without "type" alternates "Swing Off" and "Swing On", starting with
                    // "Swing Off".
                    this.swingIndex++;
                    if (this.swingIndex == 1) {
                        sendKey("Swing Off");
                    }
                    if (this.swingIndex == 2) {
                        sendKey("Swing On");
                        this.swingIndex = 0;
                    }

                } else {
                    // All remaining formats, "json" included, alternate "Swing 1" and "Swing 2".
                    this.swingIndex++;
                    if (this.swingIndex == 1) {
                        sendKey("Swing 1");
                    }
                    if (this.swingIndex == 2) {
                        sendKey("Swing 2");
                        this.swingIndex = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers the set temperature by one and sends the matching code. With "raw" plus "type" it
     * clamps at minTemp and sends the "Temp N" pulse string; at minTemp 16 a press goes to 15, is
     * clamped back to 16, and resends "Temp 16". The other formats floor at 18 and only label the
     * values 18 to 30.
     */
    public void TempDown(View view) {
        try {
            if (this.remoteData != null) {
                if (this.remoteData.has("raw") && this.remoteData.has("type")) {
                    this.temperature--;

                    if (this.temperature <= this.minTemp) {
                        this.temperature = this.minTemp;
                    }
                    // A missing "Temp N" key throws here after temperature has already changed, so
                    // the label keeps the old value.
                    sendPulses(this.remoteData.getString("Temp " + this.temperature));
                    temperatureText.setText("" + this.temperature);
                } else if (this.remoteData.has("raw") && !this.remoteData.has("type")) {
                    // "Temp Down" is sent before the bound check, so the code goes out even when
                    // the display stays at 18.
                    sendKey("Temp Down");

                    this.temperature--;

                    // Floor for the fixed formats: 18 minus one gives 17, which is put back to 18.
                    if (this.temperature <= 17) {
                        this.temperature = 18;
                    }
                    if (this.temperature == 18) {
                        temperatureText.setText("18");
                    }
                    if (this.temperature == 19) {
                        temperatureText.setText("19");
                    }
                    if (this.temperature == 20) {
                        temperatureText.setText("20");
                    }
                    if (this.temperature == 21) {
                        temperatureText.setText("21");
                    }
                    if (this.temperature == 22) {
                        temperatureText.setText("22");
                    }
                    if (this.temperature == 23) {
                        temperatureText.setText("23");
                    }
                    if (this.temperature == 24) {
                        temperatureText.setText("24");
                    }
                    if (this.temperature == 25) {
                        temperatureText.setText("25");
                    }
                    if (this.temperature == 26) {
                        temperatureText.setText("26");
                    }
                    if (this.temperature == 27) {
                        temperatureText.setText("27");
                    }
                    if (this.temperature == 28) {
                        temperatureText.setText("28");
                    }
                    if (this.temperature == 29) {
                        temperatureText.setText("29");
                    }
                    if (this.temperature == 30) {
                        temperatureText.setText("30");
                    }

                } else if (this.remoteData.has("json")) {
                    // "json" keys combine mode, temperature and fan; for example, Heat at 22 with
                    // fan F3 sends "H22F3".
                    this.temperature--;

                    if (this.temperature <= 17) {
                        this.temperature = 18;
                    }
                    if (this.temperature == 18) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("18");
                    }
                    if (this.temperature == 19) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("19");
                    }
                    if (this.temperature == 20) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("20");
                    }
                    if (this.temperature == 21) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("21");
                    }
                    if (this.temperature == 22) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("22");
                    }
                    if (this.temperature == 23) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("23");
                    }
                    if (this.temperature == 24) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("24");
                    }
                    if (this.temperature == 25) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("25");
                    }
                    if (this.temperature == 26) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("26");
                    }
                    if (this.temperature == 27) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("27");
                    }
                    if (this.temperature == 28) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("28");
                    }
                    if (this.temperature == 29) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("29");
                    }
                    if (this.temperature == 30) {
                        this.tempCode = this.temperature;
                        sendKey(this.modeCode + this.tempCode + this.fanCode);
                        temperatureText.setText("30");
                    }

                } else {

                    // Fallback always sends the "Cool Temp N" key, whatever mode is shown.
                    this.temperature--;

                    if (this.temperature <= 17) {
                        this.temperature = 18;
                    }
                    if (this.temperature == 18) {
                        sendKey("Cool Temp 18");
                        temperatureText.setText("18");
                    }
                    if (this.temperature == 19) {
                        sendKey("Cool Temp 19");
                        temperatureText.setText("19");
                    }
                    if (this.temperature == 20) {
                        sendKey("Cool Temp 20");
                        temperatureText.setText("20");
                    }
                    if (this.temperature == 21) {
                        sendKey("Cool Temp 21");
                        temperatureText.setText("21");
                    }
                    if (this.temperature == 22) {
                        sendKey("Cool Temp 22");
                        temperatureText.setText("22");
                    }
                    if (this.temperature == 23) {
                        sendKey("Cool Temp 23");
                        temperatureText.setText("23");
                    }
                    if (this.temperature == 24) {
                        sendKey("Cool Temp 24");
                        temperatureText.setText("24");
                    }
                    if (this.temperature == 25) {
                        sendKey("Cool Temp 25");
                        temperatureText.setText("25");
                    }
                    if (this.temperature == 26) {
                        sendKey("Cool Temp 26");
                        temperatureText.setText("26");
                    }
                    if (this.temperature == 27) {
                        sendKey("Cool Temp 27");
                        temperatureText.setText("27");
                    }
                    if (this.temperature == 28) {
                        sendKey("Cool Temp 28");
                        temperatureText.setText("28");
                    }
                    if (this.temperature == 29) {
                        sendKey("Cool Temp 29");
                        temperatureText.setText("29");
                    }
                    if (this.temperature == 30) {
                        sendKey("Cool Temp 30");
                        temperatureText.setText("30");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the set temperature by one. With "raw" plus "type" the clamp to maxTemp runs before
     * sending: at maxTemp 30 a press reaches 31, is set back to 30, and resends "Temp 30". The
     * other branches clamp only after their label chain, so at 30 the value 31 matches no case and
     * is then reset to 30.
     */
    public void TempUp(View view) {
        try {
            if (this.remoteData.has("raw") && this.remoteData.has("type")) {
                this.temperature++;

                if (this.temperature >= this.maxTemp + 1) {
                    this.temperature = this.maxTemp;
                }
                sendPulses(this.remoteData.getString("Temp " + this.temperature));
                temperatureText.setText("" + this.temperature);
            } else if (this.remoteData.has("raw") && !this.remoteData.has("type")) {
                // Raw-only sends "Temp Up" on every press, even at 30.
                sendKey("Temp Up");

                this.temperature++;

                if (this.temperature == 18) {
                    temperatureText.setText("18");
                }
                if (this.temperature == 19) {
                    temperatureText.setText("19");
                }
                if (this.temperature == 20) {
                    temperatureText.setText("20");
                }
                if (this.temperature == 21) {
                    temperatureText.setText("21");
                }
                if (this.temperature == 22) {
                    temperatureText.setText("22");
                }
                if (this.temperature == 23) {
                    temperatureText.setText("23");
                }
                if (this.temperature == 24) {
                    temperatureText.setText("24");
                }
                if (this.temperature == 25) {
                    temperatureText.setText("25");
                }
                if (this.temperature == 26) {
                    temperatureText.setText("26");
                }
                if (this.temperature == 27) {
                    temperatureText.setText("27");
                }
                if (this.temperature == 28) {
                    temperatureText.setText("28");
                }
                if (this.temperature == 29) {
                    temperatureText.setText("29");
                }
                if (this.temperature == 30) {
                    temperatureText.setText("30");
                }
                if (this.temperature >= 31) {
                    this.temperature = 30;
                }
            } else if (this.remoteData.has("json")) {
                // For "json" at 30 the increment to 31 matches nothing, so no key is sent before
                // the reset to 30.
                this.temperature++;


                if (this.temperature == 18) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("18");
                }
                if (this.temperature == 19) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("19");
                }
                if (this.temperature == 20) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("20");
                }
                if (this.temperature == 21) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("21");
                }
                if (this.temperature == 22) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("22");
                }
                if (this.temperature == 23) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("23");
                }
                if (this.temperature == 24) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("24");
                }
                if (this.temperature == 25) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("25");
                }
                if (this.temperature == 26) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("26");
                }
                if (this.temperature == 27) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("27");
                }
                if (this.temperature == 28) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("28");
                }
                if (this.temperature == 29) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("29");
                }
                if (this.temperature == 30) {
                    this.tempCode = this.temperature;
                    sendKey(this.modeCode + this.tempCode + this.fanCode);
                    temperatureText.setText("30");
                }
                if (this.temperature >= 31) {
                    this.temperature = 30;
                }
            } else {
                // Fallback, like TempDown, always uses the "Cool Temp N" keys.
                this.temperature++;

                if (this.temperature == 18) {
                    sendKey("Cool Temp 18");
                    temperatureText.setText("18");
                }
                if (this.temperature == 19) {
                    sendKey("Cool Temp 19");
                    temperatureText.setText("19");
                }
                if (this.temperature == 20) {
                    sendKey("Cool Temp 20");
                    temperatureText.setText("20");
                }
                if (this.temperature == 21) {
                    sendKey("Cool Temp 21");
                    temperatureText.setText("21");
                }
                if (this.temperature == 22) {
                    sendKey("Cool Temp 22");
                    temperatureText.setText("22");
                }
                if (this.temperature == 23) {
                    sendKey("Cool Temp 23");
                    temperatureText.setText("23");
                }
                if (this.temperature == 24) {
                    sendKey("Cool Temp 24");
                    temperatureText.setText("24");
                }
                if (this.temperature == 25) {
                    sendKey("Cool Temp 25");
                    temperatureText.setText("25");
                }
                if (this.temperature == 26) {
                    sendKey("Cool Temp 26");
                    temperatureText.setText("26");
                }
                if (this.temperature == 27) {
                    sendKey("Cool Temp 27");
                    temperatureText.setText("27");
                }
                if (this.temperature == 28) {
                    sendKey("Cool Temp 28");
                    temperatureText.setText("28");
                }
                if (this.temperature == 29) {
                    sendKey("Cool Temp 29");
                    temperatureText.setText("29");
                }
                if (this.temperature == 30) {
                    sendKey("Cool Temp 30");
                    temperatureText.setText("30");
                }
                if (this.temperature >= 31) {
                    this.temperature = 30;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts one stored code string to a transmission; called only from sendKey, which has
     * already checked remoteData. A "raw" table holds comma-separated integers, with spaces and
     * double quotes removed, that all form the burst, so "9000, 4500, 560" becomes [9000, 4500,
     * 560]. Otherwise the first field becomes the SignalFrame code and the rest the burst, timed
     * in Cycles, and the encoder builds the command. Any non-number throws NumberFormatException,
     * which is caught, and nothing is sent.
     */
    public void sendCode(String irCode) {
        if (this.remoteData.has("raw")) {
            try {
                String[] irCoodArray = irCode.replace(" ", "").replace("\"", "").split(",");
                int[] irBurst = new int[irCoodArray.length];
                for (int i = 0; i < irCoodArray.length; i++) {
                    irBurst[i] = Integer.parseInt(irCoodArray[i]);
                }
                IrCommand command = new IrCommand(38000, irBurst);
                irTransmitter.send(command);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } else {
            try {
                // Codes beginning with "0000 " are expanded by AppHelper.convertHexCode before being
                // split on commas.
                if (irCode.startsWith("0000 ")) {
                    irCode = AppHelper.convertHexCode(irCode);
                }
                String[] codearry = irCode.split(",");


                // the first value is passed separately, the rest form the burst
                List<String> codearrList = new ArrayList<String>();
                // Skips index 0 because that field is passed to SignalFrame on its own;
                // "5,10,20,30" gives code 5 and burst [10, 20, 30].
                for (int i = 0; i < codearry.length; i++) {
                    if (i != 0) {
                        codearrList.add(codearry[i]);
                    }
                }
                int code = Integer.parseInt(codearry[0]);
                String[] irCoodArray = codearrList.toArray(new String[codearrList.size()]);
                int[] irBurst = new int[irCoodArray.length];
                for (int i = 0; i < irCoodArray.length; i++) {
                    irBurst[i] = Integer.parseInt(irCoodArray[i]);
                }
                SignalFrame signal = new SignalFrame(TimingUnit.Cycles, code, irBurst);
                IrCommand command = encoder.encode(signal);
                irTransmitter.send(command);


            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends a pulse string directly with the carrierFrequency field; the "raw" plus "type"
     * branches use it. Only spaces are removed, so the stored string must otherwise be plain
     * comma-separated integers. It vibrates before parsing, so a string that fails to parse still
     * gives feedback.
     */
    public void sendPulses(String s) {
        try {
            vibrator.vibrate(100);
            String[] irCoodArray = s.replace(" ", "").split(",");
            int[] irBurst = new int[irCoodArray.length];
            for (int i = 0; i < irCoodArray.length; i++) {
                irBurst[i] = Integer.parseInt(irCoodArray[i]);
            }
            IrCommand command = new IrCommand(this.carrierFrequency, irBurst);
            irTransmitter.send(command);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * When showFbAd returns true the screen stays open and finishes only after the interstitial is
     * dismissed or fails; otherwise it finishes at once. The listener set here replaces any
     * listener the shared interstitial already had, including the one from loadInterstitialAd.
     */
    @Override
    public void onBackPressed() {

        if (MainApplication.getInstance().showFbAd()) {
            MainApplication.getInstance().fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Prepares the next interstitial before finishing, since the one just
                    // dismissed is used up.
                    loadInterstitialAd();

                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded"); // Ad loaded.
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked"); // Ad clicked.
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression"); // Ad impression.
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Used once in onCreate to log which remote file was opened.
     */
    private FirebaseAnalytics analytics;

    /**
     * Order matters: the restriction and permission checks run before setContentView and return
     * early, views are bound before loadRemoteData because it changes swingButton's visibility,
     * and the transmitter and encoder exist before any press can send. The screen starts in the
     * off state to match isOn being false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When flagged, SplashHomeActivity.nativeData is replaced by the two native strings joined with
        // "///".
        if (AppHelper.isRestricted()) {
            SplashHomeActivity.nativeData = "";
            SplashHomeActivity.nativeData = unimplementedStringFromJNI();
            SplashHomeActivity.nativeData = SplashHomeActivity.nativeData + "///" + unimplementData();
        }
        // Both exits return before inflating the layout, so no code below touches views that were
        // never created.
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.exitApp(this);
            return;
        } else if (AppHelper.isRestricted()) {
            AppHelper.exitApp(this);
            return;
        }
        setContentView(R.layout.activity_acremote);

        // The "not working" link and the more icon both open AddTicketActivity.
        TextView notWorking = findViewById(R.id.txt_notworking);
        notWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RemoteACActivity.this, AddTicketActivity.class));

            }
        });
        analytics = FirebaseAnalytics.getInstance(this);
        headerText = findViewById(R.id.id_header);
        tempIcon = findViewById(R.id.img_temp_icon);
        tempIcon.setVisibility(View.GONE);

        // Shortcut intents built by createShortcut also carry "name", so reopening from the
        // launcher gives the same header.
        headerText.setText(getIntent().getStringExtra("name"));

        temperatureText = findViewById(R.id.id_tempture);
        speedText = findViewById(R.id.id_speed_view);
        offLayout = findViewById(R.id.layout_off);
        swingText = findViewById(R.id.id_swing_view);
        modeText = findViewById(R.id.id_mode_view);

        sendPowerButton = findViewById(R.id.id_power);
        tempUpButton = findViewById(R.id.id_tempture_up);
        tempDownButton = findViewById(R.id.id_tempture_down);
        switchButton = findViewById(R.id.switch_button);
        modeButton = findViewById(R.id.id_mode);
        speedButton = findViewById(R.id.id_speed);
        swingButton = findViewById(R.id.id_swing);

        new ModelListStore(this);
        // Every press vibrates through this service, whether or not a code is sent.
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The encoder and the manager share the same connection object, the one returned by
        // openConnection.
        irTransmitter = new RemoteManager(getApplication());
        IrConnection connection = irTransmitter.openConnection();
        irTransmitter.setConnection(connection);
        setupBackButton();

        // Shares the connection passed to irTransmitter, as the comment above describes.
        encoder = new Encoder(connection);

        // Both values are built by string concatenation, so a missing extra appears as "null";
        // Company "X", filename "y.json" and index 3 give "X==y.json" and "X___y.json==>3".
        Bundle bundle = new Bundle();
        bundle.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("filename"));
        bundle.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("filename") + "==>" + getIntent().getIntExtra("index", 0));
        analytics.logEvent("ACRemote_AC_Remote_Data", bundle);
        Log.e("AC_Remote_Data", "params_for_tvremote" + bundle);
        // The "file" extra names the table that AppHelper.loadRemote reads; it runs after the
        // views are bound.
        loadRemoteData(getIntent().getStringExtra("file"));

        Typeface fontLight = Typeface.createFromAsset(getAssets(), "font_ac.ttf");

        // Starts in the off state; powerOn is the first thing that shows a number.
        temperatureText.setText("Off");
        temperatureText.setTypeface(fontLight);

        offLayout.setVisibility(View.GONE);

        modeText.setVisibility(View.GONE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);

        // Touch listeners rather than click listeners, so onTouch can act on ACTION_DOWN.
        sendPowerButton.setOnTouchListener(this);
        tempUpButton.setOnTouchListener(this);
        tempDownButton.setOnTouchListener(this);
        modeButton.setOnTouchListener(this);
        speedButton.setOnTouchListener(this);
        swingButton.setOnTouchListener(this);

        ImageView back = findViewById(R.id.id_back);
        ImageView more = findViewById(R.id.id_more);

        // Replaces the listener set by setupBackButton with one that does the same thing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RemoteACActivity.this, AddTicketActivity.class);
                startActivity(intent);

            }
        });
        // The static flag is cleared as soon as it is read, so only this opening hides the more
        // icon and shows the shortcut button.
        if (AppHelper.isFromSavedRemote) {
            AppHelper.isFromSavedRemote = false;
            more.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
        }

        // Asks for confirmation before createShortcut; "No" only closes the dialog.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RemoteACActivity.this);
                builder.setTitle("Shortcut");
                builder.setMessage("Are you sure want to create shortcut ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        createShortcut();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * The transmitter is stopped after super.onDestroy; it stays running through pause and stop.
     */
    @Override
    protected void onDestroy() {
        // Destroys the one AdView, made by the first onResume.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
        if (irTransmitter != null) irTransmitter.stop();

    }

    /**
     * Adds nothing to the default pause; the transmitter keeps running until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first resume creates and adds the banner.
        if (adView == null) {
            // The placement id comes from string resources; a 50dp-high banner is placed in the
            // layout's ad placeholder.
            adView = new AdView(this, this.getResources().getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);

            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(adView);
            adView.loadAd();
        }
        // Refills the shared interstitial when returning to the screen if none is loaded, so the
        // back-press ad has a chance to be ready.
        if (!MainApplication.getInstance().isFbAdLoaded()) {
            MainApplication.getInstance().initFbInterstitial();
        }

        // Started on every resume but stopped only in onDestroy.
        if (irTransmitter != null) irTransmitter.start();

    }


    /**
     * Adds nothing to the default stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Acts only on ACTION_DOWN, so a press fires once even though MOVE and UP events follow.
     * Returns true for every event, so the view consumes the whole gesture and no click is
     * produced. Power always toggles; the other buttons vibrate even while off but send nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {

            case R.id.id_power:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    // isOn is updated before powerOff or powerOn runs, so the state flips even if
                    // no code goes out.
                    if (isOn) {
                        isOn = false;
                        powerOff();
                    } else {
                        isOn = true;
                        powerOn();
                    }
                }
                break;

            case R.id.id_mode:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isOn) {
                        Mode(v);
                    }
                }
                break;
            case R.id.id_speed:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isOn) {
                        Fan(v);
                    }
                }
                break;
            case R.id.id_swing:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isOn) {
                        Swing(v);
                    }
                }
                break;

            case R.id.id_tempture_down:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isOn) {
                        TempDown(v);
                    }
                }
                break;
            case R.id.id_tempture_up:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vibrator.vibrate(100);
                    if (isOn) {
                        TempUp(v);
                    }
                }
                break;
            default:
                return true;

        }
        return true;
    }

    /**
     * Step counters shared by the handlers; for "raw" plus "type" the three indices are list
     * positions, and for other formats they are counters reset after the last step. temperature is
     * shared by every format.
     */
    private int modeIndex = 0;
    private int temperature = 26;
    private int fanIndex = 0;
    private int swingIndex = 0;

    /**
     * Parts of the "json" key built as modeCode + tempCode + fanCode, starting as "C26F1";
     * tempCode is an int concatenated as decimal text.
     */
    int tempCode = 26;
    String fanCode = "F1";
    String modeCode = "C";

    /**
     * Sends "Power Off" and hides the state labels; the step counters are left as they are, and
     * powerOn resets the ones it needs.
     */
    public void powerOff() {
        sendKey("Power Off");
        modeText.setVisibility(View.GONE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        offLayout.setVisibility(View.GONE);
        tempIcon.setVisibility(View.GONE);
        temperatureText.setText("Off");
    }

    /**
     * Resets the labels to Cool, Fan Medium and 26, and temperature and tempCode to the shown 26.
     * modeCode and fanCode are not reset.
     */
    public void powerOn() {
        sendKey("Power On");
        modeText.setText("Cool");
        modeIndex = 1;
        speedText.setText("Fan Medium");
        temperatureText.setText("26");
        this.temperature = 26;
        this.tempCode = 26;
        modeText.setVisibility(View.VISIBLE);
        tempIcon.setVisibility(View.VISIBLE);
        swingText.setVisibility(View.GONE);
        speedText.setVisibility(View.VISIBLE);
        offLayout.setVisibility(View.VISIBLE);
        // Only "raw" plus "type" tables realign the counters with their lists: fanIndex moves to
        // "Fan Medium" if listed, and otherwise keeps its old value.
        if (this.remoteData != null) {
            if (this.remoteData.has("raw") && this.remoteData.has("type")) {

                if (fanOptions.size() != 0) {

                    for (int i = 0; i < fanOptions.size(); i++) {
                        if (fanOptions.get(i).equalsIgnoreCase("Fan Medium")) {
                            this.fanIndex = i;
                            break;
                        }
                    }
                }

                //this is for swing
                boolean swingDefaultFlag = true;
                // The flag ends true when "swing auto" is listed or the list is empty; [swing up,
                // swing down] leaves it false, so swingIndex becomes 1.
                if (swingOptions.size() != 0) {

                    for (int i = 0; i < swingOptions.size(); i++) {
                        if (swingOptions.get(i).equalsIgnoreCase("swing auto")) {
                            swingDefaultFlag = true;
                            break;
                        } else {
                            swingDefaultFlag = false;
                        }
                    }

                }
                if (swingDefaultFlag) {
                    this.swingIndex = 0;
                } else {
                    this.swingIndex = 1;
                }
                // Overrides the 1 set above, so the first Mode press for this format moves to the
                // second list entry.
                this.modeIndex = 0;
            }
        }
    }

    /**
     * Looks up a named code and sends it through sendCode; an absent or empty key sends nothing
     * and does not vibrate. Every named-key path, powerOn and powerOff included, goes through
     * here, and any failure is caught and printed.
     */
    public void sendKey(String key) {
        try {
            if (this.remoteData != null && this.remoteData.has(key) && !this.remoteData.getString(key).equalsIgnoreCase("")) {
                vibrator.vibrate(100);
                sendCode(this.remoteData.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
