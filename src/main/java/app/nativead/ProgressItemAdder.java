package app.nativead;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

public class ProgressItemAdder implements Runnable {
    public final androidStatusMainActivity.VideoAdapter host;

    public ProgressItemAdder(androidStatusMainActivity.VideoAdapter host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A null entry stands for the loading row at the end of the list
        host.videos.add(null);
        // The index is size() - 1, which is the null just added, so this must run after add.
        host.notifyItemRangeInserted(host.videos.size() - 1, 1);
    }
}
