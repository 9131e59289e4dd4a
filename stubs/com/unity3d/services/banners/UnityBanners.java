package com.unity3d.services.banners;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): it never initialises, so no ad is ever ready.
 */
public class UnityBanners {

    /**
     * Loads nothing and calls no listener, unlike the SDK.
     */
    public static void loadBanner(Activity activity, String placementId) {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
    }
}
