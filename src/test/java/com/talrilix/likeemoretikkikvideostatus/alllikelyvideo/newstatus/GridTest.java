/*
 * Drives androidStatusMainActivity under Robolectric against the local VideoServer, whose URL
 * AppHost.useServer stores in the "server" preference. setUp also keeps the ConnectivityManager,
 * so tests can cut or restore the network. The helpers open the grid and wait on the main looper
 * with its clock advanced. They record where null loading rows get inserted, and work out from the
 * bundled videos.json which names the server returns for a page number. usedPages holds the page
 * numbers the grid requested, so each test compares rows against page() for those numbers.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import app.nativead.ProgressItemAdder;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.App;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.Datum;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteDownloadActivity;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidStatusMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/** The video grid, and the rules of its page handlers, scroll listener and network check. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

    private Application app;
    private ConnectivityManager connectivity;
    private String server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FB_Google_Intertitial.interstitialAd = null;
        FB_Google_Intertitial.adShown = FB_Google_Intertitial.adDismissed = false;
        App.loadedAds.clear();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Runs before grid() so that the activity built afterwards finds the server URL in the
        // Data preferences.
        server = AppHost.useServer();
    }

    /** The first page's titles from the stand-in in 2 columns; spinner stops; permissions asked. */
    @Test
    public void gridShowsFirstPage() {
        androidStatusMainActivity grid = grid();
        assertTrue(wait(() -> grid.adapter != null));
        List<String> names = page(grid.usedPages.get(0));
        // The first four rows must be the names page() derives for the page number the grid
        // picked.
        assertEquals(names, names(grid, 4));
        // Cutting everything after the last slash leaves the image URL's folder, which must be the
        // server's media/ path.
        assertEquals(server + "media/", grid.adapter.videos.get(0).imageUrl.replaceAll("[^/]*$", ""));
        assertFalse(grid.swipeRefresh.isRefreshing());
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        // Only the first two names, one row of the two-column grid, are required on screen.
        assertTrue(wait(() -> AppHost.texts(grid).containsAll(names.subList(0, 2))));
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(grid).getLastRequestedPermission().requestedPermissions);
    }

    /** A second stand-in page follows the first; scrolling to the end adds a loading row, then another page. */
    @Test
    public void gridLoadsMorePagesAtItsEnd() {
        androidStatusMainActivity grid = loadedGrid();
        assertEquals(page(grid.usedPages.get(0)), names(grid, 4));
        // The second page's number is not known here, so page numbers 0 to 11 are searched for one
        // whose names match rows 4 to 7.
        assertTrue(IntStream.range(0, 12).anyMatch(page -> page(page).equals(names(grid, 8).subList(4, 8))));
        assertEquals(1, grid.pagesLoaded);
        List<Integer> loadingRows = loadingRows(grid);
        // Scrolling far past the end makes the scroll listener start a load during scrollBy
        // itself, before any looper run.
        grid.recyclerView.scrollBy(0, 100000);
        assertTrue(grid.isLoading);
        // 12 rows with no null means the loading row at 8 was removed and four more videos were
        // appended to the first 8.
        assertTrue(wait(() -> rows(grid) == 12 && !grid.adapter.videos.contains(null)));
        assertEquals(List.of(8), loadingRows);
        assertEquals(2, grid.pagesLoaded);
    }

    /** Pulling down requests the first page again and replaces the items. */
    @Test
    public void pullToRefreshReloadsFirstPage() throws Exception {
        androidStatusMainActivity grid = loadedGrid();
        androidStatusMainActivity.VideoAdapter before = grid.adapter;
        // The refresh listener is a private SwipeRefreshLayout field, read by reflection so
        // onRefresh can be called without a pull gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid.swipeRefresh)).onRefresh();
        assertTrue(wait(() -> grid.adapter != before));
        // A second usedPages entry shows that refresh made a new first-page request, whose names
        // must replace the old rows.
        assertEquals(2, grid.usedPages.size());
        assertEquals(page(grid.usedPages.get(1)), names(grid, 4));
        assertTrue(grid.recyclerView.getAdapter() == grid.adapter);
    }

    /** The float button scrolls to the top with more than 5 items, not with 5. */
    @Test
    public void floatButtonScrollsToTopAboveFiveItems() {
        androidStatusMainActivity grid = loadedGrid();
        // With pagesLoaded at 16 the scroll listener starts no load, so the row count stays fixed
        // while scrolling.
        grid.pagesLoaded = 16;
        scrollDownAndTapTop(grid);
        assertTrue(wait(() -> grid.layoutManager.findFirstVisibleItemPosition() == 0));
        // Cutting the list to exactly 5 items tests the boundary: with 5 the button must leave the
        // position alone.
        grid.adapter.videos.subList(5, grid.adapter.videos.size()).clear();
        grid.adapter.notifyDataSetChanged();
        scrollDownAndTapTop(grid);
        wait(() -> false, 100);
        assertTrue(grid.layoutManager.findFirstVisibleItemPosition() > 0);
    }

    /** The privacy icon opens the privacy-policy page. */
    @Test
    public void privacyIconOpensPolicyPage() {
        grid().findViewById(R.id.img_privacy).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://policy.example/privacy-policy.html", page.getDataString());
    }

    /** The download icon opens the download list (no interstitial loaded). */
    @Test
    public void downloadIconOpensDownloadList() {
        grid().findViewById(R.id.img_download).performClick();
        assertEquals(androidSnackLiteDownloadActivity.class.getName(), AppHost.nextStarted(2000).getComponent().getClassName());
    }

    /** The grid's native banner fills its container. */
    @Test
    public void gridBannerFillsItsContainer() {
        androidStatusMainActivity grid = grid();
        assertTrue(wait(() -> grid.adContainer != null));
        // Exactly one child, the stored adContainer, means the banner was added once, into the
        // container with that id.
        assertEquals(1, grid.nativeAdLayout.getChildCount());
        assertTrue(grid.nativeAdLayout.getChildAt(0) == grid.adContainer);
        assertTrue(grid.findViewById(R.id.native_ad_containerbanner) == grid.nativeAdLayout);
    }

    /** Page handlers: an unparsable first page leaves the grid empty and stops the spinner; a blank image address binds; a next page replaces the loading row. */
    @Test
    public void pageHandlersParseOrFailQuietly() {
        // With no active network the grid requests no page, so the handlers below are called by
        // hand while the spinner still runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        androidStatusMainActivity grid = grid();
        assertTrue(grid.swipeRefresh.isRefreshing());
        grid.new FirstPageHandler().onSuccess(200, null, bytes("<html>"));
        assertNull(grid.recyclerView.getAdapter());
        assertFalse(grid.swipeRefresh.isRefreshing());

        // The image address is a single space; the manual measure and layout force that row to
        // bind, which must not throw.
        grid.new FirstPageHandler().onSuccess(200, null, bytes("{\"data\":[{\"name\":\"A\",\"imgurl\":\" \"}]}"));
        grid.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(1, grid.recyclerView.getChildCount());
        // Run directly, before NextPageHandler, whose rows must end as A, N1 and N2 with isLoading
        // cleared.
        new ProgressItemAdder(grid.adapter).run();
        grid.new NextPageHandler().onSuccess(200, null, bytes("{\"data\":[{\"name\":\"N1\"},{\"name\":\"N2\"}]}"));
        assertEquals(3, grid.adapter.videos.size());
        assertEquals(List.of("A", "N1", "N2"), names(grid, 3));
        assertEquals(1, grid.pagesLoaded);
        assertFalse(grid.isLoading);
    }

    /** Scroll listener gates: the page limit, an upward scroll and a load in flight ask for nothing. */
    @Test
    public void scrollListenerGates() {
        androidStatusMainActivity grid = loadedGrid();
        List<Integer> loadingRows = loadingRows(grid);
        // At 16 pages, even a scroll to the end must start no load.
        grid.pagesLoaded = 16;
        scrollAndIdle(grid, 100000);
        // At 15 the limit no longer blocks, yet an upward scroll (negative dy) must still not
        // load.
        grid.pagesLoaded = 15;
        scrollAndIdle(grid, -50);
        assertFalse(grid.isLoading);
        // Setting isLoading by hand acts as a load in flight, so a downward scroll must add no
        // loading row.
        grid.isLoading = true;
        scrollAndIdle(grid, 20);
        assertTrue(loadingRows.isEmpty());
        grid.isLoading = false;
        // With all gates open, a small downward scroll adds the loading row at 8, right after the
        // 8 rows of the first two pages.
        scrollAndIdle(grid, 20);
        assertEquals(List.of(8), loadingRows);
    }

    /** No network: the "No Internet" dialog; its Retry loads the first page once the network is back. */
    @Test
    public void noInternetDialogRetries() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        androidStatusMainActivity grid = grid();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please check your connection and try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(grid.usedPages.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(wait(() -> grid.adapter != null));
        assertEquals(page(grid.usedPages.get(0)), names(grid, 4));
    }

    private androidStatusMainActivity grid() {
        androidStatusMainActivity grid = AppHost.start(new Intent(app, androidStatusMainActivity.class));
        // Clears activities started during setup, so later checks see only what the test triggers.
        shadowOf(app).clearNextStartedActivities();
        return grid;
    }

    private androidStatusMainActivity loadedGrid() {
        androidStatusMainActivity grid = grid();
        // 8 rows with no load running means the first page and the second page that follows it
        // have both arrived.
        assertTrue(wait(() -> rows(grid) == 8 && !grid.isLoading));
        return grid;
    }

    private static boolean wait(BooleanSupplier done) {
        return wait(done, 10000);
    }

    /** Runs the main looper and advances its clock (frames, the 50 ms page delay) until done or ms have passed. */
    private static boolean wait(BooleanSupplier done, long ms) {
        return AppHost.idleUntil(ms, () -> {
            // Each round moves the looper clock 20 ms, so delayed posts come due, while idleUntil
            // also sleeps 10 ms of real time for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The positions where a loading row (null) gets inserted from now on. */
    private static List<Integer> loadingRows(androidStatusMainActivity grid) {
        List<Integer> rows = new ArrayList<>();
        grid.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Only insertions that start with null count; inserted page rows hold Datum
                // objects.
                if (grid.adapter.videos.get(start) == null) {
                    rows.add(start);
                }
            }
        });
        return rows;
    }

    private static int rows(androidStatusMainActivity grid) {
        // Counts 0 until the first page sets an adapter, so waits may begin before it exists.
        return grid.adapter == null ? 0 : grid.adapter.videos.size();
    }

    private static void scrollAndIdle(androidStatusMainActivity grid, int dy) {
        grid.recyclerView.scrollBy(0, dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollDownAndTapTop(androidStatusMainActivity grid) {
        // 400 px down must move the first visible row past 0, or the top-button check would prove
        // nothing.
        scrollAndIdle(grid, 400);
        assertTrue(grid.layoutManager.findFirstVisibleItemPosition() > 0);
        grid.findViewById(R.id.btnfloat).performClick();
    }

    private static byte[] bytes(String body) {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    private static List<String> names(androidStatusMainActivity grid, int count) {
        List<String> names = new ArrayList<>();
        for (Datum video : grid.adapter.videos.subList(0, count)) {
            names.add(video.name);
        }
        return names;
    }

    /** The names the stand-in serves on a page: 4 videos of videos.json from index page * 5. */
    private static List<String> page(int page) {
        JsonArray videos = JsonParser.parseReader(new InputStreamReader(GridTest.class.getResourceAsStream("/videoserver/videos.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("videos");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The modulo wraps around the list: with 12 videos, page 2 takes indexes 10, 11, 0 and
            // 1.
            names.add(videos.get((page * 5 + i) % videos.size()).getAsJsonObject().get("name").getAsString());
        }
        return names;
    }
}
