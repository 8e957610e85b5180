/*
 * Runs the app's real screen flow end to end instead of asserting behaviour, so its only checks
 * are that each activity builds and that no more than ten screens are visited. main wraps the
 * single test so it can run as a plain Java program. The test points Constants at the stub, then
 * loops: it builds the activity named by the current intent, advances the looper until the app
 * starts another one, and passes the screen to save. The screen's size comes from the Config
 * qualifiers, and save draws the decor view at exactly that size.
 */
package com.lanbevan.kisanmarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanbevan.kisanmarket.alerts.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app as a device would, with Robolectric as the host (not a test: surefire skips it).
 * It only does the host's part: it builds the manifest's launcher activity, runs the main looper
 * and its clock through the splash's delays, follows each activity the app starts, prints each
 * screen's class and saves a screenshot of it in target/screenshots. The app talks to the
 * replacement server of stubs/server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /**
     * JUnitCore supplies the Robolectric runner outside surefire. Failure traces are printed, and
     * the exit code is 0 only when the run passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the stub take a free port; apiUrl and weatherUrl then carry that port to the
        // app.
        StubServer server = StubServer.start(0);
        Constants.apiUrl = server.apiUrl();
        Constants.weatherUrl = server.weatherUrl();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity, which starts the loop.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File folder = new File("target/screenshots");
        folder.mkdirs();
        // Ten screens at most, so a pair of activities that start each other cannot loop forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = null;
            // Advances the looper in 100 ms steps, up to 100 steps or 10 s of looper time, until
            // an activity is started. Each step also sleeps 20 ms, so the real wait is up to about
            // 2 s.
            for (int ms = 0; ms < 10000 && intent == null; ms += 100) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
            // Names files by step and class, such as 1-SplashScreen.png.
            File file = new File(folder, screen + "-" + activity.getClass().getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), file);
            System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
        }
        server.stop();
    }

    private static void save(View view, File file) throws Exception {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The decor view is measured and laid out at exactly the display's pixel size, which
        // follows from the 360x640 dp qualifiers, so it draws the same full screen each time.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
