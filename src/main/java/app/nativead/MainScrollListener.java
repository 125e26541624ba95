/*
 * Drives paging of the main activity's list. On each downward scroll it copies the layout
 * manager's child count, item count and first visible position into activity fields. It calls
 * loadNextPage when the end of the list is in view. The activity's isLoading flag prevents
 * overlapping loads: this listener sets it, and the loading code must clear it.
 */
package app.nativead;

import androidx.recyclerview.widget.RecyclerView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

public class MainScrollListener extends RecyclerView.OnScrollListener {
    public final androidStatusMainActivity activity;

    public MainScrollListener(androidStatusMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // No implementation
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int x, int y) {
        // y is the vertical scroll amount, so upward scrolls and purely horizontal scrolls are
        // skipped.
        if (y > 0) {
            activity.visibleItemCount = activity.layoutManager.getChildCount();
            activity.totalItemCount = activity.layoutManager.getItemCount();
            activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list comes into view
            if (activity.pagesLoaded <= 15 && !activity.isLoading
                    && (activity.firstVisibleItem + activity.visibleItemCount) >= activity.totalItemCount) {
                activity.isLoading = true;
                activity.loadNextPage();
            }
        }
    }
}
