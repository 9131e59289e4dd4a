package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK under the names the app calls (an ad service, not rebuilt): no ad ever loads. The ad request, built by AdRequest.Builder.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Ignores the id, which the SDK's builder records as a test device.
         */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
