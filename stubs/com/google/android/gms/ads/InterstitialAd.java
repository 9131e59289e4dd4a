package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK under the names the app calls (an ad service, not rebuilt): no ad ever loads. The interstitial ad.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing, unlike the SDK's loadAd, which fetches an interstitial.
     */
    public void loadAd(AdRequest request) {
    }
}
