/*
 * Fills a two-column grid of video thumbnails, one random server page at a time. loadFirstPage
 * requests a random page and records its number in usedPages. FirstPageHandler parses the JSON
 * into a StatusResponse, wraps its video list in a VideoAdapter, and calls loadNextPage to start
 * appending. loadNextPage posts a ProgressItemAdder, then 50 ms later requests another random
 * page. NextPageHandler removes the trailing loading row and appends the results. Both requests
 * send decrypted parameter values to the "server" URL from the "Data" preferences, or to a
 * decrypted default when that key is unset. Null entries in the list stand for loading rows.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdsChecker;
import app.nativead.AdLoadListener;
import app.nativead.IntertitialClickListener;
import app.nativead.MainRefreshListener;
import app.nativead.MainScrollListener;
import app.nativead.OpenVideoTimerTask;
import app.nativead.PrivacyPolicyClickListener;
import app.nativead.ProgressItemAdder;
import app.nativead.ScrollToTopClickListener;
import app.nativead.StatusResponse;
import app.nativead.VideoPlayClickListener;
import app.status.video.crypto.AesDecryptor;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class androidStatusMainActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public ArrayList<Datum> videos = new ArrayList<>();
    public StatusResponse statusResponse;

    public GridLayoutManager layoutManager;
    /**
     * Set true once the first page has started the next-page request. Each next-page success or
     * failure resets it to false.
     */
    public boolean isLoading = false;
    public VideoAdapter adapter;
    public int pageNumber;

    public NativeAdLayout nativeAdLayout;

    public ImageView privacyImage;
    public LinearLayout downloadButton;

    public NativeAd nativeAd;
    public LinearLayout adContainer;

    public int pageOffset;
    public int totalItemCount;
    public int lastVisibleItem;
    public int visibleItemCount;
    public int firstVisibleItem;
    public int currentPosition;

    public AsyncHttpClient httpClient;

    /**
     * Only loadFirstPage adds to this list. loadNextPage compares only against index 0, the first
     * page ever requested.
     */
    public List<Integer> usedPages = new ArrayList<>();

    /**
     * Static, so one image loader is shared by every instance of this activity. It is built lazily
     * in onBindViewHolder.
     */
    public static Picasso picasso;

    /**
     * Counts next-page responses that reached the parse step.
     */
    public int pagesLoaded = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.androidstatus_activity_main);

        if (AdsChecker.isNetworkConnected(androidStatusMainActivity.this)) {

            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));

            AdLoadListener nativeAdListener = new AdLoadListener(this);
            nativeAd.setAdListener(nativeAdListener);

            // Load an ad
            nativeAd.loadAd();

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 999 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
        }

        recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swiperefresh);
        privacyImage = findViewById(R.id.img_privacy);
        downloadButton = findViewById(R.id.img_download);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        // The spinner is shown before the first request. FirstPageHandler clears it on success and
        // on failure.
        swipeRefresh.setRefreshing(true);

        LinearLayout floatButton = findViewById(R.id.btnfloat);
        floatButton.setOnClickListener(new ScrollToTopClickListener(this));

        recyclerView.addOnScrollListener(new MainScrollListener(this));
        downloadButton.setOnClickListener(new IntertitialClickListener(this));

        privacyImage.setOnClickListener(new PrivacyPolicyClickListener(this));

        loadFirstPage();
    }

    public class FirstPageHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

            try {
                // Decodes the body with the platform default charset before Gson parsing.
                String response_string = new String(bytes);

                statusResponse = new Gson().fromJson(response_string, StatusResponse.class);

                // The adapter below wraps this same list object, so rows appended later through
                // adapter.videos also appear in this field.
                videos = statusResponse.videos;

                adapter = new VideoAdapter(videos);

                // Called before isLoading is set. The request itself runs only after the 50 ms
                // delay in loadNextPage.
                loadNextPage();

                isLoading = true;


            } catch (Exception e) {
                Log.d("Error", "" + e);
            }

            // Runs even if parsing threw. On a first load that fails to parse, the grid then gets
            // a null adapter and the spinner stops.
            recyclerView.setAdapter(adapter);
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            Log.d("opopopopopo", "Failed");
            swipeRefresh.setRefreshing(false);


        }
    }

    public class NextPageHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {

            try {

                pagesLoaded += 1;

                String responseString = new String(bytes);

                ArrayList<String> stringDataList = new ArrayList<>();

                statusResponse = new Gson().fromJson(responseString, StatusResponse.class);

                ArrayList<Datum> additionalVideos = statusResponse.videos;

                // drop the trailing loading row before appending the new page
                adapter.videos.remove(adapter.videos.size() - 1);
                // After the removal, size equals the removed index. For example, 20 videos plus a
                // loading row is 21 entries; index 20 is removed, and size 20 is the position
                // reported.
                adapter.notifyItemRangeRemoved(adapter.videos.size(), 1);
                adapter.videos.addAll(additionalVideos);
                adapter.notifyDataSetChanged();

                isLoading = false;

            } catch (Exception e) {
                e.printStackTrace();
                // Routes parse errors to the failure path. That path removes a trailing null only
                // if one is still present, so a row already dropped above is not removed twice.
                onFailure(i, headers, bytes, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            Log.d("Error", "Failed");
            // Drops the loading row and lets the scroll listener ask for a page again.
            if (adapter.videos.size() > 0 && adapter.videos.get(adapter.videos.size() - 1) == null) {
                adapter.videos.remove(adapter.videos.size() - 1);
                adapter.notifyItemRemoved(adapter.videos.size());
            }
            isLoading = false;
        }
    }

    public void loadNextPage() {
        if (AdsChecker.isNetworkConnected(androidStatusMainActivity.this)) {

            new Handler().post(new ProgressItemAdder(adapter));

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // The first draw spans pages 11 to 135. If it equals the first page, one
                    // redraw is taken from 11 to 125.
                    int pageId = new Random().nextInt(125) + 11;

                    // avoid requesting the first loaded page again
                    if (usedPages.size() > 0) {
                        if (pageId == usedPages.get(0)) {
                            pageId = new Random().nextInt(115) + 11;
                        }
                    }


                    RequestParams requestParams = new RequestParams();
                    requestParams.put("key", AesDecryptor.decrypt("shthfuj5699hdt", "pYCrKwS3m1ZbfiLw0+YNalwRsmTMN4Q9wRmMqMrWTrU=:Z3dtZDk1M3Nzbms0NjhhcQ=="));
                    requestParams.put("param_key", AesDecryptor.decrypt("shthfuj5699hdt", "COJP6JNkdBrZ+oSasSepBQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
                    requestParams.put("req", AesDecryptor.decrypt("shthfuj5699hdt", "vZ7Wm8n3myv3jUFKsZrmNw==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
                    requestParams.put("page", pageId);

                    // Cancels any pending request before replacing the client, so only the newest
                    // page request gets a handler callback.
                    if (httpClient != null) {
                        httpClient.cancelRequests(getApplicationContext(), true);
                    }

                    httpClient = new AsyncHttpClient();
                    String server = getSharedPreferences("Data", MODE_PRIVATE).getString("server", null);
                    httpClient.get(server != null ? server : AesDecryptor.decrypt("shthfuj5699hdt", "0NOD9/vZGt0Uc5C16aM0KOXUlENeY759r/nhU8y3DUNZ4/wN6vW7xH9xJDD4YZmD1JRF6T43rWOx6lLe4RPpMQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="), requestParams, new NextPageHandler());

                }
            }, 50L);
        } else {
            // Offline: a dialog that cannot be dismissed offers Retry, which calls this method
            // again.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please check your connection and try again.");
            builder.setTitle("No Internet");
            builder.setCancelable(false);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadNextPage();
                }
            });
            builder.create().show();
        }
    }

    public void loadFirstPage() {
        if (AdsChecker.isNetworkConnected(this)) {
            if (httpClient != null) {
                httpClient.cancelRequests(this, true);
            }

            // First pages are drawn from 20 to 125 inclusive.
            int pageId = new Random().nextInt(106) + 20;

            RequestParams requestParams = new RequestParams();
            requestParams.put("key", AesDecryptor.decrypt("shthfuj5699hdt", "pYCrKwS3m1ZbfiLw0+YNalwRsmTMN4Q9wRmMqMrWTrU=:Z3dtZDk1M3Nzbms0NjhhcQ=="));
            requestParams.put("param_key", AesDecryptor.decrypt("shthfuj5699hdt", "COJP6JNkdBrZ+oSasSepBQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
            requestParams.put("req", AesDecryptor.decrypt("shthfuj5699hdt", "vZ7Wm8n3myv3jUFKsZrmNw==:Z3dtZDk1M3Nzbms0NjhhcQ=="));
            requestParams.put("page", pageId);

            // Recorded even if this request later fails. A retry or refresh appends another id but
            // leaves index 0 unchanged.
            usedPages.add(pageId);

            httpClient = new AsyncHttpClient();
            String server = getSharedPreferences("Data", MODE_PRIVATE).getString("server", null);
            httpClient.get(server != null ? server : AesDecryptor.decrypt("shthfuj5699hdt", "0NOD9/vZGt0Uc5C16aM0KOXUlENeY759r/nhU8y3DUNZ4/wN6vW7xH9xJDD4YZmD1JRF6T43rWOx6lLe4RPpMQ==:Z3dtZDk1M3Nzbms0NjhhcQ=="), requestParams, new FirstPageHandler());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please check your connection and try again.");
            builder.setTitle("No Internet");
            builder.setCancelable(false);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadFirstPage();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 999:
                // Reads both entries when the first is granted, so it relies on both permissions
                // coming back. Either way the result leads to no action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // nothing to do once both storage permissions are granted
                }
                return;
        }

    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final androidStatusMainActivity activity = androidStatusMainActivity.this;
        /**
         * The same list object the activity holds. Null elements are rendered as loading rows.
         */
        public ArrayList<Datum> videos;

        public static final int VIEW_ITEM = 0;
        public static final int VIEW_PROGRESS = 1;
        /**
         * Per adapter instance, so each new adapter built by a first-page load can show the
         * interstitial once more.
         */
        public boolean interstitialShown;

        public VideoAdapter(ArrayList<Datum> list) {
            videos = list;
        }

        @Override
        public int getItemViewType(int position) {
            return videos.get(position) == null ? VIEW_PROGRESS : VIEW_ITEM;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView titleView;
            public CardView cardView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.setimg);
                titleView = itemView.findViewById(R.id.settext);
                cardView = itemView.findViewById(R.id.clickcard);
            }
        }

        public class LoadingViewHolder extends RecyclerView.ViewHolder {

            public LoadingViewHolder(View v1) {
                super(v1);
                AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) v1.findViewById(R.id.progressBar);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid draws nothing until data arrives.
            return videos == null ? 0 : videos.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // This runs on every view-holder creation. Whenever loadedAds is non-empty, the first
            // holder of this adapter triggers the interstitial and starts a Timer.
            if (App.loadedAds != null && App.loadedAds.size() > 0 && !interstitialShown) {
                interstitialShown = true;
                FB_Google_Intertitial.showInterstitial(androidStatusMainActivity.this);
                Timer timer = new Timer();
                OpenVideoTimerTask myTimerTask = new OpenVideoTimerTask(VideoAdapter.this, timer);
                // The timer task gets this adapter and its Timer, and is run at once and then
                // every 3 ms.
                timer.scheduleAtFixedRate(myTimerTask, 0, 3L);
            }

            if (viewType == VIEW_ITEM) {
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.androidraw_display_image, parent, false);
                return new ItemViewHolder(v1);
            } else {
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.androiditem_loading, parent, false);
                return new LoadingViewHolder(v2);
            }
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id. setHasStableIds is never called here, so
            // RecyclerView does not depend on these ids.
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).titleView.setText(videos.get(position).name);

                // create the shared image loader on first use
                Context appContext = androidStatusMainActivity.this.getApplicationContext();
                // Double-checked creation under the Picasso class lock, so two binds racing on
                // first use build only one loader.
                if (picasso == null) {
                    synchronized (Picasso.class) {
                        if (picasso == null) {
                            if (appContext == null) {
                                throw new IllegalArgumentException("Context must not be null.");
                            }
                            Context context = appContext.getApplicationContext();
                            picasso = new Picasso.Builder(context).downloader(new OkHttp3Downloader(context)).memoryCache(new LruCache(context))
                                    .requestTransformer(Picasso.RequestTransformer.IDENTITY).build();
                        }
                    }
                }

                String imageUrl = videos.get(position).imageUrl;
                RequestCreator request;
                // A null or blank URL makes a request with a null uri, which loads no image, so
                // the bind goes on.
                if (imageUrl == null || imageUrl.trim().length() == 0) {
                    request = picasso.load((Uri) null);
                } else {
                    if (imageUrl.trim().length() == 0) {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                    Uri uri = Uri.parse(imageUrl);
                    request = picasso.load(uri);
                }
                // fit() waits until the ImageView has been laid out, then scales the image to its
                // size; centerCrop fills that size and trims the overflow.
                request.fit();
                request.centerCrop();
                request.into(((ItemViewHolder) holder).imageView);

                ((ItemViewHolder) holder).cardView.setOnClickListener(new VideoPlayClickListener(VideoAdapter.this, position));

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;


            }

        }
    }
}
