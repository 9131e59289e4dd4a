package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt): no ad ever loads, and a load reports nothing back.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * Always false here, while the SDK reports true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, as nothing loaded.
     */
    public boolean show() {
        return false;
    }
}
