/*
 * Opens the privacy policy page in an external viewer when clicked. If no activity can handle the
 * flagged intent, a plain ACTION_VIEW intent for the same page is tried, and a failure there is
 * not caught.
 */
package app.nativead;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final androidStatusMainActivity activity;



    public PrivacyPolicyClickListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));

                            // NO_HISTORY keeps the page off the back stack once the user leaves
                            // it. NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate
                            // task on every click.
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                            try {

                                activity.startActivity(browserIntent);

                            } catch (ActivityNotFoundException e) {

                                //for :no activity found to handle
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://policy.example/privacy-policy.html")));
                            }

      }
}
