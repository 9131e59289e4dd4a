package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt): no ad ever loads, and a load reports nothing back.
 */
public class AudienceNetworkAds {

    /**
     * Does nothing in this stub, while the SDK sets itself up here.
     */
    public static void initialize(Context context) {
    }
}
