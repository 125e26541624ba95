/*
 * Covers the launch path from the splash to the start screen and on to the video grid, plus the
 * start screen's ad slots, Share and Rate. setUp clears the static state of both interstitial
 * helpers and App.loadedAds before every test, because what Start does depends on whether an
 * interstitial is loaded and shown. failingAd supplies ads whose display fails in either of two
 * ways. assertGrid checks that the grid was opened with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.T2SMain_Activity.androidSnackLite_Splash_Screen;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.T2SMain_Activity.androidSnackLite_TapMain_Activity;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitialspalsh;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.App;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash and the start screen, and the start screen's interstitial flags. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String STORE = "play.google.com/store/apps/details?id=com.example.statusapp";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FB_Google_Intertitial.interstitialAd = null;
        FB_Google_Intertitial.adShown = FB_Google_Intertitial.adDismissed = false;
        FB_Google_Intertitialspalsh.interstitialAd = null;
        FB_Google_Intertitialspalsh.adShown = FB_Google_Intertitialspalsh.adDismissed = false;
        App.loadedAds.clear();
    }

    /** The launcher intent shows the splash, which opens the start screen after 4 s. */
    @Test
    public void launcherShowsSplashThenStartScreen() {
        assertTrue(app instanceof App);
        // Timing starts before the launch, so the 4000 ms check covers the splash's whole delay.
        long begin = System.currentTimeMillis();
        Activity splash = AppHost.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof androidSnackLite_Splash_Screen);
        assertTrue(AppHost.texts(splash).contains(app.getString(R.string.app_name)));
        Intent next = AppHost.nextStarted(10000);
        assertTrue(System.currentTimeMillis() - begin >= 4000);
        assertEquals(androidSnackLite_TapMain_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Both native slots fill; Share, Rate (market, else http) and Back. */
    @Test
    public void startScreenShowsAdsSharesRatesAndGoesBack() {
        androidSnackLite_TapMain_Activity start = startScreen();
        // Both ad containers fill asynchronously, so the test waits up to 2000 ms before checking
        // the slots.
        assertTrue(AppHost.idleUntil(2000, () -> start.adContainer1 != null && start.adContainer2 != null));
        assertBanner(start.nativeAdLayout1, start.adContainer1);
        assertBanner(start.nativeAdLayout2, start.adContainer2);

        // Share starts a chooser that wraps a send intent whose text carries the recommendation
        // line.
        start.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));

        // While activity checks are off, the market intent starts as is. After
        // checkActivities(true), only intents that resolve may start, and only the http URL has a
        // browser registered. The second tap must therefore fall back to the http page.
        start.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.example.statusapp", shadowOf(app).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(http, browser);
        start.findViewById(R.id.rate).performClick();
        assertEquals("http://" + STORE, shadowOf(app).getNextStartedActivity().getDataString());

        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    /** FB_Google_Intertitial via Start: none loaded opens at once; loaded waits for dismissal, flags reset. */
    @Test
    public void startWaitsOnlyForALoadedInterstitial() throws InterruptedException {
        androidSnackLite_TapMain_Activity start = startScreen();
        // With no interstitial set, tapping Start creates one in FB_Google_Intertitial and opens
        // the grid at once.
        start.findViewById(R.id.start).performClick();
        assertNotNull(FB_Google_Intertitial.interstitialAd);
        assertGrid(AppHost.nextStarted(1000));

        // loadAd posts its load to the main looper, so the test idles until isAdLoaded turns true.
        FB_Google_Intertitial.interstitialAd = new InterstitialAd(start, "x");
        FB_Google_Intertitial.interstitialAd.loadAd();
        AppHost.idleUntil(1000, () -> FB_Google_Intertitial.interstitialAd.isAdLoaded());
        start.findViewById(R.id.start).performClick();
        // After the short sleep the ad must be marked shown and no screen may have started yet.
        // The grid opens only after the posted dismissal runs, which also clears both flags.
        Thread.sleep(100);
        assertTrue(FB_Google_Intertitial.adShown);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertGrid(AppHost.nextStarted(2000));
        assertFalse(FB_Google_Intertitial.adShown);
        assertFalse(FB_Google_Intertitial.adDismissed);
    }

    /** A loaded interstitial that fails to display, by show() or by onError, holds neither the start screen nor the splash. */
    @Test
    public void failedInterstitialDisplayDoesNotWait() {
        androidSnackLite_TapMain_Activity start = startScreen();
        // When show() returns false, adShown stays false and the grid opens at once. When show()
        // returns true and then posts onError, the grid must still open.
        FB_Google_Intertitial.interstitialAd = failingAd(start, false);
        start.findViewById(R.id.start).performClick();
        assertFalse(FB_Google_Intertitial.adShown);
        assertGrid(AppHost.nextStarted(1000));
        FB_Google_Intertitial.interstitialAd = failingAd(start, true);
        start.findViewById(R.id.start).performClick();
        assertGrid(AppHost.nextStarted(1000));

        // For the splash helper, a false show() leaves adShown false. A true show() followed by
        // onError sets adShown and, once the posted error has run, adDismissed.
        FB_Google_Intertitialspalsh.interstitialAd = failingAd(start, false);
        FB_Google_Intertitialspalsh.showSplashInterstitial(start);
        assertFalse(FB_Google_Intertitialspalsh.adShown);
        FB_Google_Intertitialspalsh.interstitialAd = failingAd(start, true);
        FB_Google_Intertitialspalsh.showSplashInterstitial(start);
        assertTrue(AppHost.idleUntil(1000, () -> FB_Google_Intertitialspalsh.adDismissed));
        assertTrue(FB_Google_Intertitialspalsh.adShown);
    }

    /** A loaded ad whose display fails: show() returns false, or returns true and then reports an error. */
    private static InterstitialAd failingAd(Activity activity, boolean reportsError) {
        // setAdListener is overridden so the listener given by the code under test is kept here,
        // because the base class holds its own private field.
        return new InterstitialAd(activity, "x") {
            private InterstitialAdListener listener;

            @Override
            public void setAdListener(InterstitialAdListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public boolean show() {
                if (reportsError) {
                    // The error is posted rather than called, so it arrives only after show() has
                    // returned true.
                    new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, null));
                }
                return reportsError;
            }
        };
    }

    private androidSnackLite_TapMain_Activity startScreen() {
        return AppHost.start(new Intent(app, androidSnackLite_TapMain_Activity.class));
    }

    /**
     * The slot must hold exactly one child, the banner itself, and the banner must contain the
     * native ad title view.
     */
    private static void assertBanner(ViewGroup slot, ViewGroup banner) {
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) == banner && banner.findViewById(R.id.native_ad_title) != null);
    }

    private static void assertGrid(Intent intent) {
        assertEquals(androidStatusMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
