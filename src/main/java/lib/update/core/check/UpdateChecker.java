package lib.update.core.check;

import android.app.Activity;
import android.content.Context;

/**
 * What one update check needs: the activity, the page that names the newest version, and the task
 * that reads it. The page is the store's page for the running package, or the stand-in server's
 * when the shared preferences "Data" hold "server".
 */
public class UpdateChecker {
    public Activity activity;
    public String updateSource;
    public Listener listener;
    public UpdateCheckTask task;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        String server = activity.getSharedPreferences("Data", Context.MODE_PRIVATE).getString("server", null);
        String store = server != null ? server + "store/apps/details?id=" : "https://play.google.com/store/apps/details?id=";
        this.updateSource = store + activity.getPackageName();
    }

    /** Hook for callers of the check; it declares nothing to override. */
    public interface Listener {
    }
}
