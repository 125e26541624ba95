/*
 * Fetches the update page over HTTP on a background thread, takes the first softwareVersion value
 * from its markup with a regex, and passes that string, or null, to the callback's onVersionFound
 * on the main thread. Both inputs come in through the constructor, so they are set before execute.
 */
package lib.update.core.check;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the update source in the background and hands the newest version name it gives to the
 * callback: null when the page cannot be read or names no version.
 */
public class UpdateCheckTask extends AsyncTask<Void, Void, String> {
    /**
     * Group 1 is the text after the tag carrying itemprop="softwareVersion", up to the next '<',
     * with surrounding whitespace dropped: for ">  1.2.3 <" it is "1.2.3".
     */
    private static final Pattern SOFTWARE_VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]*?)\\s*<");

    public String updateSource;
    public UpdateCheckCallback callback;

    /** The Boolean and the fourth argument are not used here. */
    public UpdateCheckTask(Activity activity, Boolean unused, String updateSource, Object extra, UpdateCheckCallback callback) {
        this.updateSource = updateSource;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(updateSource).openConnection();
            // Connecting and each read give up after 5 seconds, so a stalled server ends in an
            // exception and a null result.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder page = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                page.append(line).append('\n');
            }
            reader.close();
            Matcher matcher = SOFTWARE_VERSION.matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            // Bad URLs, network failures and timeouts all become null, which the callback treats
            // as no update.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String newestVersion) {
        callback.onVersionFound(newestVersion);
    }
}
