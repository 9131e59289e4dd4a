/*
 * Walks the front of the app: the device type list in MainActivity, its share action and storage
 * permission handling, the stored type list, the brand list with its search box, and the path from
 * a brand through LetsStartActivity into RemoteMatchActivity. Each test starts screens on the
 * AppTestBase host and follows them through the intents they record, rather than through a running
 * back stack.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.LetsStartActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.MainActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemoteMatchActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SelectCompanyActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.ModelListStore;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.model.ControlEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceTypesAndBrandsTest extends AppTestBase {

    /**
     * Labels and icon names in the order the type list is seeded, matched position for position.
     * Position 4 is Camera and position 1 is TV, which the tap tests rely on.
     */
    private static final String[] LABELS = {"AC", "TV", "Set-Top Box", "DVD Player", "Camera", "Projector", "A/V Receiver", "Fan", "Wifi Device"};
    private static final String[] ICONS = {"ic_ac", "ic_tv", "ic_set_top_box", "iv_dvd", "ic_camera", "ic_projector", "ic_speaker", "ic_fan", "ic_wifi"};

    /**
     * Reads the text of a TextView inside a row or window, found by view id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theNineTypesShowInSeedOrderAndATapOpensThatTypesBrands() {
        MainActivity types = start(MainActivity.class, new Intent(context, MainActivity.class));
        RecyclerView list = types.findViewById(R.id.remote_list);
        // All nine types appear, and each row is checked for its label and for the drawable it was
        // created from.
        assertEquals(9, list.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(LABELS[i], text(row(list, i), R.id.id_remotename));
            int icon = context.getResources().getIdentifier(ICONS[i], "drawable", context.getPackageName());
            assertEquals(icon, shadowOf(((ImageView) row(list, i).findViewById(R.id.id_image)).getDrawable()).getCreatedFromResId());
        }

        // Tapping row 4 opens the brand list with the camera id and icon, where the id is lower
        // case while the label reads "Camera".
        row(list, 4).findViewById(R.id.rc_row).performClick();
        Intent brands = nextStarted(types);
        assertEquals(SelectCompanyActivity.class.getName(), brands.getComponent().getClassName());
        assertEquals("camera", brands.getStringExtra("id"));
        assertEquals("ic_camera", brands.getStringExtra("imagename"));
    }

    @Test
    public void shareOffersTheAppAndItsStoreLink() {
        MainActivity types = start(MainActivity.class, new Intent(context, MainActivity.class));
        // The ivRemoveAds view acts as the share control here. Its click opens a chooser whose
        // wrapped intent carries text holding the app phrase and a details?id= link with this
        // package name.
        types.findViewById(R.id.ivRemoveAds).performClick();
        Intent chooser = nextStarted(types);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("ir remote app") && text.contains("details?id=" + context.getPackageName()));
    }

    @Test
    public void storageDeniedForGoodLeadsToTheAppSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity types = start(MainActivity.class, new Intent(context, MainActivity.class));
        // With both permissions denied, MainActivity requests them, and Robolectric records the
        // request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(types).getAction());
        // -1 is the denied value, so both entries answer request code 1 as refused, which makes
        // MainActivity show the dialog checked below.
        types.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Required", shadowOf(dialog).getTitle().toString());
        // The dialog's negative button opens the app details settings for this package. idle()
        // drains the main looper before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent settings = nextStarted(types);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", context.getPackageName(), null), settings.getData());
    }

    @Test
    public void storageAllowedAfterTheFirstStartShowsTheTypes() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> types = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pausing and resuming after the grant is enough to load the nine types, so MainActivity
        // checks the gate again on resume and not only in onCreate.
        types.pause().resume();
        idle();
        RecyclerView list = types.get().findViewById(R.id.remote_list);
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void theTypeListSurvivesASaveAndLoad() {
        ControlEntry entry = new ControlEntry();
        entry.setName("tv");
        entry.setBrand("ic_tv");
        entry.setCode("TV");
        entry.setEnabled(true);
        ModelListStore store = new ModelListStore(context);
        // A blank entry is saved beside the full one to show that unset fields come back as null.
        store.saveList("types", new ArrayList<>(Arrays.asList(entry, new ControlEntry())));

        // A second store instance reads the list back under the same key.
        ArrayList<ControlEntry> loaded = new ModelListStore(context).loadList("types");
        assertEquals(2, loaded.size());
        assertEquals("tv", loaded.get(0).getName());
        assertEquals("ic_tv", loaded.get(0).getBrand());
        assertEquals("TV", loaded.get(0).getCode());
        assertTrue(loaded.get(0).isEnabled());
        assertEquals(null, loaded.get(1).getName());
    }

    @Test
    public void brandsSortFilterAndClear() {
        SelectCompanyActivity brands = start(SelectCompanyActivity.class, new Intent(context, SelectCompanyActivity.class).putExtra("id", "tv").putExtra("imagename", "ic_tv"));
        RecyclerView list = brands.findViewById(R.id.remote_list);
        EditText search = brands.findViewById(R.id.ed_search);
        // The brands arrive sorted by name, although the array lists Samsung first.
        assertEquals(Arrays.asList("LG", "Philips", "Samsung"), Arrays.asList(text(row(list, 0), R.id.id_remotename), text(row(list, 1), R.id.id_remotename), text(row(list, 2), R.id.id_remotename)));

        // Filtering ignores case and matches anywhere in the name. "S" keeps Samsung and Philips,
        // whose only s is lower case, and drops LG, so Philips sorts first.
        search.setText("S");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Philips", text(row(list, 0), R.id.id_remotename));
        // The search box refuses "@", leaving the text as "S".
        search.getText().append("@");
        assertEquals("S", search.getText().toString());
        search.setText("abcdefghijklmnopqrstuvwxyz");
        // Input is capped at 20 characters, so 26 letters are cut to 20.
        assertEquals(20, search.getText().length());
        // A query that matches nothing hides the list and shows the nodata view.
        assertEquals(View.VISIBLE, brands.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // The cross clears the search, restores all three brands and hides nodata again.
        brands.findViewById(R.id.id_cross).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, brands.findViewById(R.id.nodata).getVisibility());

        // Back from the brand list starts MainActivity and finishes this screen.
        brands.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(brands).getComponent().getClassName());
        assertTrue(brands.isFinishing());
    }

    @Test
    public void aBrandLeadsThroughLetsStartToItsRemoteTest() {
        MainActivity types = start(MainActivity.class, new Intent(context, MainActivity.class));
        row((RecyclerView) types.findViewById(R.id.remote_list), 1).findViewById(R.id.rc_row).performClick();
        SelectCompanyActivity brands = start(SelectCompanyActivity.class, nextStarted(types));
        // Brand row 0 is LG because of the sorting shown above.
        row((RecyclerView) brands.findViewById(R.id.remote_list), 0).findViewById(R.id.mainlout).performClick();
        Intent letsStart = nextStarted(brands);
        assertEquals("LG", letsStart.getStringExtra("name"));

        LetsStartActivity point = start(LetsStartActivity.class, letsStart);
        // The hint joins the brand with the type label from the stored list, giving "LG TV".
        assertTrue(text(point.getWindow().getDecorView(), R.id.txt_point).startsWith("Point your phone at your LG TV"));
        point.findViewById(R.id.btn_start).performClick();
        Intent test = nextStarted(point);
        // The id and icon pass through unchanged, the file name is the brand plus .json, and the
        // type is the label from the list.
        assertEquals("tv", test.getStringExtra("id"));
        assertEquals("ic_tv", test.getStringExtra("imagename"));
        assertEquals("LG.json", test.getStringExtra("filename"));
        assertEquals("TV", test.getStringExtra("type"));

        RemoteMatchActivity remoteTest = start(RemoteMatchActivity.class, test);
        // The button names remote 1 of 2, matching the two LG remotes in the bundled data, and
        // numbers them with two digits.
        assertEquals("Test TV Remote (01/02)", text(remoteTest.getWindow().getDecorView(), R.id.testbutton));
    }
}
