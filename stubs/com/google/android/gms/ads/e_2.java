package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK under the names the app calls (an ad service, not rebuilt): no ad ever loads. The ad request, built by e_2.a_2.
 */
public class e_2 {

    public static class a_2 {

        /**
         * Adds a test device id.
         */
        public a_2 b(String testDeviceId) {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
