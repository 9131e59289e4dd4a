/*
 * Shows the chosen brand with its icon and a pointing hint, then on Start hands the brand on to
 * RemoteMatchActivity. The device label in the hint and in the forwarded extras comes from the
 * stored device type list, matched against the incoming "id". The id and icon extras pass through
 * unchanged, and "filename" is derived from the brand name.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.ModelListStore;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.ControlEntry;

/**
 * Tells the user to point the phone at the device, then starts the remote test for the brand.
 */
public class LetsStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_start);

        final String id = getIntent().getStringExtra("id");
        final String name = getIntent().getStringExtra("name");
        // The device label ("AC", "Set-Top Box", ...) is the one the device list was seeded with.
        String type = "";
        // Scans the whole list without breaking, so if several entries match the id the last one
        // wins. With no match the label stays empty and the hint simply lacks it. Matching ignores
        // case, so an id of "tv" also matches an entry named "TV".
        for (ControlEntry entry : new ModelListStore(this).loadList(AppHelper.LIST_KEY)) {
            if (entry.getName().equalsIgnoreCase(id)) {
                type = entry.getCode();
            }
        }
        final String typeLabel = type;

        ((TextView) findViewById(R.id.id_header)).setText(name);
        ((ImageView) findViewById(R.id.id_remote_icon)).setImageResource(getResources().getIdentifier(getIntent().getStringExtra("imagename"), "drawable", getPackageName()));
        ((TextView) findViewById(R.id.txt_point)).setText("Point your phone at your " + name + " " + typeLabel + " and tap Start to test its remotes.");

        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LetsStartActivity.this, RemoteMatchActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("imagename", getIntent().getStringExtra("imagename"));
                intent.putExtra("name", name);
                // Brand "LG" gives "LG.json", the file name that loadRemoteArray looks up under
                // the id folder, as in tv/LG.json.
                intent.putExtra("filename", name + ".json");
                intent.putExtra("type", typeLabel);
                // This screen is not finished, so backing out of the remote test returns here.
                startActivity(intent);
            }
        });
    }
}
