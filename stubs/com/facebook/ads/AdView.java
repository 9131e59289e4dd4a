package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt): no ad ever loads, and a load
 * reports nothing back. The banner stays an empty layout, which takes no room.
 */
public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing, so the banner stays empty, unlike the SDK's loadAd, which fetches a
     * banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
