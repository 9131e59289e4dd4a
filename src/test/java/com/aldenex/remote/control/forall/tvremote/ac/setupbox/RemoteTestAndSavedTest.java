/*
 * Covers the remote-matching screen, the banner slot and the saved-remotes list on files written
 * under the app's Favourites folder. remoteTest opens the matching screen with the extras it
 * reads: id, an "ic_"-prefixed image name, brand, "<brand>.json" and type. code digs one stored
 * string out of that brand's file. Pairing through the matching screen or through the inherited
 * pair helper writes a Favourites entry named like "objects@Brand@1". The saved list shows these
 * entries, opens them and deletes them one at a time or all together.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemoteACActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemoteMatchActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemotePairedActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemoteTVActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SaveRemoteActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SelectCompanyActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import irkit.protocols.codec.signal.IrProtocols;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class RemoteTestAndSavedTest extends AppTestBase {

    private RemoteMatchActivity remoteTest(String id, String brand, String type) {
        return start(RemoteMatchActivity.class, new Intent(context, RemoteMatchActivity.class).putExtra("id", id)
                .putExtra("imagename", "ic_" + id).putExtra("name", brand).putExtra("filename", brand + ".json").putExtra("type", type));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String code(String id, String brand, int index, String key) throws Exception {
        // Each element of the array is an object keyed by its own index as a string, so index 1
        // reads getJSONObject(1).getJSONObject("1"); the "" + index turns the int into that key.
        return AppHelper.loadRemoteArray(context, brand + ".json", id).getJSONObject(index).getJSONObject("" + index).getString(key);
    }

    @Test
    public void eachRemoteSendsItsPowerCodeAndAsksWhetherItWorks() throws Exception {
        RemoteMatchActivity test = remoteTest("tv", "LG", "TV");
        touch(test.findViewById(R.id.id_test_power));
        // The first remote's power key is stored as a protocol entry and the second's as a cycle
        // string, so the two presses are checked in different forms.
        assertArrayEquals(expectedFromProtocol(IrProtocols.Nec32Protocol.build(32, 0x20DF10EF)), lastSent());
        assertEquals(View.VISIBLE, test.findViewById(R.id.layout_dailog).getVisibility());
        // The counter shown to the user is one-based and two digits wide, so index 0 appears as
        // "01".
        assertEquals("LG Remote 01 is working for your TV ?", text(test, R.id.txt_dialog));

        test.findViewById(R.id.layout_dailog_no).performClick();
        // Answering no moves to the next remote and updates the "(02/02)" counter; no code is sent
        // until power is pressed again.
        assertEquals("Test TV Remote (02/02)", text(test, R.id.testbutton));
        touch(test.findViewById(R.id.id_test_power));
        assertArrayEquals(expectedFromCycles(code("tv", "LG", 1, "power")), lastSent());

        test.findViewById(R.id.layout_dailog_no).performClick();
        // Answering no on the last remote shows the toast and wraps the counter back to the first.
        assertEquals("Set device proper to sensor", ShadowToast.getTextOfLatestToast());
        assertEquals("Test TV Remote (01/02)", text(test, R.id.testbutton));
        test.findViewById(R.id.id_rightArrow).performClick();
        assertEquals("Test TV Remote (02/02)", text(test, R.id.testbutton));
        test.findViewById(R.id.id_leftArrow).performClick();
        assertEquals("Test TV Remote (01/02)", text(test, R.id.testbutton));
    }

    @Test
    public void anAcRemoteTestSendsPowerOffAsRawPulses() throws Exception {
        RemoteMatchActivity test = remoteTest("ac", "Daikin", "AC");
        touch(test.findViewById(R.id.id_test_power));
        // For an AC file the test key is "Power Off", sent as raw pulses at 40 kHz.
        assertArrayEquals(expectedFromRaw(40000, code("ac", "Daikin", 0, "Power Off")), lastSent());
    }

    @Test
    public void eachScreenKeepsOneBannerWhenResumedAgain() throws Exception {
        // One remote is paired first so that the saved list has content and the AC screen's file
        // exists.
        pair("ac", "Daikin", 0);
        Intent[] screens = {
                new Intent(context, RemoteMatchActivity.class).putExtra("id", "tv").putExtra("imagename", "ic_tv").putExtra("name", "LG").putExtra("filename", "LG.json").putExtra("type", "TV"),
                new Intent(context, SelectCompanyActivity.class).putExtra("id", "tv").putExtra("imagename", "ic_tv"),
                new Intent(context, SaveRemoteActivity.class),
                new Intent(context, RemoteACActivity.class).putExtra("name", "Daikin").putExtra("file", "fonts@Daikin@0")};
        for (Intent screen : screens) {
            // Each screen is built from its intent's component, then paused and resumed once; a
            // banner added again on resume would leave two children in the slot.
            Activity activity = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().pause().resume().get();
            assertEquals(screen.getComponent().getClassName(), 1, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
        }
    }

    @Test
    public void theRemoteThatWorksIsKeptAndListed() {
        RemoteMatchActivity test = remoteTest("tv", "Samsung", "TV");
        // The right arrow selects the second remote, so the paired intent must carry index 1.
        test.findViewById(R.id.id_rightArrow).performClick();
        touch(test.findViewById(R.id.id_test_power));
        test.findViewById(R.id.layout_dailog_yes).performClick();
        Intent paired = nextStarted(test);
        assertEquals(1, paired.getIntExtra("index", -1));

        RemotePairedActivity done = start(RemotePairedActivity.class, paired);
        // The Favourites entry exists once RemotePairedActivity has started, so the remote is
        // saved when that screen opens, not later from the list.
        assertTrue(new File(context.getFilesDir(), "Favourites/objects@Samsung@1").exists());
        done.findViewById(R.id.btn_saved_remotes).performClick();
        SaveRemoteActivity saved = start(SaveRemoteActivity.class, nextStarted(done));
        RecyclerView list = saved.findViewById(R.id.listSavedRemote);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Samsung", ((TextView) row(list, 0).findViewById(R.id.id_remotename)).getText().toString());

        pair("fan", "Usha", 0);
        assertEquals(1, new File(context.getFilesDir(), "Favourites").list().length);
    }

    @Test
    public void aSavedRemoteOpensItsScreenWithItsIconAndBrand() {
        pair("tv", "Philips", 1);
        SaveRemoteActivity saved = start(SaveRemoteActivity.class, new Intent(context, SaveRemoteActivity.class));
        View row = row((RecyclerView) saved.findViewById(R.id.listSavedRemote), 0);
        assertEquals("Philips", ((TextView) row.findViewById(R.id.id_remotename)).getText().toString());
        // The icon is resolved by its drawable name, and the row's image must have been created
        // from that same resource id.
        int icon = context.getResources().getIdentifier("ic_tv", "drawable", context.getPackageName());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.id_image)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.rc_row).performClick();
        Intent remote = nextStarted(saved);
        assertEquals(RemoteTVActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals(1, remote.getIntExtra("index", -1));
        assertEquals("tv", remote.getStringExtra("id"));
        assertEquals("Philips", remote.getStringExtra("name"));
        assertEquals("objects@Philips@1", remote.getStringExtra("file"));
        assertEquals("ic_tv", remote.getStringExtra("imagename"));
        // "categoryname" carries the same value as "id".
        assertEquals("tv", remote.getStringExtra("categoryname"));
        // AppHelper.isFromSavedRemote is a static flag; opening a remote from this list sets it.
        assertTrue(AppHelper.isFromSavedRemote);
    }

    @Test
    public void savedRemotesAreDeletedOneAfterAYesThenAll() throws Exception {
        SaveRemoteActivity empty = start(SaveRemoteActivity.class, new Intent(context, SaveRemoteActivity.class));
        // With no saved remotes the delete-all button is disabled and the empty notice is shown.
        assertFalse(empty.findViewById(R.id.del).isEnabled());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_remote).getVisibility());

        pair("ac", "Daikin", 0);
        pair("stb", "Tata Sky", 1);
        pair("dvd", "Sony", 0);
        SaveRemoteActivity saved = start(SaveRemoteActivity.class, new Intent(context, SaveRemoteActivity.class));
        RecyclerView list = saved.findViewById(R.id.listSavedRemote);
        assertTrue(saved.findViewById(R.id.del).isEnabled());
        String first = ((TextView) row(list, 0).findViewById(R.id.id_remotename)).getText().toString();
        row(list, 0).findViewById(R.id.rc_row).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, new File(context.getFilesDir(), "Favourites").list().length);
        // Entry names hold the brand between "@" signs, so the first row's brand must no longer
        // appear in any remaining name.
        assertFalse(String.join(",", new File(context.getFilesDir(), "Favourites").list()).contains("@" + first + "@"));

        saved.findViewById(R.id.del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting all finishes off the main thread; this waits in real time, up to 50 × 20 ms,
        // idling the main looper each round until the empty notice appears.
        for (int i = 0; i < 50 && saved.findViewById(R.id.no_remote).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, new File(context.getFilesDir(), "Favourites").list().length);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_remote).getVisibility());
        assertFalse(saved.findViewById(R.id.del).isEnabled());
        // After deleting all, the folder is empty, delete-all is disabled again and a confirmation
        // toast is shown.
        assertEquals("All Remote Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }
}
