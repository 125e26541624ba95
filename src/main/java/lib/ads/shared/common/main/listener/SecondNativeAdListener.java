package lib.ads.shared.common.main.listener;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.T2SMain_Activity.androidSnackLite_TapMain_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

/**
 * Fills the start screen's second native slot once nativeAd2 has loaded, the way the first slot is
 * filled.
 */
public class SecondNativeAdListener extends FirstNativeAdListener {

    public SecondNativeAdListener(androidSnackLite_TapMain_Activity activity) {
        super(activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd n = activity.nativeAd2;
        // Callbacks for any ad other than the slot's current one are dropped.
        if (n == null || n != ad) {
            return;
        }
        activity.nativeAdLayout2 = activity.findViewById(R.id.native_ad_container2);
        activity.adContainer2 = fill(n, activity.nativeAdLayout2);
    }
}
