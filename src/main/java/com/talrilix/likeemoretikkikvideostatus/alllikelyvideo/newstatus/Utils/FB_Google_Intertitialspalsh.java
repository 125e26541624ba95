/*
 * Same pattern as FB_Google_Intertitial but with its own static ad and flags, so the splash
 * screen's polling never reads the start screen's state. showSplashInterstitial clears adShown,
 * shows the ad if loaded and records show()'s result. It then attaches a listener that marks
 * adDismissed on close or error and reloads from fb_inertial_1 after a close. With nothing loaded
 * it only requests a new ad, leaving adShown false.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils;

import android.app.Activity;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FB_Google_Intertitialspalsh  extends Activity {



    public static InterstitialAd interstitialAd;
    public static boolean adDismissed = false;
    public static boolean adShown = false;

    public static void showSplashInterstitial(final Activity activity) {
        // Cleared on entry so the splash's first tick sees only this call's result.
        adShown = false;

        if (FB_Google_Intertitialspalsh.interstitialAd != null && FB_Google_Intertitialspalsh.interstitialAd.isAdLoaded()) {
            adShown = FB_Google_Intertitialspalsh.interstitialAd.show();
            // Cleared after showing so a dismissal left from an earlier ad does not end this one's
            // wait at once.
            adDismissed = false;


            FB_Google_Intertitialspalsh.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A display that fails counts as closed, so the polling timer moves on.
                    FB_Google_Intertitialspalsh.adDismissed = true;

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    FB_Google_Intertitialspalsh.adDismissed = true;

                    // The next splash ad starts loading right after a close; it has no listener
                    // until its own show.
                    interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_inertial_1));
                    interstitialAd.loadAd();
                }
            });
        } else {
            // First call, or an ad not yet loaded: a new request replaces the old object.
            interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_inertial_1));
            interstitialAd.loadAd();

        }
    }
}
