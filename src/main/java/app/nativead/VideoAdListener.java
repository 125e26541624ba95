/*
 * Fills the open-video screen's native banner when its requested ad loads. onAdLoaded takes that
 * screen's nativeAd and returns unless it is the ad that loaded. Otherwise it sets the screen's
 * nativeAdLayout and adContainer to the found layout and a newly inflated banner, and adds a fresh
 * options view to the ad-choices container. It then copies the ad's advertiser name, social
 * context, call-to-action and sponsored label into the banner and registers the views for
 * interaction. The other callbacks are empty, so a failed load leaves the screen without a banner.
 */
package app.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteOpen_Video_view;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class VideoAdListener implements NativeAdListener {

    /**
     * The screen whose nativeAd is checked and whose nativeAdLayout and adContainer fields are
     * replaced on each load.
     */
    private final androidSnackLiteOpen_Video_view videoView;

    public VideoAdListener(androidSnackLiteOpen_Video_view videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAdClicked(Ad ad) {
        /* no-op */
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd n = videoView.nativeAd;
        // Skips callbacks when the screen holds no ad or holds a different one.
        if (n == null || n != ad) return;

        // Set up the native ad view
        n.unregisterView();
        videoView.nativeAdLayout = videoView.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(videoView);
        // attachToRoot is false, so the view takes the layout's params and is attached only by the
        // addView below.
        videoView.adContainer = (LinearLayout) inflater.inflate(
                R.layout.androidnative_banner_ad_unitmitron,
                videoView.nativeAdLayout,
                false);
        videoView.nativeAdLayout.addView(videoView.adContainer);

        // Add ad options view
        LinearLayout adChoicesContainer = videoView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(videoView, n, videoView.nativeAdLayout);
        // Clearing before inserting at index 0 leaves exactly one options view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Native ad icon
        AdIconView nativeAdIcon = videoView.adContainer.findViewById(R.id.native_icon_view);
        // Views filled with the ad metadata.
        TextView nativeAdTitle = videoView.adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = videoView.adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = videoView.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = videoView.adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdTitle.setText(n.getAdvertiserName());
        nativeAdSocialContext.setText(n.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(n.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(n.getAdCallToAction());
        sponsoredLabel.setText(n.getSponsoredTranslation());

        // Only the title and the button go in the clickable list; the icon view is passed on its
        // own.
        java.util.List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the title and the call to action views for clicks.
        n.registerViewForInteraction(videoView.adContainer, nativeAdIcon, clickableViews);
    }

    /**
     * Load errors are ignored, so nothing is shown and no retry happens.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        /* no-op */
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        /* no-op */
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        /* no-op */
    }
}
