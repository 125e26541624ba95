/*
 * Receives media-scanner completion callbacks: the constructor takes a download task but keeps
 * nothing, and onScanCompleted does nothing with the path or URI.
 */
package app.nativead;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(androidPlayerActivity.DownloadTask downloadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
