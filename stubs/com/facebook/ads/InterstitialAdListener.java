package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt): no ad ever loads, and a load reports nothing back.
 */
public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
