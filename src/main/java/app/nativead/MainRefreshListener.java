package app.nativead;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

/**
 * Holds the main activity for a refresh callback; it declares no methods of its own.
 */
public class MainRefreshListener implements SwipeRefreshLayout.h {
    public final androidStatusMainActivity activity;

    public MainRefreshListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }
}
