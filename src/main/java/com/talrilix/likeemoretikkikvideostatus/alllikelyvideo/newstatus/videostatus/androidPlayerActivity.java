/*
 * Plays one video, given by the "name" and "videourl" intent extras, in a looping ExoPlayer view,
 * and can save that video to a folder named after the app inside the public Downloads directory.
 * onCreate reads the extras, shows a thumbnail and the title, and calls initPlayer. The player is
 * released in onPause, onStop and onDestroy, and onResume rebuilds it whenever the player field is
 * null. A permission result with request code 999 starts the inner DownloadTask, which streams the
 * file on a pool thread, reports percentages through showDownloadProgress and hides the progress
 * layout when it finishes. A Facebook native ad is requested only when AdsChecker reports a
 * network connection.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.nativead.MediaScanListener;
import app.nativead.PlayerAdListener;
import app.ads.AdsChecker;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class androidPlayerActivity extends AppCompatActivity {

    public ExoPlayer player;
    public PlayerView playerView;
    public String videoName;
    public String videoUrl;
    /**
     * The player listener sets this to TRUE at the first ready state. Nothing here resets it to
     * FALSE, even after the player is released and rebuilt.
     */
    public Boolean isPlayerReady = Boolean.FALSE;
    public ImageView thumbnailView;
    public TextView titleView;
    public AVLoadingIndicatorView loader;
    public ImageView playButton;
    public ImageView backButton;
    /**
     * Full path of the file the DownloadTask last wrote or found already complete. It stays null
     * until a download reaches the end of doInBackground.
     */
    public String savedPath ;
    /**
     * Extension of videoUrl without its dot, computed once in onCreate and passed to DownloadTask
     * as its third parameter.
     */
    public String extension;
    /**
     * String form of the Integer tag given to DownloadTask, and part of the saved file name. For
     * example, tag 0 puts "_0" just before the extension.
     */
    public String fileTag ;


    public RelativeLayout downloadProgressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    /**
     * Copies of videoUrl and videoName taken in onCreate; the permission callback downloads from
     * these.
     */
    public String downloadUrl,downloadName;

    /**
     * Hands Back to the OnBackPressedDispatcher, whose fallback is the default back handling
     * (finish). The header back button routes here too.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.androidsnackliteactivity_player);
        if (AdsChecker.isNetworkConnected(this)) {
            // The placement ID comes from the Fb_Native string resource, and PlayerAdListener
            // receives this activity for the ad callbacks.
            this.nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            this.nativeAd.setAdListener(new PlayerAdListener(this));
            this.nativeAd.loadAd();
        }
        // Neither extra is null-checked. videoUrl must be present, because the substring call, the
        // thumbnail and Uri.parse below all use it.
        this.videoName = getIntent().getStringExtra("name");
        this.videoUrl = getIntent().getStringExtra("videourl");

        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 1200);

        this.thumbnailView = (ImageView) findViewById(R.id.image_view);
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.titleView = (TextView) findViewById(R.id.video_name);
        this.loader = (AVLoadingIndicatorView) findViewById(R.id.loader);
        ImageView pauseButton = (ImageView) findViewById(R.id.exo_pause);
        this.playButton = (ImageView) findViewById(R.id.exo_play);
        this.downloadProgressLayout = (RelativeLayout) findViewById(R.id.download_progress);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar_activity_video);
        this.progressText = (TextView) findViewById(R.id.text_view_progress_activity_video);
        downloadUrl = videoUrl ;
        downloadName = videoName ;

        // The extension drops its dot, which the download task adds: ".../clip.mp4" gives "mp4".
        // A URL with no dot makes lastIndexOf return -1, and the whole URL is taken.
        extension = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);

        this.titleView.setText(this.videoName);

        // Shows a frame of the video while the player loads. The listener hides this view once
        // playback reaches the ready state.
        this.thumbnailView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND));
        Log.e("Checking", "name = " + this.videoName + " video = " + this.videoUrl);
        // initPlayer runs after the view lookups because it changes playButton's visibility and
        // binds the video_view PlayerView.
        initPlayer();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                androidPlayerActivity.this.onBackPressed();
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 999 is handled. The download starts only when the first two entries of
        // grantResults are both granted; any other outcome shows the settings toast.
        switch (requestCode) {
            case 999: {
                Log.e("Playerfragment","permi resulttt ");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // This activity's own inner DownloadTask, which shows its progress on this
                    // screen.
                    new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadUrl,downloadName, extension, 0, "com.android.all");
                    Log.e("Playerfragment","permi resulttt 111111111");
                } else {

                    Toast.makeText(this, "Permission Required! Goto setting and allow it.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Releasing again in onStop and onDestroy does nothing extra, because releasePlayer clears the
     * field on its first call.
     */
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Rebuilds the player that onPause or onStop released, ready before or not.
     */
    public void onResume() {
        super.onResume();
        if (this.player == null) {
            initPlayer();
        }
    }

    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Builds a new ExoPlayer on each call and binds it to the video_view PlayerView, so any
     * earlier player must already be released; onResume ensures this by checking for null.
     * LoopingMediaSource wraps the progressive source for videoUrl, so the clip restarts when it
     * ends. setPlayWhenReady(true) starts playback as soon as enough data is buffered.
     */
    public final void initPlayer() {
        Uri uri = Uri.parse(this.videoUrl);
        this.player = new ExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory())).setBandwidthMeter(new DefaultBandwidthMeter.Builder(this).build()).build();
        PlayerView simpleExoPlayerView = findViewById(R.id.video_view);
        this.playerView = simpleExoPlayerView;
        simpleExoPlayerView.setPlayer(this.player);
        // Util.getUserAgent builds the user agent string for the data source factory from this
        // context and the given name.
        this.player.prepare(new LoopingMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer")), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri))));
        this.player.setPlayWhenReady(true);
        androidPlayerActivity.this.playButton.setVisibility(View.GONE);
        // The on-screen controls hide 1.5 seconds after they were last shown or touched.
        this.playerView.setControllerShowTimeoutMs(1500);
        // Only onPlayerStateChanged changes anything; the other overrides are empty or defer to
        // the interface defaults.
        Player.Listener listener = new Player.Listener() {
            public void onLoadingChanged(boolean isLoading) {
            }

            public void onTracksChanged(Tracks tracks) {
            }

            public void onIsLoadingChanged(boolean isLoading) {
            }
            // The log labels state 3 as ready. That state swaps the thumbnail and loader for the
            // video and sets isPlayerReady. State 2 shows the loader
            // and hides the video.
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if(playbackState == Player.STATE_READY) {
                    try {
                        Log.e("Videoplayer","state ready "+videoUrl);

                        androidPlayerActivity.this.thumbnailView.setVisibility(View.GONE);
                        androidPlayerActivity.this.loader.setVisibility(View.GONE);
                        androidPlayerActivity.this.playerView.setVisibility(View.VISIBLE);
                        androidPlayerActivity.this.playButton.setVisibility(View.GONE);
                        isPlayerReady = Boolean.TRUE;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Buffering can come back in the middle of playback, so the loader can reappear
                // and hide the video until the next ready state.
                if(playbackState == Player.STATE_BUFFERING){
                    androidPlayerActivity.this.loader.setVisibility(View.VISIBLE);
                    androidPlayerActivity.this.playerView.setVisibility(View.GONE);
                }


            }
            public void onPlayerError(PlaybackException error) {
            }
            public void onRepeatModeChanged(int repeatMode) {
            }
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }
            public void onPositionDiscontinuity(int reason) {
                Player.Listener.super.onPositionDiscontinuity(reason);
            }
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            }
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }
        };
        // register the state listener with the player
        this.player.addListener(listener);


    }

    /**
     * Does nothing when there is no player. Otherwise it frees the player and clears the field,
     * which is how onResume knows to build a new one.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }


    /**
     * Shows or hides the download overlay. The task calls it with TRUE before it starts and on
     * each new percentage, and with FALSE when it finishes.
     */
    public void setDownloadProgressVisible(Boolean visible) {
        if (visible) {
            this.downloadProgressLayout.setVisibility(View.VISIBLE);
        } else {
            this.downloadProgressLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the bar, then writes the downloading string resource followed by the number and a
     * percent sign; for example, 42 gives "<downloading> 42 %". The bar's range comes from the
     * layout.
     */
    public void showDownloadProgress(int progressVal) {
        this.progressBar.setProgress(progressVal);
        this.progressText.setText(getResources().getString(R.string.downloading) + " " + progressVal + " %");

    }

    /**
     * params are URL, name, extension, Integer tag and prefix, in that order. Any exception ends
     * the task with a null result, which onPostExecute tells the user of.
     */
    public class DownloadTask extends AsyncTask<Object, String, String> {
        /**
         * Starts at "-100", which no real percentage equals, so the first published value always
         * updates the screen and later repeats are skipped.
         */
        public String lastProgress = "-100";
        /**
         * onCancelled clears this flag. The copy loop checks it together with isCancelled after
         * each chunk is written.
         */
        public boolean running = true;

        public DownloadTask() {
        }

        public String doInBackground(Object... params) {


            try {
                // The parameters are cast by position, so a wrong type in any slot throws, and the
                // catch turns that into a null result.
                URL url = new URL((String) params[0]);
                String namefile = (String) params[1];
                String file_name = (String) params[2];
                int tag = ((Integer) params[3]).intValue();
                // Writes the outer activity's fileTag from the pool thread; every file path built
                // below reads it back.
                fileTag = String.valueOf(tag);
                String prefix = (String) params[4];
                Log.v("v", (String) params[0]);
                URLConnection mURLConnection = url.openConnection();
                // Requesting identity encoding keeps the body uncompressed, so the content length
                // matches the bytes read, and both the percentage and the size comparison below
                // depend on that.
                mURLConnection.setRequestProperty("Accept-Encoding", "identity");
                mURLConnection.connect();
                // This is -1 when the server sends no length; a percentage is published only for
                // a known, non-zero length.
                int lenghtOfFile = mURLConnection.getContentLength();
                Log.v("lenghtOfFile", lenghtOfFile + "");
                BufferedInputStream fin = new BufferedInputStream(mURLConnection.getInputStream(), 8192);

                // The target folder is <public Downloads>/<app_name>/ with a trailing separator,
                // so a file name can be appended directly.
                String finalFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator;


                File mFolder = new File(finalFilePath);
                if (mFolder.exists() && mFolder.isDirectory()) {
                    Log.v("dir", "is exist");
                } else {

                    // mkdirs creates any missing parent folders, and the mkdir call after it tries
                    // only the last level. Both results are only logged, so a folder that cannot
                    // be created shows up as an exception when the output file is opened.
                    File mFolder1 = new File(finalFilePath);
                    if (mFolder1.mkdirs()) {
                        Log.v("dir", "is created 1");

                    } else {
                        Log.v("dir", "not created 1");
                    }

                    if (mFolder1.mkdir()) {
                        Log.v("dir", "is created 2");
                    } else {
                        Log.v("dir", "not created 2");
                    }

                }


                // A complete file is not downloaded again, but the media scan and savedPath below
                // still run for it.
                File myFile = new File(finalFilePath + namefile.toString().replace("/", "_") + "_" + fileTag + "." + file_name);
                // The file is written when it is missing or its size differs from the server
                // length. With a length of -1 the sizes never match, so such files are fetched
                // every time. Slashes in the name become underscores; for example, name "a/b", tag
                // 0 and extension "mp4" give "a_b_0.mp4".
                if (!myFile.exists() || myFile.length() != lenghtOfFile) {

                    Log.v("dir", "file is exist");

                    long total_val = 0;

                    // Opening without append overwrites any partial or stale file from its first
                    // byte.
                    FileOutputStream output = new FileOutputStream(finalFilePath + namefile.replace("/", "_") + "_" + fileTag + "." + file_name);
                    byte[] data = new byte[1024];

                    int count;
                    while ((count = fin.read(data)) != -1) {
                        // For example, 512000 of 1024000 bytes gives (512000*100)/1024000 = 50.
                        // The multiplication is done in long, so large files do not overflow int.
                        total_val += (long) count;
                        // publishing the progress....
                        if (lenghtOfFile > 0)
                            publishProgress("" + (int) ((total_val * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                        // Cancellation is checked only after a chunk is written. The partial file
                        // stays on disk, and the method still goes on to scan it and return its
                        // path.
                        if (!running || isCancelled()) {
                            Log.v("v", "not rurning");
                            break;

                        }
                    }

                    output.flush();
                    output.close();
                }
                // The input closes whether it was read or the file was already complete.
                fin.close();

                // Asks the media scanner to index the saved file and passes this task to
                // MediaScanListener for the callback.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[] { finalFilePath + namefile.replace("/", "_") + "_" + fileTag + "." + file_name}, null, new MediaScanListener(this));

                // On KitKat and later, a scan broadcast for this one file is also sent. Older
                // versions instead broadcast a media-mounted intent for the whole external storage
                // root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(finalFilePath + namefile.replace("/", "_") + "_" + fileTag + "." + file_name);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);


                } else {
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));

                }

                // Reached only when no exception was thrown, and set from the worker thread.
                savedPath = finalFilePath + namefile.replace("/", "_") + "_" + fileTag + "." + file_name;
                return savedPath;

            } catch (Exception e) {
            }

            return null;
        }



        /**
         * Runs on the main thread before doInBackground and shows the overlay with whatever
         * progress it last held.
         */
        public void onPreExecute() {
            super.onPreExecute();
            setDownloadProgressVisible(Boolean.TRUE);
            Log.v("prepost", "ok");
        }

        /**
         * Always hides the overlay. A null result, which any exception in doInBackground produces,
         * shows the failure toast; success shows nothing here.
         */
        public void onPostExecute(String result) {

            setDownloadProgressVisible(Boolean.FALSE);
            if (result == null) {
                Toast.makeText(androidPlayerActivity.this, "Download failed.", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * values[0] is the percentage string from publishProgress, and the catch ignores any value
         * that fails to parse.
         */
        public void onProgressUpdate(final String[] values) {
            try {
                if (!values[0].equals(this.lastProgress)) {
                    this.lastProgress = values[0];
                    Log.v("download", values[0] + "%");
                    setDownloadProgressVisible(Boolean.TRUE);
                    showDownloadProgress(Integer.parseInt(values[0]));
                }
            } catch (Exception e) {
            }
        }

        /**
         * Clears running. The copy loop also checks isCancelled directly, which becomes true as
         * soon as cancel is called.
         */
        public void onCancelled() {
            super.onCancelled();
            this.running = false;
        }
    }
}
