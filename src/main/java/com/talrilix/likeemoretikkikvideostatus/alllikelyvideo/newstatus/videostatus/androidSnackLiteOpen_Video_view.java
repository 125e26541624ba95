/*
 * Shows a vertical pager of video player pages that starts at the video the caller picked and runs
 * to the end of the passed list. onCreate starts a native ad load when online and shows a swipe
 * hint only on the first launch, tracked in the "Data" preferences. It then copies the intent's
 * "videolist" into the activity's list and builds one VideoPlayerFragment page per non-null entry
 * from "position" onward. The pager adapter reads the shared fragments list directly, so pages
 * must be appended to that list and then announced with notifyDataSetChanged.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ads.AdsChecker;
import app.nativead.VideoAdListener;
import app.nativead.VideoPlayerFragment;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class androidSnackLiteOpen_Video_view extends AppCompatActivity {

    /**
     * Copy of the caller's list. It can hold null entries, which the grid uses as loading rows.
     */
    public ArrayList<Datum> videos = new ArrayList<Datum>();
    public VerticalViewPager viewPager;
    public NativeAdLayout nativeAdLayout;
    public CardView skipCard;
    public RelativeLayout swipeUpLayout;
    public SharedPreferences prefs;

    /**
     * Backing list for the pager: index i here is page i. Index 0 is always the video that was
     * tapped.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public VideoPagerAdapter pagerAdapter;

    public NativeAd nativeAd;
    public LinearLayout adContainer;

    public androidSnackLiteOpen_Video_view() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {

        // Both add methods create only VideoPlayerFragment pages, so this branch is taken whenever
        // a page exists. Finishing the fragment's host closes this activity.
        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof VideoPlayerFragment) {
            VideoPlayerFragment videoFragment = (VideoPlayerFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            videoFragment.getActivity().finish();

        } else
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.snackliteactivity_open__video_view);

        if (AdsChecker.isNetworkConnected(androidSnackLiteOpen_Video_view.this)) {

            nativeAd = new NativeAd(this, getResources().getString(R.string.Fb_Native));

            VideoAdListener nativeAdListener = new VideoAdListener(this);
            nativeAd.setAdListener(nativeAdListener);

            // Load an ad
            nativeAd.loadAd();
        }

        viewPager = findViewById(R.id.pagerview);
        swipeUpLayout = findViewById(R.id.swipe_up);
        skipCard = findViewById(R.id.skip);

        prefs = getSharedPreferences("Data", MODE_PRIVATE);
        // The flag defaults to true and is cleared at once, so the hint appears on the first
        // launch only. A tap on the skip card hides it early.
        if (prefs.getBoolean("first", true)) {
            swipeUpLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("first", false);
            editor.apply();
        } else {
            swipeUpLayout.setVisibility(View.GONE);
        }

        skipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeUpLayout.setVisibility(View.GONE);
            }
        });


        Intent i = getIntent();
        // Shadows the field of the same name. The caller must supply this extra, because the loop
        // below reads its size.
        ArrayList<Datum> videos = i.getParcelableArrayListExtra("videolist");
        int videopath = getIntent().getIntExtra("videopath", 0);
        int position = getIntent().getIntExtra("position", 0);

        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        for (int j = 0; j < videos.size(); j++) {
            this.videos.add(videos.get(j));
        }

        // The pager stays hidden for 500 ms after its pages are built, then becomes visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                viewPager.setVisibility(View.VISIBLE);
            }
        }, 500);

        // "position" must index a non-null entry, since its fields are read into the first page's
        // arguments.
        addFirstVideo(this.videos.get(position));


        Log.e("Checking", this.videos.size() + " total size ");
        // Builds pages only for entries after the tapped one. For example, with 10 entries and
        // position 3, pages are made for entries 3 to 9 in order, minus any null rows.
        for (int k = position + 1; k < this.videos.size(); k++) {
            // The grid's loading row (null) gets no page.
            if (this.videos.get(k) == null) continue;
            Log.e("Checking", " position addd =  " + k);

            addVideo(this.videos.get(k));

            if (k == this.videos.size())
                pagerAdapter.notifyDataSetChanged();
        }

        // addVideo does not notify, so this single call publishes the whole batch added by the
        // loop.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * FragmentStatePagerAdapter over the activity's fragments list. It creates no fragments
     * itself.
     */
    public class VideoPagerAdapter extends FragmentStatePagerAdapter {

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns the stored instance itself, so onBackPressed inspects the same fragment the
         * pager shows.
         */
        public Fragment getItem(int index) {
            return fragments.get(index);
        }
    }

    /**
     * Opened-video page: its arguments carry "first" as true, and the adapter is notified at once
     * so the page shows before the rest are added.
     */
    public void addFirstVideo(Datum video) {

        Log.e("Checking", "adda video ");

        Bundle bundle = new Bundle();
        bundle.putString("id", video.videoId);
        bundle.putString("name", video.name);
        bundle.putString("imgurl", video.imageUrl);
        bundle.putString("videourl", video.videoUrl);
        bundle.putBoolean("first", true);

        Fragment frag = new VideoPlayerFragment();
        frag.setArguments(bundle);
        fragments.add(frag);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Same argument keys as addFirstVideo, with "first" false. It does not notify the adapter; the
     * caller must do that after adding.
     */
    public void addVideo(Datum video) {

        Log.e("Checking", "adda video ");

        Bundle bundle = new Bundle();
        bundle.putString("id", video.videoId);
        bundle.putString("name", video.name);
        bundle.putString("imgurl", video.imageUrl);
        bundle.putString("videourl", video.videoUrl);
        bundle.putBoolean("first", false);

        Fragment frag = new VideoPlayerFragment();
        frag.setArguments(bundle);
        fragments.add(frag);
    }

}
