/*
 * Static helpers for app updates. checkForUpdate builds an UpdateChecker for the activity, gives
 * it an empty listener and an UpdateCheckTask wired to an UpdateCheckCallback around that same
 * checker, then runs the task. showUpdateDialog shows a cancellable, untitled dialog from
 * update_layout with the given logo. In that dialog the close icon dismisses it and the update
 * area opens this app's store page.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.update.core.check.UpdateCheckCallback;
import lib.update.core.check.UpdateCheckTask;
import lib.update.core.check.UpdateChecker;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;

public class App_Update extends Activity {
    public static void checkForUpdate(final Activity activity, int logoid) {
        UpdateChecker updateVersion = new UpdateChecker(activity);
        updateVersion.listener = new UpdateChecker.Listener() {
        };
        // The task is stored on the checker before execute runs, and its callback wraps that same
        // checker.
        updateVersion.task = new UpdateCheckTask(updateVersion.activity, Boolean.TRUE, updateVersion.updateSource, null,
                new UpdateCheckCallback(updateVersion));
        // An empty Void array passes no arguments to execute.
        updateVersion.task.execute(new Void[0]);
    }

    public static void showUpdateDialog(final Activity activity, int logoid) {
        final Dialog dialog = new Dialog(activity, R.style.UserDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so Back also closes the dialog besides the close icon.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.update_layout);
        ImageView close = (ImageView) dialog.findViewById(R.id.cancel);
        ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        RelativeLayout update = (RelativeLayout) dialog.findViewById(R.id.update);
        // logoid is a drawable resource id shown as the dialog's logo.
        logo.setImageResource(logoid);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // getPackageName() makes the link point at whichever app runs this code.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // With no app for market: links, the page opens over http, as Rate does.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });
        dialog.show();
    }
}
