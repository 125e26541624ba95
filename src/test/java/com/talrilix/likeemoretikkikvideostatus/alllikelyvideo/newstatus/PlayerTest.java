package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.androidPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private String url;
    private File dir;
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

    private File[] fetch(String name) {
        player.new DownloadTask().doInBackground(url, name, ".mp4", 0, "com.android.all");
        return dir.listFiles();
    }

    /** Job 15: title, player on videourl, loader while buffering, release/rebuild, back. */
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

        c.pause();
        assertNull(player.player);
        c.resume();
        assertNull("not ready yet: no rebuild", player.player);
        player.isPlayerReady = true;
        c.pause().stop();
        assertNull(player.player);
        c.restart().resume();
        assertNotNull(player.player);

        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    /** Job 15: permission result 999 runs the player's own download with progress. */
    @Test
    public void permissionResultDownloads() throws Exception {
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/videoserver/media/clip_a.mp4")) {
            expected = in.readAllBytes();
        }
        player.onRequestPermissionsResult(999, new String[2], new int[] {0, 0});
        assertTrue(AppHost.idleUntil(10000, () -> player.savedPath != null
                && player.downloadProgressLayout.getVisibility() == View.GONE));
        assertArrayEquals(expected, Files.readAllBytes(new File(player.savedPath).toPath()));
        assertEquals("Downloading 100 %", player.progressText.getText().toString());
    }

    /** Download task rules: slashes become underscores, an existing file is kept, a repeated percent shows once. */
    @Test
    public void downloadTaskRules() throws Exception {
        File[] files = fetch("a/b");
        assertEquals(1, files.length);
        assertTrue(files[0].isFile());
        assertTrue(files[0].getName().startsWith("a_b_"));

        Files.write(files[0].toPath(), new byte[] {1});
        fetch("a/b");
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(files[0].toPath()));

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
