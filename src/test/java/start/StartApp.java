/*
 * Runs the app end to end and prints what a user would see. main runs the nested Run test through
 * JUnitCore, prints any failure traces, and exits with 0 on success or 1 otherwise. Run opens the
 * app's launcher activity and follows each screen in turn: the splash, the start screen, then the
 * grid after tapping Start. For each screen it prints every text that AppHost.texts finds.
 */
package start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.AppHost;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app from its manifest with Robolectric as the phone, and prints what each
 * screen shows. Run with `mvn -B -q test-compile exec:java`.
 */
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore runs Run under RobolectricTestRunner, which provides the application.
        // System.exit then ends the JVM even if other threads remain.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Video server stand-in: " + AppHost.useServer());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = AppHost.start(launch);
            show(splash);

            // The start screen is whatever the splash opens within 10000 ms; waitFor fails the run
            // if nothing opens.
            Activity startScreen = AppHost.start(waitFor(splash, 10000));
            show(startScreen);

            System.out.println("Tap Start");
            startScreen.findViewById(R.id.start).performClick();
            Activity grid = AppHost.start(waitFor(startScreen, 5000));
            // The grid is printed once it shows more than 4 texts, or after 15000 ms, because the
            // wait's result is ignored.
            AppHost.idleUntil(15000, () -> AppHost.texts(grid).size() > 4);
            show(grid);
        }

        /**
         * Returns the next started intent within ms milliseconds, naming the screen that opened
         * nothing when it fails.
         */
        private static Intent waitFor(Activity from, long ms) {
            Intent next = AppHost.nextStarted(ms);
            assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
            return next;
        }

        private static void show(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : AppHost.texts(activity)) {
                System.out.println("   " + text);
            }
        }
    }
}
