/*
 * Posts one notification per received broadcast, which opens SplashHomeActivity when tapped. Each
 * notification's id comes from a counter kept in the same private prefs file that Prefs uses. The
 * counter is advanced and saved after posting, so each later notification gets a new id and
 * appears alongside earlier ones instead of replacing them.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.aldenex.remote.control.forall.tvremote.ac.setupbox.R;
import com.aldenex.remote.control.forall.tvremote.ac.setupbox.activity.SplashHomeActivity;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {
    private static ArrayList<Object> pendingItems = new ArrayList<>();
    private static int notiCount = 0;
    private static int debugCounter=0;

    @Override
    public void onReceive(Context context, Intent intent) {


        Log.i("receive","receive"+notiCount+"mmm"+debugCounter+"mmm"+pendingItems.size());
        SharedPreferences sharedPreferences = context.getSharedPreferences("AC_remote_control_shared_prefs", Context.MODE_PRIVATE);
        String prefsNameNotiCount = "noti_count";

        // The stored counter, not the static field, decides the id: any value left in the static
        // field from an earlier receive is overwritten here, and a missing key starts at 0.
        notiCount = sharedPreferences.getInt(prefsNameNotiCount,0);



        int notiID = notiCount;
       long time = System.currentTimeMillis();



        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Create an Intent for the activity you want to start

        Intent resultIntent = new Intent(context, SplashHomeActivity.class);
        // If SplashHomeActivity is already in the task, the activities above it are closed instead
        // of a second copy being stacked on top.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and refreshes its intent each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // This channel id must equal the id of the channel created below, since both are built
        // from the app name plus " ChannelId".
        NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(context,context.getResources().getString(R.string.app_name)+" ChannelId");
        mBuilder.setSmallIcon(R.drawable.appicon);
        mBuilder.setContentTitle(context.getText(R.string.app_name));
        mBuilder.setContentText("Click here to open " + context.getText(R.string.app_name).toString().toLowerCase());
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setWhen(time);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        // The pattern alternates off and on durations in milliseconds: wait 1 s, vibrate 1 s, wait
        // 1 s, vibrate 1 s, wait 1 s.
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        // notificationId is a unique int for each notification that you must define

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(context.getResources().getString(R.string.app_name)+" ChannelId",context.getResources().getString(R.string.app_name)+" Channel", NotificationManager.IMPORTANCE_DEFAULT);

            // Creating a channel whose id already exists leaves that channel in place, so this can
            // run on every receive; it has to happen before notify.
            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        mNotificationManager.notify(notiID, mBuilder.build());


        // Example: a stored count of 3 posts id 3 and saves 4, so the next broadcast uses id 4.
        notiCount = notiCount + 1;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(prefsNameNotiCount, notiCount);
        // commit writes synchronously, so the new count is stored before onReceive returns.
        editor.commit();




    }





}
