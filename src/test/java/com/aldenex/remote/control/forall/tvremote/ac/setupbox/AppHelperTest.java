/*
 * Checks AppHelper against the host set up by AppTestBase. It covers the storage gate and how
 * gated screens and the launcher react to it, the Pronto conversion, and loading remotes both from
 * the bundled LG data and from a file saved through the Paired screen.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SaveRemoteActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SelectCompanyActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SplashHomeActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AppHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;

public class AppHelperTest extends AppTestBase {

    @Test
    public void storageGateNeedsBothPermissionsAndMountedStorage() {
        // The base class grants both permissions and mounts storage, so the gate is open at the
        // start of each test.
        assertTrue(AppHelper.hasStoragePermission(context));
        assertFalse(AppHelper.isRestricted());

        // Withdrawing the read permission alone is enough to close the gate.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(AppHelper.hasStoragePermission(context));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertTrue(AppHelper.isRestricted());
    }

    @Test
    public void gatedScreensCloseWithAMessageAndTheLauncherAsksForStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a screen finished in onCreate goes straight to onDestroy on a phone
        SelectCompanyActivity brands = Robolectric.buildActivity(SelectCompanyActivity.class, new Intent(context, SelectCompanyActivity.class).putExtra("id", "tv")).create().get();
        // SelectCompanyActivity checks the gate in onCreate and finishes with exitApp's toast.
        assertTrue(brands.isFinishing());
        assertEquals("Please allow storage access to use the remote", ShadowToast.getTextOfLatestToast());

        // The launcher does not close. Instead it asks for both permissions with request code 1.
        SplashHomeActivity home = start(SplashHomeActivity.class, new Intent(context, SplashHomeActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Permission is restored but storage is removed, and SaveRemoteActivity still closes, so
        // the mount check gates on its own.
        assertTrue(Robolectric.buildActivity(SaveRemoteActivity.class).create().get().isFinishing());
    }

    @Test
    public void prontoBecomesFrequencyAndBurstsInCycles() {
        // 006D gives 38028 Hz, and the bursts 0158, 00AC, 0015 and 0040 are 344, 172, 21 and 64 in
        // decimal.
        assertEquals("38028,344,172,21,64", AppHelper.convertHexCode("0000 006D 0002 0000 0158 00AC 0015 0040"));
        // 0073 is 115, and 1000000 / (115 x 0.241246) = 36044.x truncates to 36044. Both 0020
        // bursts are 32.
        assertEquals("36044,32,32", AppHelper.convertHexCode("0000 0073 0000 0001 0020 0020"));
    }

    @Test
    public void remotesLoadFromTheBrandArrayAndFromTheSavedFile() throws Exception {
        JSONArray lg = AppHelper.loadRemoteArray(context, "LG.json", "tv");
        assertEquals(2, lg.length());
        assertEquals(0x20DF10EF, lg.getJSONObject(0).getJSONObject("0").getInt("power"));
        // The LG data holds an integer protocol code at element 0 and a Pronto string at element
        // 1, so both send paths have data to work on.
        assertTrue(lg.getJSONObject(1).getJSONObject("1").getString("power").startsWith("0000 006D"));

        pair("tv", "LG", 1);
        // Saving tv remote 1 of LG writes objects@LG@1, whose content must equal the inner object
        // of element 1.
        assertEquals(lg.getJSONObject(1).getJSONObject("1").toString(), AppHelper.loadRemote(context, "objects@LG@1").toString());
        try {
            // Index 5 was never saved, so the read must fail with FileNotFoundException rather
            // than return an empty remote.
            AppHelper.loadRemote(context, "objects@LG@5");
            throw new AssertionError("a remote that was never saved loaded");
        } catch (FileNotFoundException expected) {
        }
    }
}
