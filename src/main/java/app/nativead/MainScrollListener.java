package app.nativead;

import androidx.recyclerview.widget.RecyclerView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

public class MainScrollListener extends RecyclerView.q {
    public final androidStatusMainActivity activity;

    public MainScrollListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(RecyclerView recyclerView, int newState) {
        // No implementation
    }

    @Override
    public void b(RecyclerView recyclerView, int x, int y) {
        // Only downward scrolls (positive y) check whether another page is needed.
        if (y > 0) {
            activity.visibleItemCount = activity.layoutManager.y();
            activity.totalItemCount = activity.layoutManager.I();
            activity.firstVisibleItem = activity.layoutManager.j1();

            // Load the next page once the end of the list comes into view
            if (activity.pageNumber <= 15 && !activity.isLoading
                    && (activity.firstVisibleItem + activity.visibleItemCount) >= activity.totalItemCount) {
                // Loading stops after page 15. isLoading is set before the call, so later scroll
                // events cannot start a second load until it is cleared.
                activity.isLoading = true;
                activity.loadMoreVideos();
            }
        }
    }
}
