/*
 * Main menu with Start, Share and Rate buttons, plus two native ads requested when online. Start
 * disables itself, asks FB_Google_Intertitial to show its interstitial, and polls that class's
 * static adShown and adDismissed flags every 3 ms on a Timer. When no ad was shown, or the shown
 * ad is closed or fails, the flags are reset, the timer is cancelled and androidStatusMainActivity
 * is started. onResume turns Start back on, so each return to this screen allows one more tap.
 * Share offers a chooser for a plain-text recommendation, and Rate opens the store listing.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.T2SMain_Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import lib.ads.shared.common.main.listener.FirstNativeAdListener;
import lib.ads.shared.common.main.listener.SecondNativeAdListener;
import app.ads.AdsChecker;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.Timer;
import java.util.TimerTask;

public class androidSnackLite_TapMain_Activity extends AppCompatActivity {
    public ImageView startButton;
    public ImageView rateButton;
    public ImageView shareButton;
    public NativeAd nativeAd1;
    public NativeAdLayout nativeAdLayout1;
    public LinearLayout adContainer1;
    public NativeAd nativeAd2;
    public NativeAdLayout nativeAdLayout2;
    public LinearLayout adContainer2;


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs after onCreate on first display, so startButton is already assigned;
        // re-enabling here undoes the disable from a previous tap once the user comes back.
        startButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.androidtap_to_start_2);

        // The native ads load only when a network connection is up; otherwise nativeAd1 and
        // nativeAd2 stay null.
        if (AdsChecker.isNetworkConnected(this)) {
            // Both ads use the same Fb_Native placement string, and each gets its own listener
            // class, which is handed this activity.
            this.nativeAd1 = new NativeAd(this, getString(R.string.Fb_Native));
            this.nativeAd1.setAdListener(new FirstNativeAdListener(this));
            this.nativeAd1.loadAd();
            this.nativeAd2 = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            this.nativeAd2.setAdListener(new SecondNativeAdListener(this));
            this.nativeAd2.loadAd();
        }

        startButton = findViewById(R.id.start);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One tap, one status screen: Start stays off until this screen resumes.
                view.setEnabled(false);

                // With no interstitial loaded, this only starts a load and leaves adShown false,
                // so the first tick opens the status screen at once.
                FB_Google_Intertitial.showInterstitial(androidSnackLite_TapMain_Activity.this);

                // Each tap creates its own Timer; because Start is disabled, no second timer
                // starts while this one polls.
                final Timer timer = new Timer();
                // Poll every 3 ms until the interstitial is dismissed or was not shown, then open the status screen
                timer.scheduleAtFixedRate(

                        new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's thread; a shown ad that is still open makes
                                // a tick only print and wait for the next.
                                if (FB_Google_Intertitial.adShown) {
                                    if (FB_Google_Intertitial.adDismissed) {
                                        System.out.println("" + FB_Google_Intertitial.adDismissed + "jjjjjjjjjjjj");
                                        // Clearing both flags and cancelling before starting the
                                        // next screen makes this tick the last one, so no
                                        // duplicate launch follows.
                                        FB_Google_Intertitial.adDismissed = false;
                                        FB_Google_Intertitial.adShown = false;
                                        timer.cancel();

                                        Intent intent = new Intent(androidSnackLite_TapMain_Activity.this, androidStatusMainActivity.class);
                                        // If androidStatusMainActivity is already in the task, the
                                        // activities above it are closed instead of a copy being
                                        // stacked on top.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        androidSnackLite_TapMain_Activity.this.startActivity(intent);
                                    } else {
                                        System.out.println("" + FB_Google_Intertitial.adDismissed + "jjjjjjjjjjjjjjj");

                                    }
                                } else {
                                    // Reached when no ad was loaded or show() returned false.
                                    FB_Google_Intertitial.adDismissed = false;
                                    FB_Google_Intertitial.adShown = false;
                                    timer.cancel();

                                    Intent intent = new Intent(androidSnackLite_TapMain_Activity.this, androidStatusMainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    androidSnackLite_TapMain_Activity.this.startActivity(intent);
                                }
                            }

                        }, 0, 3);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the share is caught and ignored,
                // leaving the screen as it was.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "\nLet me recommend you this application\n\n";
                    shareBody += "https://play.google.com/store/apps/details?id=com.example.statusapp";
                    shareBody += "\n\n";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser asks for a target app on every share instead of using a default.
                    androidSnackLite_TapMain_Activity.this.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myAppLinkToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.statusapp"));
                // NO_HISTORY drops the store page from the back stack once it is left;
                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    androidSnackLite_TapMain_Activity.this.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // Used when no installed app handles market: links; the same listing then
                    // opens over http.
                    androidSnackLite_TapMain_Activity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.statusapp")));
                }
            }
        });


    }

}
