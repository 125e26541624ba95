/*
 * Tests the single-video player activity, opened for clip_a on AppHost's server with a videourl
 * and a name extra. open() builds a fresh activity for each test. fetch() calls
 * DownloadTask.doInBackground directly on the test thread with tag 0 and returns the
 * Downloads/Video Status listing, so file rules can be checked without a background thread. The
 * tests cover the title, playback and loader, the banner's action, lifecycle release, downloads
 * through the permission result, and the task's naming, resume and progress rules.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import app.nativead.PlayerAdListener;

import com.facebook.ads.NativeAd;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private String url;
    private File dir;
    /**
     * Kept so a test can drive pause, stop, restart and resume on the same activity instance.
     */
    private ActivityController<androidPlayerActivity> c;
    private androidPlayerActivity player;

    @Before
    public void open() {
        url = AppHost.useServer() + "media/clip_a.mp4";
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Status");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), androidPlayerActivity.class)
                .putExtra("videourl", url).putExtra("name", "Clip A");
        c = Robolectric.buildActivity(androidPlayerActivity.class, intent).setup();
        player = c.get();
    }

    /**
     * Runs the download synchronously with the given name, the player's extension and tag 0. The
     * listing covers the whole folder, so callers expect it to hold only their file.
     */
    private File[] fetch(String name) {
        player.new DownloadTask().doInBackground(url, name, player.extension, 0, "com.android.all");
        return dir.listFiles();
    }

    /** Title, player on videourl, loader while buffering, banner with its action, release/rebuild, back. */
    @Test
    public void playerPlaysAndReleases() {
        assertEquals("Clip A", player.titleView.getText().toString());
        assertEquals(url, player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        player.loader.setVisibility(View.GONE);
        player.player.stop();
        player.player.prepare();
        assertEquals(View.GONE, player.playerView.getVisibility());
        assertEquals(View.VISIBLE, player.loader.getVisibility());
        assertTrue("banner", player.nativeAdLayout != null && player.nativeAdLayout.getChildCount() > 0);
        // This ad reports a call to action, "Install". Passing it to PlayerAdListener.onAdLoaded
        // must fill the call-to-action button with that text.
        NativeAd withAction = new NativeAd(player, "x") {
            @Override
            public boolean hasCallToAction() {
                return true;
            }

            @Override
            public String getAdCallToAction() {
                return "Install";
            }
        };
        player.nativeAd = withAction;
        new PlayerAdListener(player).onAdLoaded(withAction);
        assertEquals("Install", ((Button) player.adContainer.findViewById(R.id.native_ad_call_to_action)).getText().toString());

        // Pause before the player is ready releases it and resume rebuilds it. Once isPlayerReady
        // is true, pause plus stop release it and restart plus resume rebuild it.
        c.pause();
        assertNull(player.player);
        c.resume();
        assertNotNull("rebuilt before ready", player.player);
        player.isPlayerReady = true;
        c.pause().stop();
        assertNull(player.player);
        c.restart().resume();
        assertNotNull(player.player);

        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    /** Permission result 999 runs the player's own download with progress; a failure says so. */
    @Test
    public void permissionResultDownloads() throws Exception {
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/videoserver/media/clip_a.mp4")) {
            expected = in.readAllBytes();
        }
        // Two 0 results are PERMISSION_GRANTED. The wait ends only when savedPath is set and the
        // progress layout is hidden again.
        player.onRequestPermissionsResult(999, new String[2], new int[] {0, 0});
        assertTrue(AppHost.idleUntil(10000, () -> player.savedPath != null
                && player.downloadProgressLayout.getVisibility() == View.GONE));
        assertArrayEquals(expected, Files.readAllBytes(new File(player.savedPath).toPath()));
        assertEquals("Downloading 100 %", player.progressText.getText().toString());

        // A missing path on the same server must end in the failure toast.
        player.downloadUrl = url.replace("clip_a", "missing");
        player.onRequestPermissionsResult(999, new String[2], new int[] {0, 0});
        assertTrue(AppHost.idleUntil(10000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
    }

    /** Download task rules: slashes become underscores, the tag names the file, a complete file is kept and a partial one fetched again, a repeated percent shows once. */
    @Test
    public void downloadTaskRules() throws Exception {
        // Slashes in the name become underscores and tag 0 is appended, so "a/b" gives a_b_0.mp4.
        File[] files = fetch("a/b");
        assertEquals(1, files.length);
        assertEquals("a_b_0.mp4", files[0].getName());

        // A zero-filled file of full length counts as complete and is left unchanged, so
        // completeness is judged by size, not content. A one-byte file is partial and is fetched
        // again.
        byte[] complete = Files.readAllBytes(files[0].toPath());
        byte[] kept = new byte[complete.length];
        Files.write(files[0].toPath(), kept);
        fetch("a/b");
        assertArrayEquals(kept, Files.readAllBytes(files[0].toPath()));
        Files.write(files[0].toPath(), new byte[] {1});
        fetch("a/b");
        assertArrayEquals(complete, Files.readAllBytes(files[0].toPath()));

        // onProgressUpdate skips a percent equal to the last one shown. Sending 5 and then 5 again
        // leaves the cleared text empty, while 6 is shown.
        androidPlayerActivity.DownloadTask task = player.new DownloadTask();
        task.onProgressUpdate(new String[] {"5"});
        assertEquals("Downloading 5 %", player.progressText.getText().toString());
        player.progressText.setText("");
        task.onProgressUpdate(new String[] {"5"});
        assertEquals("", player.progressText.getText().toString());
        task.onProgressUpdate(new String[] {"6"});
        assertEquals("Downloading 6 %", player.progressText.getText().toString());
    }
}
