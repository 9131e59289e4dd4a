package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK under the names the app calls (an ad service, not rebuilt): no ad ever loads. Initialises the SDK.
 */
public class MobileAds {

    /**
     * Does nothing, while the SDK initialises itself here.
     */
    public static void initialize(Context context, String appId) {
    }
}
