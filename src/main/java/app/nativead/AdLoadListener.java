/*
 * Fills a native ad banner in the main activity, but only when the ad that finished loading is the
 * one held in the activity's nativeAd. It inflates the banner layout into nativeAdLayout and adds
 * an ad-options view. It then copies the advertiser name, social context, call-to-action and
 * sponsored label into the layout's views and registers the title and button as click targets. All
 * shared state lives on the activity: the listener reads nativeAd and writes nativeAdLayout and
 * adContainer. The other NativeAdListener callbacks are empty, so errors, clicks, impressions and
 * media downloads have no effect here.
 */
package app.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdLoadListener implements NativeAdListener {


    public final androidStatusMainActivity activity;

    public AdLoadListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Returns early for a stale callback from another ad, or when the activity has cleared
        // nativeAd.
        if (activity.nativeAd == null || activity.nativeAd != ad) {

            return;

        } else {

            // Drops any earlier view registration before the views are bound again.
            activity.nativeAd.unregisterView();
            activity.nativeAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Passing the parent with attachToRoot false gives the inflated view layout params
            // from nativeAdLayout, while the addView below does the attaching.
            activity.adContainer = (LinearLayout) inflater.inflate(R.layout.androidnative_banner_ad_unitmitron, activity.nativeAdLayout, false);
            activity.nativeAdLayout.addView(activity.adContainer);


            // Add the AdOptionsView
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            // The options view is tied to the same ad and placed in the activity's
            // ad_choices_container. Because the lookup searches the whole window, it also finds a
            // container inside the newly added adContainer.
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
            // Clearing first keeps a single options view at index 0 when ads load more than once.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_icon_view);
            TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());

            // Without a call to action the button becomes INVISIBLE rather than GONE, so it still
            // takes up space in the layout.
            nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
            sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // The whole container is registered as the ad view, with nativeAdIcon as its icon, but
            // only the two views in clickableViews trigger ad clicks.
            activity.nativeAd.registerViewForInteraction(
                    activity.adContainer,
                    nativeAdIcon,
                    clickableViews);
        }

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
