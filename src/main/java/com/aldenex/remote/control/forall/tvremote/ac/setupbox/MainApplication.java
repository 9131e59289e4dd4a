/*
 * Sets up the app-wide Application object: it installs multidex, keeps a static reference to
 * itself, and on creation starts the AdMob and Facebook Audience Network SDKs and begins loading
 * one interstitial from each. Both interstitials sit in public fields, so other code reaches them
 * through getInstance(). isFbAdLoaded and showFbAd wrap the Facebook interstitial and turn any
 * exception into false. onCreate fixes the order of the steps: the static instance is set first,
 * and each SDK is initialized before its interstitial is built and loaded.
 */
package com.aldenex.remote.control.forall.tvremote.ac.setupbox;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class MainApplication extends MultiDexApplication {

    public static boolean adsShown = false;

    public static String appId = "YOUR_APP_ID";
    public static String bannerType = "banner";
    public static String videoType = "video";
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd fbInterstitial;

    public AdRequest adRequest;
    /**
     * Set in onCreate, so getInstance returns null until the system has created the application.
     */
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Builds the AdMob interstitial with the ad unit id from string resources, registers a set of
     * test device ids on the request, keeps the built request in adRequest and starts loading. Any
     * exception, such as a missing resource, is printed and swallowed, so callers get no signal
     * that setup failed.
     */
    public void initAdMob() {
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.inter_ad_unit_id));

            // AdMob serves test ads instead of live ones to every device id added to this builder.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
            builder.addTestDevice("4121DD0F68CBA386B103F0485C64A9FD");
            builder.addTestDevice("649B021F03A5AC5E0592CB9CE3FC756C");
            builder.addTestDevice("516A20CE956B54E84DA83D660E86288D");
            builder.addTestDevice("F9A5D3116B4340B744FADBCEC311C5C5");
            builder.addTestDevice("FB5ED6B09937371317EF4AD0C92665E2");

            builder.addTestDevice("DA9CAF51F9FDF4EA89466BF6994D68D5");
            builder.addTestDevice("A7B194A0A9EE9CEFA593008EB194C17A");
            builder.addTestDevice("78FE7093822FDE5803DD726C6C67C666");
            builder.addTestDevice("2904E30015DAF10BA2139A47EEB4318E");
            builder.addTestDevice("56AAE712AD33EBFD760ACF7A596C3F34");
            builder.addTestDevice("BE1C9A2B10AA26E075067285EB39DB08");
            builder.addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA");
            builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
            builder.addTestDevice("E59C0EEB049C93DDF730EE09D55884CE");
            builder.addTestDevice("39D311341BF8A3EB1198A5444CD4FEFB");
            builder.addTestDevice("AC0333365FCA947B46574B0841E657B4");
            builder.addTestDevice("86515E84124EDA9209C12BEC0D4DB7D9");
            builder.addTestDevice("CF739AE298D38AFF0A313ADC3582CDE6");
            builder.addTestDevice("517048997101BE4535828AC2360582C2");
            builder.addTestDevice("8BCC8E68F6BCD65C6C3738F58656B61F");
            builder.addTestDevice("BF9B4A1AFCC2ED5D5F7190FA05516821");

            builder.addTestDevice("EBADE881CD282F82879BC3D96519ABE9");
            builder.addTestDevice("CE77E71ED3EF044D93E0FD7F1E833EC1");
            builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
            builder.addTestDevice("DD61AA840055C26A294C13F630FB5AED");
            builder.addTestDevice("B0CC1302D6D852A97D31CD8231FB3097");
            builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
            builder.addTestDevice("1934F07E5903C718ECBEB4758239FD33");
            builder.addTestDevice("EBADE881CD282F82879BC3D96519ABE9");
            builder.addTestDevice("7FF8ABDFDD7CFDDEFD1556B769480C94");
            builder.addTestDevice("BE1C9A2B10AA26E075067285EB39DB08");

            builder.addTestDevice("23E936D75ED9436C47BC770C8776C726");
            builder.addTestDevice("D2BFE4C3E96F82D36BD4004104123148");
            builder.addTestDevice("78FE7093822FDE5803DD726C6C67C666");
            builder.addTestDevice("589D297E31B2E62A1F5AD308EE44F4D1");
            builder.addTestDevice("B1DA10927B2D668751554F0CE20EA53C");
            builder.addTestDevice("567F10A8BC303B7E89983CBFF8F7B03B");
            builder.addTestDevice("DEF1D2752F86D3594F71CD79C5537461");
            adRequest = builder.build();
            // Loading is asynchronous; the interstitial is not ready to show when this call
            // returns.
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run before any class in a secondary dex file loads, which is why
        // it sits in attachBaseContext, ahead of onCreate.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Creates the Facebook interstitial for the placement id in resources, starts loading it and
     * attaches a listener. As with AdMob, an exception is only printed.
     */
    public void initFbInterstitial() {
        try {
            this.fbInterstitial = new InterstitialAd(this, getString(R.string.fb_inter_placement));
            this.fbInterstitial.loadAd();

            // Each callback only writes a log line; none of them loads a new ad or changes state.
            this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("FB interstitialAd", "onError --> " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("onAdLoaded", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("onAdClicked", "--> onAdClicked");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("onInterstitialDisplayed", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("onInterstitialDismissed", "--> onInterstitialDismissed");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("onLoggingImpression", "--> onLoggingImpression");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the Facebook interstitial has finished loading; any exception raised during
     * the check yields false instead of propagating.
     */
    public boolean isFbAdLoaded() {
        try {
            if (this.fbInterstitial.isAdLoaded() && this.fbInterstitial != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the Facebook interstitial only when it is loaded and then returns true; false means
     * nothing was shown, either because no ad was ready or because the call threw.
     */
    public boolean showFbAd() {
        try {
            if (this.fbInterstitial.isAdLoaded()) {
                this.fbInterstitial.show();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK work, so getInstance already works for code that runs during
        // initialization.
        instance = this;
        // The SDK is initialized with the app id before initAdMob builds and loads its
        // interstitial.
        MobileAds.initialize(this, getString(R.string.app_id));
        initAdMob();

        // Audience Network is initialized before initFbInterstitial creates its ad, mirroring the
        // AdMob order above.
        AudienceNetworkAds.initialize(this);
        initFbInterstitial();
    }
}
