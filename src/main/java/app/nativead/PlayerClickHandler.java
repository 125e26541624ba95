/*
 * Handles a tap on a video in the download list. It records the tapped position, asks the splash
 * interstitial to show, then starts a new Timer that polls that interstitial's static adShown and
 * adDismissed flags. Each tick either opens the player activity, after resetting both flags and
 * cancelling its timer, or only logs while an ad is shown but not yet dismissed. The launch runs
 * on the timer's background thread and reads the adapter's videos list and the activity's
 * selectedPosition at that moment.
 */
package app.nativead;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitialspalsh;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.App;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteDownloadActivity;

public class PlayerClickHandler implements View.OnClickListener {
    private final int position;
    private final androidSnackLiteDownloadActivity.VideoAdapter owner;

    /**
     * The position is fixed per handler; the adapter supplies the activity and the videos list
     * used when the player is launched.
     */
    public PlayerClickHandler(androidSnackLiteDownloadActivity.VideoAdapter adapter, int position) {
        this.owner = adapter; this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The task reads selectedPosition when it fires, so a later tap before launch changes which video
        // opens.
        owner.activity.selectedPosition = position;
        // The same show-then-poll sequence runs whether or not App.itemList has entries.
        if (App.itemList != null && App.itemList.size() > 0) {
            // If adShown is still false when the first tick runs, the player opens without waiting
            // for the ad.
            FB_Google_Intertitialspalsh.showSplashInterstitial(owner.activity);

            // A fresh Timer per tap, captured by the task so the task can cancel it.
            final java.util.Timer timer = new java.util.Timer();

            java.util.TimerTask timerTask = new java.util.TimerTask() {
                @Override
                public void run() {
                    // Shown and dismissed: reset both flags so the next tap starts cleared, stop
                    // polling, then launch.
                    if (FB_Google_Intertitialspalsh.adShown == true) {
                        if (FB_Google_Intertitialspalsh.adDismissed == true) {
                            String TAG = "jjjjjjjjjjjj";
                            Log.d(TAG, "" + FB_Google_Intertitialspalsh.adDismissed);
                            FB_Google_Intertitialspalsh.adDismissed = false;
                            FB_Google_Intertitialspalsh.adShown = false;
                            timer.cancel();

                            // The extras are the absolute path and the file name of the video at
                            // selectedPosition.
                            owner.activity.startActivity(new Intent(owner.activity, androidPlayerActivity.class).putExtra("videourl", owner.videos.get(owner.activity.selectedPosition).getAbsolutePath()).putExtra("name", owner.videos.get(owner.activity.selectedPosition).getName()));


                        } else {


                            // Ad still on screen: only log, and the timer fires again.
                            String TAG = "jjjjjjjjjjjjjjj";
                            Log.d(TAG, "" + FB_Google_Intertitialspalsh.adDismissed);
                        }


                    } else {
                        // No ad shown: clear the flags and launch on this tick.
                        FB_Google_Intertitialspalsh.adDismissed = false;
                        FB_Google_Intertitialspalsh.adShown = false;
                        timer.cancel();

                        owner.activity.startActivity(new Intent(owner.activity, androidPlayerActivity.class).putExtra("videourl", owner.videos.get(owner.activity.selectedPosition).getAbsolutePath()).putExtra("name", owner.videos.get(owner.activity.selectedPosition).getName()));
                    }


                }
            };

            // Delay 0 and period 3 ms, so the flags are checked about every 3 milliseconds until
            // one branch cancels the timer.
            timer.scheduleAtFixedRate(timerTask, 0, 3);


        } else {
            // Same steps as the branch above, on a separate timer.
            FB_Google_Intertitialspalsh.showSplashInterstitial(owner.activity);

            final java.util.Timer timer = new java.util.Timer();

            java.util.TimerTask timerTask = new java.util.TimerTask() {
                @Override
                public void run() {
                    if (FB_Google_Intertitialspalsh.adShown == true) {
                        if (FB_Google_Intertitialspalsh.adDismissed == true) {
                            String TAG = "jjjjjjjjjjjj";
                            Log.d(TAG, "" + FB_Google_Intertitialspalsh.adDismissed);
                            FB_Google_Intertitialspalsh.adDismissed = false;
                            FB_Google_Intertitialspalsh.adShown = false;
                            timer.cancel();

                            owner.activity.startActivity(new Intent(owner.activity, androidPlayerActivity.class).putExtra("videourl", owner.videos.get(owner.activity.selectedPosition).getAbsolutePath()).putExtra("name", owner.videos.get(owner.activity.selectedPosition).getName()));


                        } else {


                            String TAG = "jjjjjjjjjjjjjjj";
                            Log.d(TAG, "" + FB_Google_Intertitialspalsh.adDismissed);
                        }


                    } else {
                        FB_Google_Intertitialspalsh.adDismissed = false;
                        FB_Google_Intertitialspalsh.adShown = false;
                        timer.cancel();

                        owner.activity.startActivity(new Intent(owner.activity, androidPlayerActivity.class).putExtra("videourl", owner.videos.get(owner.activity.selectedPosition).getAbsolutePath()).putExtra("name", owner.videos.get(owner.activity.selectedPosition).getName()));
                    }


                }
            };

            // Same 3 ms polling period as the other branch.
            timer.scheduleAtFixedRate(timerTask, 0, 3);


        }
    }
}
