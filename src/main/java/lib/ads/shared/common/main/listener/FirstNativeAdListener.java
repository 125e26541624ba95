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
 * Fills the start screen's first native slot once nativeAd1 has loaded. The child views are looked
 * up inside the inflated adContainer1, since the screen holds two banners.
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

        n.unregisterView();
        activity.nativeAdLayout1 = activity.findViewById(R.id.native_ad_container1);
        LayoutInflater inflater = LayoutInflater.from(activity);
        activity.adContainer1 = (LinearLayout) inflater.inflate(R.layout.androidnative_banner_ad_unitmitron, activity.nativeAdLayout1, false);
        activity.nativeAdLayout1.addView(activity.adContainer1);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.adContainer1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, n, activity.nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.adContainer1.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = activity.adContainer1.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.adContainer1.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adContainer1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer1.findViewById(R.id.native_ad_call_to_action);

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
        n.registerViewForInteraction(activity.adContainer1, nativeAdIcon, clickableViews);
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
