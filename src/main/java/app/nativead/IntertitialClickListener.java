/*
 * On a click, asks FB_Google_Intertitial to show an interstitial, then opens
 * androidSnackLiteDownloadActivity once that class's static adShown and adDismissed flags allow
 * it. A Timer polls the flags. If adShown is false at a check, the activity opens at once; if it
 * is true, the activity opens only after adDismissed becomes true. Either way both flags are reset
 * to false and the timer is cancelled, so the next click starts from a clean state.
 */
package app.nativead;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteDownloadActivity;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class IntertitialClickListener implements View.OnClickListener {
    public final androidStatusMainActivity activity;

    public IntertitialClickListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //other way to control intertitial add4 ad close jbb ho jaye and new activity open kare

        FB_Google_Intertitial.showInterstitial(activity);
        // Each click creates its own Timer. The first check runs with no delay and then repeats
        // every 3 ms until one branch cancels the timer.
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (FB_Google_Intertitial.adShown) {
                    if (FB_Google_Intertitial.adDismissed) {
                        Log.d("jjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                        FB_Google_Intertitial.adDismissed = false;
                        FB_Google_Intertitial.adShown = false;
                        t.cancel();
                        activity.startActivity(new Intent(activity, androidSnackLiteDownloadActivity.class));
                    } else {
                        Log.d("jjjjjjjjjjjjjjj", "" + FB_Google_Intertitial.adDismissed);
                    }
                } else {
                    FB_Google_Intertitial.adDismissed = false;
                    FB_Google_Intertitial.adShown = false;
                    t.cancel();
                    activity.startActivity(new Intent(activity, androidSnackLiteDownloadActivity.class));
                }

            }
        }, 0, 3);


    }
}
