/*
 * Exercises App_Update's version check. checkForUpdate reads a store page from AppHost's server,
 * compares the version found there with the installed versionName, and shows a dialog only for a
 * newer one. setUp selects that server and builds a plain Activity to host the dialog.
 * versionComparison calls UpdateCheckCallback.onVersionFound directly, so the comparison rules are
 * checked without any page fetch.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.App_Update;

import lib.update.core.check.UpdateCheckCallback;
import lib.update.core.check.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update check against the store page and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private Activity activity;

    @Before
    public void setUp() {
        // useServer is called only for its effect; its URL is not needed here.
        AppHost.useServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stand-in's store page names 1.1, newer than the installed 1.0: the dialog shows. */
    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        App_Update.checkForUpdate(activity, 0);
        assertTrue(AppHost.idleUntil(10000, () -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.logo)).getDrawable());

        // Update starts the market page for this package and leaves the dialog open; only Cancel
        // closes it.
        dialog.findViewById(R.id.update).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The same version on the store page gives no dialog. */
    @Test
    public void sameStoreVersionShowsNoDialog() {
        // The installed versionName is raised to 1.1 to match the page. The never-true condition
        // makes idleUntil let the full 3000 ms of work run before dialogs are counted.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1";
        App_Update.checkForUpdate(activity, 0);
        AppHost.idleUntil(3000, () -> false);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    /** Versions compare as dotted numbers; equal, older, unparsable and unread ones give no dialog. */
    @Test
    public void versionComparison() {
        // With 1.9 installed, parts compare as numbers. 1.9.0 equals it, and 1.8 and 1.09 (part 9)
        // are not newer. abc and null give nothing. Only 1.10 (part 10 > 9) shows a dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9";
        UpdateCheckCallback callback = new UpdateCheckCallback(new UpdateChecker(activity));
        for (String notNewer : new String[]{"1.9.0", "1.8", "1.09", "abc", null}) {
            callback.onVersionFound(notNewer);
        }
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        callback.onVersionFound("1.10");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
