/*
 * Click handler for one list row that shows an interstitial and then starts the video player
 * activity with the adapter's whole list and the clicked position. The position is fixed when the
 * listener is built. The static adShown and adDismissed flags of FB_Google_Intertitial are shared
 * state that the timer task reads, and it resets both to false before each launch.
 */
package app.nativead;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteOpen_Video_view;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayClickListener implements View.OnClickListener {
    public final androidStatusMainActivity.VideoAdapter host;
    public final int position;

    public VideoPlayClickListener(androidStatusMainActivity.VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        FB_Google_Intertitial.showInterstitial(host.activity);

        // Polls every 3 ms until the interstitial is gone, then opens the video player
        Timer timer = new Timer();
        // The task runs on the Timer's own thread starting at time zero; if adShown is still false
        // on that first tick, the else branch opens the player at once.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                    if (FB_Google_Intertitial.adShown) {
                            if (FB_Google_Intertitial.adDismissed) {
                                Log.d("jjjjjjjjjjjj",  "" + FB_Google_Intertitial.adDismissed);
                                // Both flags go back to false before the launch, so the next
                                // click's polling does not see this ad as already dismissed.
                                FB_Google_Intertitial.adDismissed = false;
                                FB_Google_Intertitial.adShown = false;
                                timer.cancel();
                                 // The same position goes into both the "videopath" and "position"
                                 // extras.
                                 host.activity.startActivity(new Intent(host.activity, androidSnackLiteOpen_Video_view.class).putExtra("videopath", position).putParcelableArrayListExtra("videolist", host.videos).putExtra("position", position));
                            } else {
                                Log.d("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                            }
                       }  else {
                         FB_Google_Intertitial.adDismissed = false;
                            FB_Google_Intertitial.adShown = false;
                            timer.cancel();
                            host.activity.startActivity(new Intent(host.activity, androidSnackLiteOpen_Video_view.class).putExtra("videopath", position).putParcelableArrayListExtra("videolist", host.videos).putExtra("position", position));
                    }
                }
        }, 0, 3);

    }
}
