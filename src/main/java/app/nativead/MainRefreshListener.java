/*
 * Forwards each swipe-to-refresh gesture to the main activity's loadFirstPage. This listener does
 * nothing else, so the activity must stop the refresh indicator itself.
 */
package app.nativead;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

/**
 * Pulling the grid down loads its first page again.
 */
public class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final androidStatusMainActivity activity;

    public MainRefreshListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
