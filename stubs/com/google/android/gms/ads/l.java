package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK under the names the app calls (an ad service, not rebuilt): no ad ever loads. The interstitial ad.
 */
public class l {

    public l(Context context) {
    }

    /**
     * Sets the ad unit id.
     */
    public void a(String adUnitId) {
    }

    /**
     * Loads an ad for the request.
     */
    public void a(e_2 request) {
    }
}
