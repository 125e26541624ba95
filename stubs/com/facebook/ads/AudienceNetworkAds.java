// Stand-in for the Audience Network SDK (an ad service not rebuilt here): nothing is fetched.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    /** The app runs in its own process; there is no separate ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
