/*
 * Static helpers that read and write boolean flags in the private prefs file AlarmReceiver also
 * uses for its notification counter.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox.extra;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {


    private static String prefsName="AC_remote_control_shared_prefs";

    private static SharedPreferences getPrefs(Context context){

        return  context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);


    }

    public static boolean getBoolean(Context context, String key){

        // A missing key reads as false; use contains to tell it apart from a stored false.
        return  getPrefs(context).getBoolean(key,false);

    }


    public static boolean contains(Context context, String key){

        return  getPrefs(context).contains(key);

    }


    public static void putBoolean(Context context, String key, boolean value){

        // commit blocks until the value is written, unlike apply.
        getPrefs(context).edit().putBoolean(key,value).commit();

    }
}
