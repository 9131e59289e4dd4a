/*
 * Announces the paired remote, copies its codes out of the brand's bundled data into the
 * Favourites folder, and then offers a way to the saved remotes list. The saved file name joins
 * the type marker, the brand and the remote index. Its content is the single remote object that
 * RemoteKeyPadActivity later reloads by that name through AppHelper.loadRemote.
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Keeps the remote that worked among the saved remotes and leads to them.
 */
public class RemotePairedActivity extends AppCompatActivity {

    /**
     * The file name marker of each type, as SaveRemoteActivity reads them. Fan and Wifi device
     * have no remote screen, so they have none and are not kept.
     */
    static final String[] TYPE_IDS = {"av", "camera", "ac", "tv", "project", "stb", "dvd"};
    /**
     * Parallel to TYPE_IDS: the id at a position selects the marker at the same position, so both
     * arrays must keep the same order and length.
     */
    static final String[] MARKERS = {"animations", "controls", "fonts", "objects", "proj", "sounds", "customs"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_paired);

        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        // Zero-based position of the remote within the brand's array. The banner shows it plus
        // one, so index 0 reads as Remote 1.
        int index = getIntent().getIntExtra("index", 0);

        ((TextView) findViewById(R.id.id_header)).setText(name);
        ((ImageView) findViewById(R.id.id_remote_icon)).setImageResource(getResources().getIdentifier(getIntent().getStringExtra("imagename"), "drawable", getPackageName()));
        ((TextView) findViewById(R.id.txt_paired)).setText(name + " " + getIntent().getStringExtra("type") + " Remote " + (index + 1) + " paired");

        // An id not in TYPE_IDS gives -1 and skips saving entirely, while the banner and the
        // button still work.
        int type = Arrays.asList(TYPE_IDS).indexOf(id);
        if (type >= 0) {
            File folder = new File(getFilesDir(), "Favourites");
            folder.mkdirs();
            // For id "tv", brand "LG" and index 1 this writes Favourites/objects@LG@1, replacing
            // any earlier file of that name.
            try (FileOutputStream out = new FileOutputStream(new File(folder, MARKERS[type] + "@" + name + "@" + index))) {
                // Element index of the array is an object that holds the remote under the key
                // equal to that index as text, so both lookups use the same number.
                String remote = AppHelper.loadRemoteArray(this, getIntent().getStringExtra("filename"), id)
                        .getJSONObject(index).getJSONObject(String.valueOf(index)).toString();
                out.write(remote.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.btn_saved_remotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing saved-remotes screen and drops the screens
                // above it, and finish() removes this one too.
                startActivity(new Intent(RemotePairedActivity.this, SaveRemoteActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }
}
