package lib.ads.shared.common.main.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.T2SMain_Activity.androidSnackLite_TapMain_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the start screen's first native slot once nativeAd1 has loaded.
 */
public class FirstNativeAdListener implements NativeAdListener {

    public final androidSnackLite_TapMain_Activity activity;

    public FirstNativeAdListener(androidSnackLite_TapMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd n = activity.nativeAd1;
        // Callbacks for any ad other than the slot's current one are dropped.
        if (n == null || n != ad) {
            return;
        }
        activity.nativeAdLayout1 = activity.findViewById(R.id.native_ad_container1);
        activity.adContainer1 = fill(n, activity.nativeAdLayout1);
    }

    /**
     * Inflates a banner into the slot and binds the ad to it. The child views are looked up inside
     * the inflated banner, since the screen holds two.
     */
    protected LinearLayout fill(NativeAd n, NativeAdLayout slot) {
        n.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout adContainer = (LinearLayout) inflater.inflate(R.layout.androidnative_banner_ad_unitmitron, slot, false);
        slot.addView(adContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, n, slot);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(n.getAdvertiserName());
        nativeAdSocialContext.setText(n.getAdSocialContext());
        nativeAdCallToAction.setVisibility(n.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(n.getAdCallToAction());
        sponsoredLabel.setText(n.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        n.registerViewForInteraction(adContainer, nativeAdIcon, clickableViews);
        return adContainer;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
