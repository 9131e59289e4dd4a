/*
 * Drives the AC, TV and ticket screens and compares what reaches the emitter with codes read back
 * from the paired remote's JSON. openAc pairs a remote, loads its JSON into remote and opens the
 * AC screen on the same file key. press clears the emitter's record, touches one key and returns
 * the label that key changes. The assertSent helpers then rebuild the expected pulses from the
 * stored string, either as raw pulses at a given frequency or as cycle timings, and compare them
 * with lastSent. The tests cover raw files with option lists and with fixed step keys, composed
 * JSON keys and a plain file, plus the shortcut, keypad and ticket flows.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.AddTicketActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemoteACActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.RemoteTVActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SaveRemoteActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import irkit.protocols.codec.signal.IrProtocols;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RemoteScreensTest extends AppTestBase {

    /**
     * The screen opened by the last openAc or by the shortcut test; press always acts on this
     * field.
     */
    private RemoteACActivity ac;
    /**
     * Codes of the remote opened by openAc, used only to build expected pulses; it is not reloaded
     * when the screen changes its state.
     */
    private JSONObject remote;

    private void openAc(String brand, int index) throws Exception {
        pair("ac", brand, index);
        // The same "fonts@brand@index" key is used here and passed as the "file" extra, so the
        // expected codes and the screen's codes come from one file.
        remote = AppHelper.loadRemote(context, "fonts@" + brand + "@" + index);
        ac = start(RemoteACActivity.class, new Intent(context, RemoteACActivity.class).putExtra("name", brand).putExtra("file", "fonts@" + brand + "@" + index));
    }

    private String press(int id) {
        // The record is cleared first, so after a press an empty list means the key sent nothing,
        // and lastSent reflects only this press.
        emitter.transmitted.clear();
        touch(ac.findViewById(id));
        // Mode returns the mode label and speed returns the fan label; every other key, power
        // included, returns the temperature label, which is why power reads "26" when on and "Off"
        // when off.
        return ((TextView) ac.findViewById(id == R.id.id_mode ? R.id.id_mode_view : id == R.id.id_speed ? R.id.id_speed_view : R.id.id_tempture)).getText().toString();
    }

    private void assertSentRaw(int frequency, String key) throws Exception {
        // The key doubles as the assertion message, so a failure names the code that differed.
        assertArrayEquals(key, expectedFromRaw(frequency, remote.getString(key)), lastSent());
    }

    private void assertSentCycles(String key) throws Exception {
        assertArrayEquals(key, expectedFromCycles(remote.getString(key)), lastSent());
    }

    @Test
    public void rawRemoteWithOptionListsSendsPulsesForEachStep() throws Exception {
        openAc("Daikin", 0);
        // In this file power codes are raw pulses at 38 kHz while the other keys are at 40 kHz, so
        // the frequency is set per key.
        assertEquals("26", press(R.id.id_power));
        assertSentRaw(38000, "Power On");
        assertEquals("25", press(R.id.id_tempture_down));
        assertSentRaw(40000, "Temp 25");
        assertEquals("26", press(R.id.id_tempture_up));
        assertSentRaw(40000, "Temp 26");
        assertEquals("Heat", press(R.id.id_mode));
        assertSentRaw(40000, "Heat");
        assertEquals("Fan High", press(R.id.id_speed));
        assertSentRaw(40000, "Fan High");
        press(R.id.id_swing);
        assertSentRaw(40000, "swing up");
        assertEquals("Off", press(R.id.id_power));
        assertSentRaw(38000, "Power Off");
        // Once power is off, a temperature press must send nothing at all.
        press(R.id.id_tempture_down);
        assertTrue(emitter.transmitted.isEmpty());
    }

    @Test
    public void rawRemoteWithFixedKeysSendsStepKeys() throws Exception {
        openAc("Daikin", 1);
        press(R.id.id_power);
        // This file has only fixed step keys, so "Temp Down" and "Temp Up" are sent whatever the
        // target temperature is, while the label still moves between 25 and 26.
        assertEquals("25", press(R.id.id_tempture_down));
        assertSentRaw(38000, "Temp Down");
        assertEquals("26", press(R.id.id_tempture_up));
        assertSentRaw(38000, "Temp Up");
        assertEquals("Heat", press(R.id.id_mode));
        assertSentRaw(38000, "Heat");
        assertEquals("Fan Low", press(R.id.id_speed));
        assertSentRaw(38000, "Fan Low");
        press(R.id.id_swing);
        assertSentRaw(38000, "Swing Off");
    }

    @Test
    public void jsonRemoteComposesModeTemperatureAndFanKeys() throws Exception {
        openAc("Voltas", 0);
        press(R.id.id_power);
        assertSentCycles("Power On");
        assertEquals("25", press(R.id.id_tempture_down));
        // The key is composed from a mode letter, the temperature and a fan part: cool at 25 gives
        // "C25F1", and switching to heat at 26 gives "H26F1".
        assertSentCycles("C25F1");
        assertEquals("26", press(R.id.id_tempture_up));
        assertSentCycles("C26F1");
        assertEquals("Heat", press(R.id.id_mode));
        assertSentCycles("H26F1");
        assertEquals("Fan Low", press(R.id.id_speed));
        // The fan label changes to "Fan Low", but the composed key sent is still "H26F1".
        assertSentCycles("H26F1");
        press(R.id.id_swing);
        assertSentCycles("Swing 1");
    }

    @Test
    public void plainRemoteSendsCoolTemperatureKeysFromPronto() throws Exception {
        openAc("Voltas", 1);
        press(R.id.id_power);
        assertEquals("25", press(R.id.id_tempture_down));
        assertSentCycles("Cool Temp 25");
        assertEquals("26", press(R.id.id_tempture_up));
        assertSentCycles("Cool Temp 26");
        // In this file the first mode step reaches "Dry" rather than "Heat", so the mode order
        // comes from the remote's file.
        assertEquals("Dry", press(R.id.id_mode));
        assertSentCycles("Dry");
        assertEquals("Fan Low", press(R.id.id_speed));
        assertSentCycles("Fan Low");
    }

    @Test
    public void anAcRemoteFromTheSavedListPinsAShortcutOnce() throws Exception {
        pair("ac", "Daikin", 1);
        SaveRemoteActivity saved = start(SaveRemoteActivity.class, new Intent(context, SaveRemoteActivity.class));
        row((RecyclerView) saved.findViewById(R.id.listSavedRemote), 0).findViewById(R.id.rc_row).performClick();
        ac = start(RemoteACActivity.class, nextStarted(saved));
        // A remote opened from the saved list shows the switch button and hides the more button.
        assertEquals(View.VISIBLE, ac.findViewById(R.id.switch_button).getVisibility());
        assertEquals(View.GONE, ac.findViewById(R.id.id_more).getVisibility());

        ac.findViewById(R.id.switch_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work posted by the dialog's positive button before the pinned shortcuts
        // are read.
        idle();
        ShortcutInfo shortcut = context.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        // The shortcut id is the brand name, and its intent carries the same file key and index,
        // so opening it rebuilds the same remote.
        assertEquals("Daikin", shortcut.getId());
        assertEquals("fonts@Daikin@1", shortcut.getIntent().getStringExtra("file"));
        assertEquals(1, shortcut.getIntent().getIntExtra("index", -1));

        RemoteACActivity again = start(RemoteACActivity.class, shortcut.getIntent());
        assertEquals("Daikin", ((TextView) again.findViewById(R.id.id_header)).getText().toString());
        // Opened from the shortcut, the screen hides the switch button, so the shortcut cannot be
        // pinned a second time from there.
        assertEquals(View.GONE, again.findViewById(R.id.switch_button).getVisibility());
        again.findViewById(R.id.txt_notworking).performClick();
        assertEquals(AddTicketActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void keyPadShowsTheSavedKeysAndSendsTheirCodes() throws Exception {
        pair("tv", "Philips", 0);
        RemoteTVActivity tv = start(RemoteTVActivity.class, new Intent(context, RemoteTVActivity.class).putExtra("name", "Philips").putExtra("file", "objects@Philips@0"));
        assertEquals("Philips", ((TextView) tv.findViewById(R.id.id_header)).getText().toString());
        GridLayout keys = tv.findViewById(R.id.key_pad);
        // The pad holds one button per saved key, six for this file, in the file's order; child 1
        // is the volume-up key.
        assertEquals(6, keys.getChildCount());
        Button volumeUp = (Button) keys.getChildAt(1);
        assertEquals("vol up", volumeUp.getText().toString());
        volumeUp.performClick();
        // This key is stored as a protocol entry, so the expectation is built with the RC5 builder
        // rather than read as pulses.
        assertArrayEquals(expectedFromProtocol(IrProtocols.Rc5Protocol.build(36000, 16)), lastSent());

        pair("tv", "Samsung", 2);
        tv = start(RemoteTVActivity.class, new Intent(context, RemoteTVActivity.class).putExtra("name", "Samsung").putExtra("file", "objects@Samsung@2"));
        ((GridLayout) tv.findViewById(R.id.key_pad)).getChildAt(0).performClick();
        // On the second remote the first key's code is stored as a cycle string under "power" and
        // is compared in that form.
        assertArrayEquals(expectedFromCycles(AppHelper.loadRemote(context, "objects@Samsung@2").getString("power")), lastSent());
    }

    @Test
    public void aTicketIsSentAndAnEmptyOneRefused() {
        AddTicketActivity ticket = start(AddTicketActivity.class, new Intent(context, AddTicketActivity.class));
        ticket.findViewById(R.id.btn_send).performClick();
        assertEquals("Please write your message", ShadowToast.getTextOfLatestToast());
        // An empty message shows a toast, launches nothing (nextStarted returns null) and leaves
        // the activity open.
        assertNull(nextStarted(ticket));
        assertFalse(ticket.isFinishing());

        ((EditText) ticket.findViewById(R.id.ed_message)).setText("Power key does nothing");
        ticket.findViewById(R.id.btn_send).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, and the typed text must be
        // carried in EXTRA_TEXT.
        Intent sent = (Intent) nextStarted(ticket).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Power key does nothing", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ticket.isFinishing());
    }
}
