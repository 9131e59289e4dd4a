/*
 * Walks the launcher screen's two flows and its daily reminder through helpers inherited from
 * AppTestBase. start builds an activity from an intent, nextStarted returns the intent that
 * activity launched, and row returns a list child. A click never opens the next screen by itself.
 * Each test reads the intent the click produced and passes it to start, so the extras reach the
 * next screen unchanged. The reminder test also calls AlarmReceiver directly rather than waiting
 * for the alarm to fire.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.MainActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SaveRemoteActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SplashHomeActivity;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra.AlarmReceiver;

import org.junit.Test;

public class HomeAndReminderTest extends AppTestBase {

    @Test
    public void startLeadsToTheSavedRemotesAndFromThereToTheDeviceTypes() {
        SplashHomeActivity home = start(SplashHomeActivity.class, new Intent(context, SplashHomeActivity.class));
        home.findViewById(R.id.btn_start).performClick();
        // The start button leads to the saved-remotes list first; the device-type screen is only
        // reached from that list's add row.
        Intent saved = nextStarted(home);
        assertEquals(SaveRemoteActivity.class.getName(), saved.getComponent().getClassName());

        SaveRemoteActivity savedRemotes = start(SaveRemoteActivity.class, saved);
        savedRemotes.findViewById(R.id.layout_add_remote).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(savedRemotes).getComponent().getClassName());
    }

    @Test
    public void aPromotedAppShowsAndItsTapOpensItsStoreLink() {
        SplashHomeActivity home = start(SplashHomeActivity.class, new Intent(context, SplashHomeActivity.class));
        RecyclerView ads = home.findViewById(R.id.rv_ads);
        // The promoted-apps list is expected to hold three entries, and the one at position 1 is
        // checked by its shown name.
        assertEquals(3, ads.getAdapter().getItemCount());
        assertEquals("Call Recorder", ((TextView) row(ads, 1).findViewById(R.id.tv_app_name)).getText().toString());

        // The tap target is the row's image, not its name, and it must produce a view intent for
        // the app's store page.
        row(ads, 1).findViewById(R.id.iv_ad_image).performClick();
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.callrecorder"), store.getData());
    }

    @Test
    public void theDailyReminderIsSetOnceAndEachAlarmPostsTheNextNotification() {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        start(SplashHomeActivity.class, new Intent(context, SplashHomeActivity.class));
        // Opening the launcher screen schedules one repeating alarm whose interval is exactly one
        // day.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);
        // Cancelling the pending operation and opening the screen again leaves nothing scheduled,
        // which shows a second start does not set the reminder anew.
        alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
        start(SplashHomeActivity.class, new Intent(context, SplashHomeActivity.class));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // onReceive is called twice with an empty intent; each call must post its own notification
        // rather than replace the first, hence the count of two.
        new AlarmReceiver().onReceive(context, new Intent());
        new AlarmReceiver().onReceive(context, new Intent());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(notifications).size());
        assertNotNull(shadowOf(notifications).getNotification(0));
        assertNotNull(shadowOf(notifications).getNotification(1));
        // The notification's content intent is a PendingIntent; its saved intent shows that
        // tapping the reminder reopens the launcher screen.
        Intent opens = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(SplashHomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}
