package lib.update.core.check;

import android.app.Activity;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.Utils.App_Update;

/**
 * Compares the newest version name found with the installed versionName and shows the update
 * dialog, with the app's icon as logo, only when the found one is newer.
 */
public class UpdateCheckCallback {
    public UpdateChecker checker;

    public UpdateCheckCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    /** newestVersion is null when the page could not be read; then, as when equal or older, no dialog. */
    public void onVersionFound(String newestVersion) {
        Activity activity = checker.activity;
        if (newestVersion == null || activity.isFinishing()) {
            return;
        }
        try {
            String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            if (installed == null || compareVersions(newestVersion, installed) <= 0) {
                return;
            }
        } catch (Exception e) {
            // not installed or not a dotted number: nothing to compare
            return;
        }
        App_Update.showUpdateDialog(activity, activity.getApplicationInfo().icon);
    }

    /** Compares dotted numeric versions part by part; missing parts count as 0 ("1.1" equals "1.1.0"). */
    private static int compareVersions(String first, String second) {
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
