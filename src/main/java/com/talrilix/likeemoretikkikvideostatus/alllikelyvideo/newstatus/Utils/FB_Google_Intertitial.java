/*
 * Keeps one shared interstitial plus the adShown and adDismissed flags the start screen polls.
 * showInterstitial shows the ad only when one is loaded, setting adShown from show(). It also
 * attaches a listener that sets adDismissed on close or error and, on close, starts loading the
 * next ad from fb_inertial_2. Without a loaded ad it just creates and loads one, so adShown stays
 * false and the caller goes on at once.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils;

import android.app.Activity;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FB_Google_Intertitial extends Activity {



    public static InterstitialAd interstitialAd;
    public static boolean adDismissed = false;
    public static boolean adShown = false;

    public static void showInterstitial(final Activity activity) {
        // Reset first so the caller never reads an adShown left from an earlier call.
        adShown = false;

        if (FB_Google_Intertitial.interstitialAd != null && FB_Google_Intertitial.interstitialAd.isAdLoaded()) {
            adShown = FB_Google_Intertitial.interstitialAd.show();
            adDismissed = false;


            FB_Google_Intertitial.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A display that fails counts as closed, so the polling timer moves on.
                    FB_Google_Intertitial.adDismissed = true;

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
                    FB_Google_Intertitial.adDismissed = true;

                    // Loads the replacement now so the next tap may find it ready; it gets a
                    // listener only when it is shown.
                    interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_inertial_2));
                    interstitialAd.loadAd();

                }
            });
        } else {
            // Covers the first call, when interstitialAd is null, and an ad not yet loaded, which
            // is replaced by a fresh request.
            interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_inertial_2));
            interstitialAd.loadAd();

        }
    }
}
