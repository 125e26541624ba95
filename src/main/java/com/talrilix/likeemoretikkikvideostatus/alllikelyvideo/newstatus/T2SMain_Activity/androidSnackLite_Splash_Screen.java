/*
 * Shows the splash layout, starts the Audience Network SDK, then waits 4 seconds on a background
 * thread before trying the splash interstitial on the UI thread. A Timer then polls the static
 * adShown and adDismissed flags of FB_Google_Intertitialspalsh every 3 ms. Once no ad was shown,
 * or the shown ad reports closed or failed, both flags are reset and the timer stops.
 * androidSnackLite_TapMain_Activity is then started and the splash finishes.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.T2SMain_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitialspalsh;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen: after 4 seconds it shows the splash interstitial if one is loaded, then opens
 * androidSnackLite_TapMain_Activity once that ad is closed or when none was shown.
 */
public class androidSnackLite_Splash_Screen extends AppCompatActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        AudienceNetworkAds.initialize(this);
        // Inside the SDK's own ads process onCreate stops after initialising, so the wait and the
        // navigation run only in the app process.
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }

        AdSettings.setMultiprocessSupportMode(AdSettings.MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_OFF);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Kept for the TimerTask, where this names the task rather than the activity.
        context = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeping here, not on the UI thread, keeps the splash layout drawn and
                    // responsive for the 4 seconds.
                    Thread.sleep(4000);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A splash destroyed meanwhile, e.g. rotated, leaves this to its new
                            // instance.
                            if (isDestroyed()) return;
                            // On a first run interstitialAd is still null, so this call only
                            // starts a load and adShown stays false, sending the first tick
                            // straight to the else branch.
                            FB_Google_Intertitialspalsh.showSplashInterstitial(androidSnackLite_Splash_Screen.this);
                            final Timer timer = new Timer();
                            // Poll every 3 ms until the interstitial is dismissed or was not shown, then open the main screen
                            timer.scheduleAtFixedRate(

                                    new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Ticks run on the Timer's thread; while an ad is
                                            // shown but not yet closed, a tick only prints and the
                                            // next one comes 3 ms later.
                                            if (FB_Google_Intertitialspalsh.adShown) {
                                                if (FB_Google_Intertitialspalsh.adDismissed) {
                                                    System.out.println("" + FB_Google_Intertitialspalsh.adDismissed + "jjjjjjjjjjjj");
                                                    // Both flags go back to false and the timer is
                                                    // cancelled before navigating, so no later tick
                                                    // opens the main screen again.
                                                    FB_Google_Intertitialspalsh.adDismissed = false;
                                                    FB_Google_Intertitialspalsh.adShown = false;
                                                    timer.cancel();
                                                    startActivity(new Intent(context, androidSnackLite_TapMain_Activity.class));
                                                    finish();
                                                } else {
                                                    System.out.println("" + FB_Google_Intertitialspalsh.adDismissed + "jjjjjjjjjjjjjjj");

                                                }
                                            } else {
                                                // Reached when nothing was loaded or show() returned
                                                // false.
                                                FB_Google_Intertitialspalsh.adDismissed = false;
                                                FB_Google_Intertitialspalsh.adShown = false;
                                                timer.cancel();
                                                startActivity(new Intent(context, androidSnackLite_TapMain_Activity.class));
                                                finish();

                                            }
                                        }

                                    }, 0, 3);
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupted sleep posts nothing to the UI thread, so the splash stays
                    // open.
                    e.printStackTrace();
                }
            }
        });

        thread.start();

    }
}
