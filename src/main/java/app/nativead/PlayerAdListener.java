/*
 * Fills the player activity's native banner once the ad it requested has loaded. onAdLoaded reads
 * the activity's nativeAd and writes its nativeAdLayout and adContainer fields. It inflates the
 * banner layout into the container and puts a fresh options view in the ad-choices container. It
 * then copies the ad's advertiser name, social context, call-to-action and sponsored label into
 * the inflated views and registers them for interaction. The other callbacks are empty, so errors,
 * clicks, impressions and media downloads change nothing.
 */
package app.nativead;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class PlayerAdListener implements NativeAdListener {
    private final androidPlayerActivity player;

    public PlayerAdListener(androidPlayerActivity activity) {
        this.player = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the one the activity currently holds, and also
        // when it holds none.
        if (player.nativeAd == null || player.nativeAd != ad) return;
        // Detaches any views registered earlier for this ad before the new banner is registered at
        // the end.
        player.nativeAd.unregisterView();
        player.nativeAdLayout = player.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(player);
        // Inflated with attachToRoot false, so the view gets the container's layout params but is
        // attached only by the addView below.
        player.adContainer = (LinearLayout) inflater.inflate(
                R.layout.androidnative_banner_ad_unitmitron, player.nativeAdLayout, false);
        player.nativeAdLayout.addView(player.adContainer);

        LinearLayout adChoicesContainer = player.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(player, player.nativeAd, player.nativeAdLayout);
        // Clearing first means the ad-choices container holds just the new options view after this
        // call.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = player.adContainer.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = player.adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = player.adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = player.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = player.adContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(player.nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(player.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(player.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(player.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(player.nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are passed as clickable; the icon view is
        // passed separately.
        java.util.List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        player.nativeAd.registerViewForInteraction(player.adContainer, nativeAdIcon, clickableViews);
    }

    /**
     * A failed load is ignored, so no banner is added to the layout.
     */
    @Override public void onError(Ad ad, AdError adError) {} 
    @Override public void onAdClicked(Ad ad) {} 
    @Override public void onLoggingImpression(Ad ad) {} 
    @Override public void onMediaDownloaded(Ad ad) {}
}
