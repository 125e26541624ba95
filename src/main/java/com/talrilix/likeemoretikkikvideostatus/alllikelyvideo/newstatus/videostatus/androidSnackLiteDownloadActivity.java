/*
 * Lists the .mp4 and .mkv files found under the app-named folder in the public Downloads directory
 * as a two-column grid. onCreate creates the folder if it is missing, collects the files with the
 * recursive scanVideos, reverses the list and hands it to VideoAdapter. The adapter binds each
 * file's name and a generated thumbnail and attaches a PlayerClickHandler for its position. On its
 * first view creation while App.loadedAds is non-empty, the adapter shows an interstitial. A
 * Facebook native ad is requested only when AdsChecker reports a network connection.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsChecker;
import app.nativead.PlaybackTimerTask;
import app.nativead.PlayerClickHandler;
import app.nativead.SnackAdListener;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class androidSnackLiteDownloadActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public int selectedPosition;
    public LinearLayout emptyView;

    public ImageView backButton;
    public ArrayList<File> videoFiles = new ArrayList<>();
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.androidactivity_download);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.backButton = (ImageView) findViewById(R.id.img_back);

        this.emptyView = (LinearLayout) findViewById(R.id.empty_vieew);

        CardView topAd = (CardView) findViewById(R.id.top_ad);
        if (AdsChecker.isNetworkConnected(this)) {
            this.nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));
            this.nativeAd.setAdListener(new SnackAdListener(this));
            this.nativeAd.loadAd();
        }
        // This is the same folder path that the player screen's DownloadTask writes to. mkdir
        // creates only the last level of it.
        File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator);
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        this.videoFiles = scanVideos(downloadDir);
        // Reverses the scan order, so the files the listing returned last appear first.
        Collections.reverse(this.videoFiles);
        VideoAdapter videoAdapter = new VideoAdapter(this.videoFiles);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(videoAdapter);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                androidSnackLiteDownloadActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Walks every subfolder recursively, and a folder whose listing returns null contributes
     * nothing. Each call, including the recursive ones, sets emptyView from its own result; the
     * top-level call returns last, so it decides the final visibility.
     */
    public ArrayList<File> scanVideos(File rootPath) {
        ArrayList<File> videosList = new ArrayList<>();
        File[] files = rootPath.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    videosList.addAll(scanVideos(file));
                } else if (file.getName().endsWith(".mp4") || file.getName().endsWith(".mkv")) {
                    videosList.add(file);
                }
            }
        }
        if (videosList.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        return videosList;
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final androidSnackLiteDownloadActivity activity = androidSnackLiteDownloadActivity.this;

        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public LoadingViewHolder(View view) {
                super(view);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }

        public ArrayList<File> videos;
        /**
         * Set by the first view creation that shows the interstitial, so this adapter shows it at
         * most once.
         */
        public boolean interstitialShown;

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView thumbnail;
            public TextView titleView;

            public VideoViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.setimg);
                this.titleView = (TextView) view.findViewById(R.id.settext);
                this.cardView = (CardView) view.findViewById(R.id.clickcard);
            }
        }

        public VideoAdapter(ArrayList<File> videos) {
            this.videos = videos;
        }

        public int getItemCount() {
            if (this.videos == null) {
                return 0;
            }
            return this.videos.size();
        }

        public long getItemId(int position) {
            return -1;
        }

        /**
         * A null entry selects type 1 and the loading cell, and any file gives type 0. scanVideos
         * adds no nulls.
         */
        public int getItemViewType(int position) {
            return this.videos.get(position) == null ? 1 : 0;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.titleView.setText(this.videos.get(position).getName());
                // The thumbnail is decoded from the file path on the main thread on every bind.
                videoHolder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(this.videos.get(position).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND));
                // The click handler receives this adapter and the position being bound.
                videoHolder.cardView.setOnClickListener(new PlayerClickHandler(this, position));

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            }
        }

        /**
         * Runs for every new view holder. While loadedAds holds any entry, the first cell the grid
         * creates shows the interstitial and starts a timer. The timer fires every 3 ms,
         * with no initial delay, and receives itself.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (App.loadedAds != null && App.loadedAds.size() > 0 && !interstitialShown) {
                interstitialShown = true;
                FB_Google_Intertitial.showInterstitial(androidSnackLiteDownloadActivity.this);
                Timer timer = new Timer();
                timer.scheduleAtFixedRate(new PlaybackTimerTask(this, timer), 0, 3);
            }
            if (viewType == 0) {
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.androidraw_display_download, parent, false));
            }
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.androiditem_loading, parent, false));
        }
    }
}
