/*
 * Click handler that jumps the main list back to its first item, but only when the adapter holds
 * more than five videos. With five or fewer, the click does nothing.
 */
package app.nativead;

import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

public class ScrollToTopClickListener implements View.OnClickListener {
    public final androidStatusMainActivity activity;

    public ScrollToTopClickListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.videos.size() > 5) {
            activity.recyclerView.scrollToPosition(0);
        }
    }
}
