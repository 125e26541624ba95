/*
 * Fills the download-list activity's native banner when its requested ad loads. onAdLoaded takes
 * the activity's nativeAd and returns unless it is the ad that loaded. Otherwise it replaces
 * nativeAdLayout and adContainer with the found layout and a newly inflated banner, and swaps in a
 * new options view in the ad-choices container. Finally it copies the ad's text into the banner
 * and registers it for interaction. The other callbacks are empty, so a failed load leaves no
 * banner and clicks are handled only by the ad library.
 */
package app.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteDownloadActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class SnackAdListener implements NativeAdListener {

    /**
     * The activity whose nativeAd, nativeAdLayout and adContainer fields onAdLoaded reads and
     * overwrites.
     */
    private final androidSnackLiteDownloadActivity activity;

    public SnackAdListener(androidSnackLiteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override public void onAdClicked(Ad ad) {
        /* no-op */
    }

    @Override public void onAdLoaded(Ad ad) {
        NativeAd n = activity.nativeAd;
        // Returns when the activity holds no ad or holds a different one than the one that loaded.
        if (n == null || n != ad) return;

        // Set up the native ad view
        n.unregisterView();
        activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false, so the banner takes the layout's params but is attached only by
        // the addView that follows.
        activity.adContainer = (LinearLayout) inflater.inflate(
                R.layout.androidnative_banner_ad_unitmitron,
                activity.nativeAdLayout,
                false);
        // Each successful load adds one inflated banner to nativeAdLayout.
        activity.nativeAdLayout.addView(activity.adContainer);

        // Add ad options view
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, n, activity.nativeAdLayout);
        // After this clear and insert, the ad-choices container holds only the new options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Native ad icon
        AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_icon_view);
        // Views filled with the ad metadata.
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdTitle.setText(n.getAdvertiserName());
        nativeAdSocialContext.setText(n.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action, where GONE would
        // collapse it.
        nativeAdCallToAction.setVisibility(n.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(n.getAdCallToAction());
        sponsoredLabel.setText(n.getSponsoredTranslation());

        // The icon is not in this list; only the title and the call-to-action button are passed as
        // clickable.
        java.util.List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the title and the call to action views for clicks.
        n.registerViewForInteraction(activity.adContainer, nativeAdIcon, clickableViews);
    }

    /**
     * Errors are not reported or retried here.
     */
    @Override public void onError(Ad ad, AdError adError) {
        /* no-op */
    }

    @Override public void onLoggingImpression(Ad ad) {
        /* no-op */
    }

    @Override public void onMediaDownloaded(Ad ad) {
        /* no-op */
    }
}
