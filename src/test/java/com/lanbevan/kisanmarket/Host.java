/*
 * Runs the app inside the test as the host would. server starts a stub server, redirects the
 * Constants URLs to it and makes AsyncTasks run inline, so it must come before any screen that
 * makes requests. start builds an activity and drains the main looper. nextStarted and follow
 * consume the app's recorded start intents one at a time, and runStartedService builds and runs
 * the next queued service.
 */
package com.lanbevan.kisanmarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanbevan.kisanmarket.alerts.Constants;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Test helper: plays the host's part. It starts the replacement server and points the app's
 * settings at it, runs AsyncTasks in order on the calling thread (their results still come back
 * through the main looper), runs the main looper, and builds the activities the app starts.
 */
public class Host {

    /**
     * Kept so the next server call can stop the previous server before starting another.
     */
    private static StubServer running;

    /** Starts a fresh replacement server on 127.0.0.1 and points the app at it. */
    public static StubServer server() throws Exception {
        if (running != null) {
            running.stop();
        }
        // Port 0 asks for any free port. apiUrl and weatherUrl then carry the port the server
        // actually got.
        StubServer server = running = StubServer.start(0);
        Constants.apiUrl = server.apiUrl();
        Constants.weatherUrl = server.weatherUrl();
        // Runnable::run makes each AsyncTask's background work run on the calling thread. A test
        // that needs to hold a fetch back overrides the executor again after calling server.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /** Takes the device off the network. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(false);
    }

    /** Runs what the main looper holds now, then lets its clock run on by the given time. */
    public static void idle(long millis) {
        // idle runs only what is already queued. idleFor then moves the clock on so delayed posts
        // fall due. idle(0) does just the first.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible. The idle
        // that follows runs the posts made meanwhile.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Runs the next service the app has started, to its end, as the host does. */
    public static void runStartedService() throws Exception {
        Intent intent = nextStartedService();
        Service service = Robolectric.buildService(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                .create().startCommand(0, 1).get();
        // The service's own looper, read from its mServiceLooper field, is drained so the work it
        // queued runs before the main looper is idled.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        idle(0);
    }

    private static Intent nextStartedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** The next activity the app has started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the next activity the app has started, as the host does. */
    public static Activity follow() throws Exception {
        // Nothing started means a null intent here and a NullPointerException on the next line.
        Intent intent = nextStarted();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
