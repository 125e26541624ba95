/*
 * Polls the static adShown and adDismissed flags of FB_Google_Intertitial on each timer tick, and
 * opens the player activity for the adapter's selected video once no ad is showing or the shown ad
 * has been dismissed. Before launching, it resets both flags to false and cancels its own timer,
 * so later ticks stop and the next ad starts from a cleared state.
 */
package app.nativead;

import android.content.Intent;
import android.util.Log;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteDownloadActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PlaybackTimerTask extends TimerTask {
    private final androidSnackLiteDownloadActivity.VideoAdapter owner;
    private final Timer timer;

    public PlaybackTimerTask(androidSnackLiteDownloadActivity.VideoAdapter adapter, Timer timer) {
        this.owner = adapter; this.timer = timer;
    }

    @Override
    public void run() {
        // If an ad is shown but not yet dismissed, the tick only logs and the timer keeps polling.
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                String TAG = "jjjjjjjjjjjj";
                Log.d(TAG, "" + FB_Google_Intertitial.adDismissed);
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                // Both extras come from the file at the activity's selectedPosition as read on
                // this tick, not when the task was built.
                owner.activity.startActivity(new Intent(owner.activity, androidPlayerActivity.class)
                        .putExtra("videourl", owner.videos.get(owner.activity.selectedPosition).getAbsolutePath())
                        .putExtra("name", owner.videos.get(owner.activity.selectedPosition).getName()));
            } else {
                String TAG = "jjjjjjjjjjjjjjj";
                Log.d(TAG, "" + FB_Google_Intertitial.adDismissed);
            }
        } else {
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();
            owner.activity.startActivity(new Intent(owner.activity, androidPlayerActivity.class)
                    .putExtra("videourl", owner.videos.get(owner.activity.selectedPosition).getAbsolutePath())
                    .putExtra("name", owner.videos.get(owner.activity.selectedPosition).getName()));
        }
    }
}
