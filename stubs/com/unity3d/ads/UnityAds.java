package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): it never initialises, so no ad is ever ready.
 */
public class UnityAds {

    /**
     * Has no constants, unlike the SDK's ERROR, SKIPPED and COMPLETED.
     */
    public enum FinishState {
    }

    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener listener) {
    }

    /**
     * Always false, as initialize does nothing here, while the SDK turns true once set up.
     */
    public static boolean isInitialized() {
        return false;
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
