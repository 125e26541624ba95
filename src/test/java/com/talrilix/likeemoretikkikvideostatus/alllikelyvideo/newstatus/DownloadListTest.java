/*
 * Runs androidSnackLiteDownloadActivity under Robolectric against real empty files in a "Video
 * Status" folder under the public Downloads directory. Before each test, the static interstitial
 * state and App's loadedAds and itemList are cleared, so ads left over from an earlier test cannot
 * start activities. Each test then creates files, opens the list and waits until the RecyclerView
 * shows one child per scanned file.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitial;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.FB_Google_Intertitialspalsh;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.App;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidSnackLiteDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    private File dir;

    @Before
    public void reset() {
        FB_Google_Intertitial.adShown = FB_Google_Intertitial.adDismissed = false;
        FB_Google_Intertitial.interstitialAd = null;
        FB_Google_Intertitialspalsh.adShown = FB_Google_Intertitialspalsh.adDismissed = false;
        FB_Google_Intertitialspalsh.interstitialAd = null;
        App.loadedAds.clear();
        App.itemList.clear();
        // The folder the list scans; files that file() creates here are what the activity should
        // find.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Status");
    }

    private File file(String path) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        // createNewFile returns false for an existing file, so a name reused within one test fails
        // here.
        assertTrue(f.createNewFile());
        return f;
    }

    private static androidSnackLiteDownloadActivity openList() {
        androidSnackLiteDownloadActivity list = Robolectric.buildActivity(androidSnackLiteDownloadActivity.class).setup().get();
        // Waits up to 2 seconds until the laid-out children match the number of files found.
        AppHost.idleUntil(2000, () -> list.recyclerView.getChildCount() == list.videoFiles.size());
        return list;
    }

    /** A saved video is listed by name, the banner fills, back finishes. */
    @Test
    public void listShowsSavedVideos() throws Exception {
        // The double dot is kept, so the list must show the full file name as stored.
        file("Sunset Beach_101..mp4");
        androidSnackLiteDownloadActivity list = openList();
        assertTrue(AppHost.texts(list).contains("Sunset Beach_101..mp4"));
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertTrue("banner", list.nativeAdLayout != null && list.nativeAdLayout.getChildCount() > 0);
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }

    /** Scan rules: subfolders count, only lowercase .mp4/.mkv, empty view when none. */
    @Test
    public void scanRules() throws Exception {
        assertEquals(View.VISIBLE, openList().emptyView.getVisibility());

        file("a.mp4");
        file("sub/deeper/b.mkv");
        file("C.MP4");
        file("d.txt");
        Set<String> names = new TreeSet<>();
        for (File f : openList().videoFiles) {
            names.add(f.getName());
        }
        // C.MP4 is left out because the extension match is case-sensitive, and d.txt because it is
        // not a video; b.mkv, two folders down, is found.
        assertEquals(Set.of("a.mp4", "b.mkv"), names);
    }

    /** With interstitials loaded, the list shows one for the screen, not one per cell. */
    @Test
    public void oneInterstitialPerScreen() throws Exception {
        file("a.mp4");
        file("b.mp4");
        file("c.mp4");
        // One entry is enough to count as a loaded interstitial; three cells would open three if
        // each cell triggered one.
        App.loadedAds.add(new Object());
        openList();
        int opened = 0;
        // Each call waits 500 ms for another started activity, so the loop ends after half a
        // second with none.
        while (AppHost.nextStarted(500) != null) {
            opened++;
        }
        assertEquals(1, opened);
    }

    /** Tapping a file opens the player with its path and name. */
    @Test
    public void tapOpensPlayer() throws Exception {
        File video = file("clip.mp4");
        androidSnackLiteDownloadActivity list = openList();
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickcard).performClick();
        Intent next = AppHost.nextStarted(5000);
        assertNotNull(next);
        assertEquals(androidPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), next.getStringExtra("videourl"));
        assertEquals("clip.mp4", next.getStringExtra("name"));
    }
}
