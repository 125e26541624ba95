/*
 * Drives the video pager activity under Robolectric. reset builds a three-item Datum list whose
 * URLs point at AppHost's server. open() passes that list and a start position by intent and waits
 * until the first page fragment has a view. The tests then check paging from the grid, the hint
 * and banner, player release and rebuild across lifecycle steps, and saving to the public
 * Downloads folder. The interstitial flags and App.loadedAds are static and shared by every
 * activity under test, so they are cleared before each test.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.App;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.Datum;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteOpen_Video_view;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import app.nativead.VideoPlayerFragment;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    /**
     * Rebuilt before every test. Only item 2 gets clip_b, so paging from item 1 to item 2 shows a
     * different video URL.
     */
    private ArrayList<Datum> list;

    @Before
    public void reset() {
        // Clearing static ad state keeps an interstitial left shown or dismissed by another test
        // from changing what this test's screens do.
        FB_Google_Intertitial.adShown = false;
        FB_Google_Intertitial.adDismissed = false;
        FB_Google_Intertitial.interstitialAd = null;
        App.loadedAds.clear();
        // Thumbnail and clip paths such as media/clip_a.mp4 are appended directly to the URL
        // useServer returns.
        String url = AppHost.useServer();
        list = new ArrayList<>();
        for (String id : new String[] {"1", "2", "3"}) {
            // Each Datum starts from a freshly obtained Parcel, and its fields are then set
            // directly.
            Datum d = new Datum(Parcel.obtain());
            d.videoId = id;
            d.name = "Video " + id;
            d.imageUrl = url + "media/thumb_blue.png";
            // Ids 1 and 3 map to clip_a and id 2 to clip_b; for example, id "2" yields url +
            // "media/clip_b.mp4".
            d.videoUrl = url + "media/clip_" + (id.equals("2") ? "b" : "a") + ".mp4";
            list.add(d);
        }
    }

    /**
     * Starts the pager at the given position and waits up to 3000 ms for fragment 0 to have a
     * view, so callers can use that page's widgets at once. The wait's result is not checked.
     */
    private ActivityController<androidSnackLiteOpen_Video_view> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), androidSnackLiteOpen_Video_view.class)
                .putParcelableArrayListExtra("videolist", list).putExtra("position", position);
        ActivityController<androidSnackLiteOpen_Video_view> c = Robolectric.buildActivity(androidSnackLiteOpen_Video_view.class, intent).setup();
        AppHost.idleUntil(3000, () -> page(c.get(), 0).getView() != null);
        return c;
    }

    /**
     * Returns fragment i of the pager's list. Index 0 is the page for the intent's position, not
     * list item 0, as the tap test shows.
     */
    private static VideoPlayerFragment page(androidSnackLiteOpen_Video_view pager, int i) {
        return (VideoPlayerFragment) pager.fragments.get(i);
    }

    /** A tapped grid video opens the pager with the list, paged from its position to the last video. */
    @Test
    public void tapOnGridVideoOpensPager() {
        androidStatusMainActivity grid = Robolectric.buildActivity(androidStatusMainActivity.class).setup().get();
        // The wait requires at least 8 items and a non-null last entry, so the list the tap sends
        // is fully loaded before it is compared.
        assertTrue(AppHost.idleUntil(15000, () -> grid.adapter != null && grid.adapter.getItemCount() >= 8
                && grid.adapter.videos.get(grid.adapter.getItemCount() - 1) != null));
        // RecyclerView creates view holders only after measure and layout. Without this step,
        // findViewHolderForAdapterPosition(1) would have nothing to return.
        grid.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.recyclerView.layout(0, 0, 1080, 1920);
        // Activities started earlier are cleared, so nextStarted yields the one opened by this
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RecyclerView.ViewHolder holder = grid.recyclerView.findViewHolderForAdapterPosition(1);
        ((androidStatusMainActivity.VideoAdapter.ItemViewHolder) holder).cardView.performClick();

        // Position 1 was tapped, so the intent must carry position 1 and the grid's whole list.
        Intent next = AppHost.nextStarted(5000);
        assertNotNull(next);
        assertEquals(androidSnackLiteOpen_Video_view.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        ArrayList<Datum> sent = next.getParcelableArrayListExtra("videolist");
        assertEquals(grid.videos.get(1).name, sent.get(1).name);
        assertEquals(grid.videos.size(), sent.size());

        // The pager makes one page per item from the tapped position to the end. With position 1
        // and 8 items that is 7 pages: page 0 holds item 1, and page 6 (size - 2) holds the last
        // item.
        androidSnackLiteOpen_Video_view pager = AppHost.start(next);
        assertEquals(sent.size() - 1, pager.fragments.size());
        assertEquals(sent.get(1).name, page(pager, 0).getArguments().getString("name"));
        assertEquals(sent.get(sent.size() - 1).videoUrl, page(pager, sent.size() - 2).getArguments().getString("videourl"));
    }

    /** The hint shows on first open only, Skip hides it, the banner fills, Back finishes. */
    @Test
    public void pagerHintBannerAndBack() {
        // The swipe-up hint is visible on this first open, and tapping Skip hides it.
        androidSnackLiteOpen_Video_view pager = open(1).get();
        assertEquals(View.VISIBLE, pager.swipeUpLayout.getVisibility());
        pager.skipCard.performClick();
        assertEquals(View.GONE, pager.swipeUpLayout.getVisibility());
        assertTrue("banner", pager.nativeAdLayout != null && pager.nativeAdLayout.getChildCount() > 0);

        // A second open finds the hint already gone, so the seen state outlives a single activity
        // instance.
        androidSnackLiteOpen_Video_view again = open(0).get();
        assertEquals(View.GONE, again.swipeUpLayout.getVisibility());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /** The first page plays its videourl; release on pause/stop/hide, rebuild on resume, ready before or not. */
    @Test
    public void videoPagePlaysAndReleases() {
        ActivityController<androidSnackLiteOpen_Video_view> c = open(0);
        VideoPlayerFragment f = page(c.get(), 0);
        assertEquals("Video 1", f.videoNameView.getText().toString());
        assertNotNull(f.player);
        assertEquals(list.get(0).videoUrl, f.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The loader is hidden, then the player is stopped and re-prepared, which sends it back to
        // buffering. The page must respond by hiding playerView and showing the loader.
        f.loader.setVisibility(View.GONE);
        f.player.stop();
        f.player.prepare();
        assertEquals(View.GONE, f.playerView.getVisibility());
        assertEquals(View.VISIBLE, f.loader.getVisibility());

        // Pause releases a player that is not yet ready, and resume rebuilds it. With
        // isPlayerReady forced true, pause plus stop also release it, and restart plus resume
        // rebuild it, so both paths are covered.
        c.pause();
        assertNull(f.player);
        c.resume();
        assertNotNull("rebuilt before ready", f.player);
        f.isPlayerReady = true;
        c.pause().stop();
        assertNull(f.player);
        c.restart().resume();
        assertNotNull(f.player);

        // Moving to page 1 releases page 0's player and clears its ready flag. Page 1's player
        // must load item 2's clip_b URL.
        c.get().viewPager.setCurrentItem(1);
        assertTrue(AppHost.idleUntil(3000, () -> page(c.get(), 1).player != null));
        assertNull(f.player);
        assertFalse(f.isPlayerReady);
        assertEquals(list.get(1).videoUrl, page(c.get(), 1).player.getCurrentMediaItem().localConfiguration.uri.toString());

        f.backButton.performClick();
        assertTrue(c.get().isFinishing());
    }

    /** The download icon saves videourl to Downloads/app_name with progress and a toast; 999 retries; failures say so. */
    @Test
    public void downloadIconSavesVideo() throws Exception {
        VideoPlayerFragment f = page(open(0).get(), 0);
        // Saved files land in Downloads/Video Status. The download must match byte for byte the
        // resource read from /videoserver/media/clip_a.mp4.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Status");
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/videoserver/media/clip_a.mp4")) {
            expected = in.readAllBytes();
        }

        f.downloadImageView.performClick();
        assertTrue(AppHost.idleUntil(10000, () -> "Saved to your device.".equals(ShadowToast.getTextOfLatestToast())));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // The file name is the video name, an underscore, a tag (here 1), then .mp4.
        assertEquals("Video 1_1.mp4", files[0].getName());
        assertArrayEquals(expected, Files.readAllBytes(files[0].toPath()));
        assertEquals("Downloading 100 %", f.progressText.getText().toString());
        assertEquals(View.GONE, f.downloadProgressLayout.getVisibility());
        // The saved path must also be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));

        // Overwriting the file with one byte makes it partial. A result for request code 999 with
        // two 0 (PERMISSION_GRANTED) entries starts the download again, which must restore the
        // full bytes.
        Files.write(files[0].toPath(), new byte[] {1});
        ShadowToast.reset();
        f.onRequestPermissionsResult(999, new String[2], new int[] {0, 0});
        assertTrue(AppHost.idleUntil(10000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertArrayEquals("a partial file is fetched again", expected, Files.readAllBytes(files[0].toPath()));

        ShadowToast.reset();
        // Pointing downloadUrl at a missing path makes the fetch fail. The toast must report it,
        // and the progress layout must be hidden again.
        f.downloadUrl = list.get(0).videoUrl.replace("clip_a", "missing");
        f.downloadImageView.performClick();
        assertTrue(AppHost.idleUntil(10000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.downloadProgressLayout.getVisibility());
    }
}
