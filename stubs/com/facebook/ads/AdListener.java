// Stand-in for the Audience Network SDK (an ad service not rebuilt here): nothing is fetched.
package com.facebook.ads;

/** Callbacks common to native and interstitial ads. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
