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
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the start screen's second native slot once nativeAd2 has loaded. The child views are looked
 * up inside the inflated adContainer2, since the screen holds two banners.
 */
public class SecondNativeAdListener implements NativeAdListener {

    public final androidSnackLite_TapMain_Activity activity;

    public SecondNativeAdListener(androidSnackLite_TapMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd n = activity.nativeAd2;
        // Callbacks for any ad other than the slot's current one are dropped.
        if (n == null || n != ad) {
            return;
        }

        n.unregisterView();
        activity.nativeAdLayout2 = activity.findViewById(R.id.native_ad_container2);
        LayoutInflater inflater = LayoutInflater.from(activity);
        activity.adContainer2 = (LinearLayout) inflater.inflate(R.layout.androidnative_banner_ad_unitmitron, activity.nativeAdLayout2, false);
        activity.nativeAdLayout2.addView(activity.adContainer2);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.adContainer2.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, n, activity.nativeAdLayout2);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.adContainer2.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = activity.adContainer2.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.adContainer2.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adContainer2.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer2.findViewById(R.id.native_ad_call_to_action);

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
        n.registerViewForInteraction(activity.adContainer2, nativeAdIcon, clickableViews);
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
