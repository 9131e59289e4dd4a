/*
 * Entry screen: asks for storage access if it is missing and opens SaveRemoteActivity from the
 * start button. It also fills a three-column grid with promoted apps read from the bundled
 * ads.json, and schedules a daily reminder the first time it runs. Unlike the gated screens it
 * keeps running when permission is missing and only raises the request.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.adapter.AdsAdapter;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AlarmReceiver;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.Prefs;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.AdsModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: leads to the saved remotes and shows the promoted apps.
 */
public class SplashHomeActivity extends AppCompatActivity {

    /**
     * Written by RemoteACActivity from its natives.
     */
    public static String nativeData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);

        // Only the request is made here. The screen goes on loading either way, and the grant
        // result is not handled in this class.
        if (!AppHelper.hasStoragePermission(this)) {
            AppHelper.requestStoragePermission(this);
        }

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashHomeActivity.this, SaveRemoteActivity.class));
            }
        });

        RecyclerView adsList = findViewById(R.id.rv_ads);
        adsList.setLayoutManager(new GridLayoutManager(this, 3));
        adsList.setAdapter(new AdsAdapter(this, loadAds()));

        scheduleReminder();
    }

    private List<AdsModel> loadAds() {
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("ads.json"))) {
            // Gson maps each JSON element onto AdsModel fields by name. The fixed-size array view
            // is copied into a resizable ArrayList for the adapter.
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, AdsModel[].class)));
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty grid rather than a crash.
            return new ArrayList<>();
        }
    }

    /**
     * Sets the daily reminder once; the flag is kept in Prefs.
     */
    private void scheduleReminder() {
        // Once the flag is written, later launches skip scheduling and rely on the alarm already
        // registered with the system.
        if (!Prefs.getBoolean(this, "reminder_set")) {
            // The alarm first fires one day after this launch and then every day. RTC_WAKEUP uses
            // wall-clock time and may wake the device.
            PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);
            Prefs.putBoolean(this, "reminder_set", true);
        }
    }
}
