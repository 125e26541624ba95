/*
 * Shows one page of a video player. It reads id, name, thumbnail URL and video URL from its
 * arguments, shows the thumbnail, and plays the video in a looping ExoPlayer that replaces the
 * thumbnail once ready. Playback starts from onCreateView only for the page flagged "first". Other
 * pages start from setUserVisibleHint when they become visible, or from onResume when the player
 * is null and the page's hint is visible. The player is released on pause, stop, destroy and when
 * the page is hidden. The download button runs DownloadTask off the main thread, which saves the
 * file under the public Downloads folder and reports progress back through showDownloadProgress
 * and updateDownloadProgress.
 */
package app.nativead;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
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
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoPlayerFragment extends Fragment {

    /**
     * Filled from the argument keys "id", "name", "imgurl" and "videourl" in onCreateView. videoId
     * is also appended to the saved file's name.
     */
    public String videoId, videoName, imageUrl, videoUrl;
    /**
     * autoPlayPending starts true and the first playVideo call clears it, so onCreateView starts
     * playback on its own at most once per instance, even if the view is inflated again.
     */
    public boolean isFirst,autoPlayPending=true;
    public ImageView thumbnailView,backButton,downloadImageView;
    public PlayerView playerView;
    public ImageView playImageView;
    public View rootView ;
    public AVLoadingIndicatorView loader;
    /**
     * Non-null only between playVideo and releasePlayer; onResume relies on null to decide whether
     * to build a new player.
     */
    public ExoPlayer player;
    /**
     * downloadUrl, name and fileExtension are copied from the arguments in onCreateView and handed
     * to DownloadTask by startDownload.
     */
    public String downloadUrl;
    public TextView videoNameView;
    public RelativeLayout downloadProgressLayout;
    public ProgressBar progressBar;
    public TextView progressText;

    public String name;
    public String fileExtension;
    /**
     * Set by DownloadTask to the saved file's full path when doInBackground succeeds.
     */
    public String downloadedPath;

    /**
     * Set when playback reaches state 3 and cleared when setUserVisibleHint reports the page
     * hidden.
     */
    public Boolean isPlayerReady = false;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.androidfragment_player, container, false);

        // A fragment created without arguments throws a NullPointerException here, and a bundle
        // missing "videourl" fails at the substring call below.
        Bundle bundle = this.getArguments();
        this.videoId = bundle.getString("id");
        this.videoName = bundle.getString("name");
        this.imageUrl = bundle.getString("imgurl");
        this.videoUrl = bundle.getString("videourl");
        this.isFirst = bundle.getBoolean("first");

        thumbnailView = rootView.findViewById(R.id.image_view);
        backButton = rootView.findViewById(R.id.img_back);

        downloadImageView = rootView.findViewById(R.id.download_image);

        videoNameView = rootView.findViewById(R.id.video_name);
        loader = rootView.findViewById(R.id.loader);
        ImageView pauseImageView = rootView.findViewById(R.id.exo_pause);
        playImageView = rootView.findViewById(R.id.exo_play);
        downloadProgressLayout = (RelativeLayout) rootView.findViewById(R.id.download_progress);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_activity_video);
        progressText = (TextView) rootView.findViewById(R.id.text_view_progress_activity_video);

        downloadUrl = videoUrl;
        name = videoName;
        // Keeps the leading dot: for example, ".../clip.mp4" gives ".mp4". A URL with no dot makes
        // lastIndexOf return -1, and substring then throws.
        fileExtension = videoUrl.substring(videoUrl.lastIndexOf("."));

        videoNameView.setText(videoName);

        // Load the thumbnail image into the preview view
        Glide.with(getContext()).load(this.imageUrl).into(thumbnailView);

        Log.e("Checking","name = "+videoName+"  img = "+imageUrl+" video = "+videoUrl);

        // Only the page flagged "first" starts on its own; other pages wait for setUserVisibleHint
        // to report them visible.
        if(isFirst && autoPlayPending)
            playVideo();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole hosting activity, not just this page.
                getActivity().finish();
            }
        });

        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission handler below calls the same method once request 999 is granted.
                startDownload();
            }
        });

        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The call is ignored unless every condition holds, including getView() being non-null,
        // attached to a window and VISIBLE.
        boolean visible = isAdded() && !isHidden() && getView() != null && getView().getWindowToken() != null && getView().getVisibility() == View.VISIBLE;

        // A hide event on a page whose view is not attached returns here without releasing;
        // onPause and onStop release the player in that case.
        if (!visible) {
            return;
        }

        if(isVisibleToUser){
            Log.e("Videoplayer","visible");
            // playVideo builds a new player on every call.
            playVideo();
        }else {
            Log.e("Videoplayer","gone");
            // The ready flag goes with the player; onResume rebuilds only for the page that is
            // visible.
            releasePlayer();
            isPlayerReady = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Going to the background frees the player, and onResume rebuilds it for the visible page.
        releasePlayer();
    }

    public void startDownload() {

        DownloadTask downloadTask =new DownloadTask();
        // Arguments are positional, and doInBackground casts them in this order: URL, name,
        // extension, an Integer, then a String, so index 3 must stay an int. The thread-pool
        // executor lets downloads run in parallel instead of queuing on AsyncTask's serial
        // executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,downloadUrl,name,fileExtension,0,"com.android.all");

    }

    public final void playVideo(){
        // Cleared first so the start in onCreateView cannot fire again for this instance.
        autoPlayPending = false;
        Uri dataUri = Uri.parse(this.videoUrl);

        // Each call builds a fresh player with adaptive track selection and a bandwidth meter, so
        // playback always starts from the beginning.
        this.player = new ExoPlayer.Builder(getActivity()).setTrackSelector(new DefaultTrackSelector(getActivity(), new AdaptiveTrackSelection.Factory())).setBandwidthMeter(new DefaultBandwidthMeter.Builder(getActivity()).build()).build();

        this.playerView =  rootView.findViewById(R.id.video_view);

        playerView.setPlayer(this.player);
        // ProgressiveMediaSource reads the URL as a single file, and LoopingMediaSource repeats it
        // endlessly, so the player never reaches the ended state.
        this.player.prepare(new LoopingMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this.getActivity(), Util.getUserAgent(this.getActivity(), "CloudinaryExoplayer")), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(dataUri))));
        // Playback begins as soon as enough data is buffered; the listener below swaps the
        // thumbnail for the video.
        this.player.setPlayWhenReady(true);
        playImageView.setVisibility(View.GONE);
        // Player controls hide 1.5 seconds after they appear.
        this.playerView.setControllerShowTimeoutMs(1500);

        Player.Listener listener = new Player.Listener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onTracksChanged( Tracks tracks) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onPlayerError( PlaybackException error) {

            }

            // Only two states change the views. READY hides the thumbnail and loader, shows the
            // player and sets isPlayerReady. BUFFERING shows the loader and hides the player. IDLE
            // leaves the views as they are.
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {

                    // An exception from these view updates is printed and playback continues;
                    // isPlayerReady stays false if the exception comes before the last line.
                    try {

                    Log.e("Videoplayer","state ready "+videoUrl);

                        thumbnailView.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        playImageView.setVisibility(View.GONE);
                        isPlayerReady = true;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(playbackState == Player.STATE_BUFFERING){
                    loader.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.Listener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }
            
            public void onRepeatModeChanged(int repeatMode) {
            }
        };
        // Register the listener on the player
        player.addListener(listener);
    }

    /**
     * After the first call player is null, so the several callers (setUserVisibleHint, onDestroy,
     * onStop, onPause) can each call this without releasing twice.
     */
    public final void releasePlayer(){
        if(this.player != null){
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the player is always freed on pause, resuming rebuilds it from position 0.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, isFirst can no longer start playback from onCreateView; the
        // visibility check on the next line takes over.
        this.isFirst = false;
        // getUserVisibleHint is true by default, so a page whose hint was never set still starts
        // playing; pages set invisible by the pager stay idle.
        if(this.player == null && getUserVisibleHint())
            playVideo();
    }

    /**
     * false means the download finished: the layout hides and a "saved" toast shows. Only a
     * successful onPostExecute calls it with false.
     */
    public void showDownloadProgress(Boolean visible){

        if (visible){
            downloadProgressLayout.setVisibility(View.VISIBLE);
        }else{
            downloadProgressLayout.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Saved to your device.",Toast.LENGTH_SHORT).show();
        }

    }

    public void updateDownloadProgress(int progress){

        progressBar.setProgress(progress);
        // For example, progress 42 shows the downloading string followed by " 42 %".
        progressText.setText(getResources().getString(R.string.downloading)+" "+progress + " %");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 999:
                // Both of the first two results are read, so the request with code 999 must ask
                // for at least two permissions.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    startDownload();

                } else {
                    Toast.makeText(getContext(), "Permission Required! Goto setting and allow it.",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Raw AsyncTask: parameters and progress are Object arrays. doInBackground returns the saved
     * path, or null on any exception. As an inner class it can reach the fragment's views, videoId
     * and downloadedPath.
     */
    public class DownloadTask extends AsyncTask {

        /**
         * Holds the last percentage string shown. It starts at "-100", which no real percentage
         * equals, so the first update always draws.
         */
        public String lastProgress  = "-100";
        /**
         * Cleared by onCancelled and checked in the copy loop alongside isCancelled().
         */
        public boolean isRunning = true;
        @Override
        public  void onCancelled() {
            super.onCancelled();
            isRunning = false;

        }

        @Override
        public  void onPreExecute() {
            super.onPreExecute();
            showDownloadProgress(true);
            Log.v("prepost","ok");
        }

        @Override
        public  Object doInBackground(Object[] objects) {

            try {

                URL url = new URL((String) objects[0]);
                String fileName = (String) objects[1];
                String fileExtension = (String) objects[2];
                int type = (int) objects[3];
                String foderName = (String) objects[4];
                // Slashes become underscores so the name cannot create subfolders, e.g. name "a/b"
                // and id "7" give "a_b_7" followed by fileExtension.
                String outputName = (fileName + "_" + videoId + fileExtension).replace("/", "_").replace(File.separator, "_");

                Log.v("v",(String)objects[0]);

                URLConnection connection = url.openConnection();
                // Requesting identity encoding stops the server from compressing the body, so the
                // content length matches the bytes written and the size check below compares like
                // with like.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                Log.v("lenghtOfFile",""+lenghtOfFile);

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                // The target folder is Downloads/<app name>/ on shared storage.
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator;

                File dirIsExists = new File(filePath);
                // The mkdirs and mkdir results are only logged. If the folder still cannot be
                // created, opening the output stream throws, and the task returns null.
                if (!dirIsExists.exists() || !dirIsExists.isDirectory()){

                    File dir = new File(filePath);
                    if (dir.mkdirs()){
                        Log.v("dir","is created 1");
                    }else {
                        Log.v("dir","not created 1");
                    }

                    if (dir.mkdir()){
                        Log.v("dir","is created 2");
                    }else {
                        Log.v("dir","not created 2");
                    }


                }else{
                    Log.v("dir","is exist");
                }


                File checkAlreadyFile = new File(filePath + outputName);
                // A complete file under this name is not fetched again, but it is still
                // scanned and its path is still stored below.
                if (!checkAlreadyFile.exists() || checkAlreadyFile.length() != lenghtOfFile){
                    Log.v("dir","file is exist");
                    // Output stream to write file
                    OutputStream output = new FileOutputStream(filePath  + outputName);
                    // The body is copied 1 KB at a time.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        if (lenghtOfFile > 0)
                            publishProgress(new String[]{""+(int)((total*100)/lenghtOfFile)});

                        // writing data to file
                        output.write(data, 0, count);

                        // The check comes after the write, so the chunk just read is kept. A
                        // stopped download leaves a partial file, which the next attempt fetches
                        // again because its length differs.
                        if(!isRunning || isCancelled()){
                            Log.v("v","not rurning");
                            break;
                        }
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                }
                // The input closes whether it was read or the file was already complete.
                input.close();

                // The file is both scanned directly and announced by broadcast, so it shows up in
                // media apps.
                MediaScannerConnection.scanFile(getActivity().getApplicationContext(),new String[]{filePath + outputName},null,new  ScanCompletedListener(DownloadTask.this));

                // On KITKAT and later only the single file is announced; older versions broadcast
                // media-mounted for the whole external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(filePath + outputName);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    getActivity().sendBroadcast(mediaScanIntent);

                }else{

                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
                }
                downloadedPath = filePath + outputName;
                return downloadedPath;


            } catch (Exception e) {
                // Any failure, whether in connecting, creating the folder or writing, ends here,
                // and onPostExecute then receives null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public  void onProgressUpdate(Object[] values) {
            String[] progressValues = (String[]) values;
            try {

                // Many 1 KB chunks share the same percentage, so skipping repeats limits the view
                // updates to at most 101 (0 to 100).
                if (!progressValues[0].equals(lastProgress)){
                    lastProgress = progressValues[0];
                    Log.v("download",progressValues[0]+"%");
                    // Showing the layout again keeps it visible during the download even if it was
                    // hidden in between.
                    showDownloadProgress(true);
                    updateDownloadProgress(Integer.parseInt(progressValues[0]));
                }

            } catch (Exception e) {
            }
        }

        @Override
        public  void onPostExecute(Object result) {
            // doInBackground returns null after catching an exception: the layout hides and the
            // failure is told instead of the saved toast.
            if (result == null) {
                downloadProgressLayout.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the layout hides and the "Saved to your device." toast appears.
            showDownloadProgress(false);
        }
    }

}
