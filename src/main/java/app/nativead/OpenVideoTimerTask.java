/*
 * A TimerTask that waits on FB_Google_Intertitial's adShown and adDismissed flags before opening
 * androidSnackLiteOpen_Video_view for the adapter's videos. The caller schedules it on the Timer
 * passed to the constructor. run() cancels that timer when it starts the activity: immediately if
 * no ad is showing, or once adDismissed becomes true. Both flags are reset to false at that point.
 */
package app.nativead;

import android.content.Intent;
import android.util.Log;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteOpen_Video_view;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class OpenVideoTimerTask extends TimerTask {
    public final androidStatusMainActivity.VideoAdapter parent;
    public final Timer timer;

    public OpenVideoTimerTask(androidStatusMainActivity.VideoAdapter adapter, Timer timer) {
        this.parent = adapter;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (FB_Google_Intertitial.adShown) {
            if (FB_Google_Intertitial.adDismissed) {
                Log.d("jjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                FB_Google_Intertitial.adDismissed = false;
                FB_Google_Intertitial.adShown = false;
                timer.cancel();
                // Both the "videopath" and "position" extras carry the activity's currentPosition,
                // and "videolist" carries the adapter's videos list as parcelables.
                parent.activity.startActivity(new Intent(parent.activity, androidSnackLiteOpen_Video_view.class).putExtra("videopath", parent.activity.currentPosition).putParcelableArrayListExtra("videolist", parent.videos).putExtra("position", parent.activity.currentPosition));
            } else {
                // The ad is still on screen, so the task only logs and runs again on the timer's
                // next tick.
                Log.d("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
            }

        } else {
            FB_Google_Intertitial.adDismissed = false;
            FB_Google_Intertitial.adShown = false;
            timer.cancel();
            parent.activity.startActivity(new Intent(parent.activity, androidSnackLiteOpen_Video_view.class).putExtra("videopath", parent.activity.currentPosition).putParcelableArrayListExtra("videolist", parent.videos).putExtra("position", parent.activity.currentPosition));
        }
    }
}
