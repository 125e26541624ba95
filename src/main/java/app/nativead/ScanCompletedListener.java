/*
 * Callback passed to MediaScannerConnection.scanFile for a finished download. It ignores the task
 * it receives and does nothing when the scan completes.
 */
package app.nativead;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public ScanCompletedListener(VideoPlayerFragment.DownloadTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
