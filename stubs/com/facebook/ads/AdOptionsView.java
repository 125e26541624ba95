// Stand-in for the Audience Network SDK (an ad service not rebuilt here): nothing is fetched.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The ad-choices holder; empty here. */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
