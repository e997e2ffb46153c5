/*
 * Runs the app headless from the command line. main starts the stub server, publishes its URL and
 * the PNG path as system properties, and runs the launch test through JUnit. launch reads both
 * properties back, starts the launcher activity, and idles the main looper so responses can show.
 * It then draws the decor view into the PNG and returns, after which the server is stopped and the
 * process exits with the result.
 */
package com.dorromex.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorromex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: the stub server, then the app as Android starts it (App, then the launcher
 * activity) under Robolectric, whose native graphics draw the screen into a PNG.
 * Arguments: the PNG's path, and optionally the stub server's port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Uses port 0 when no second argument is given. A non-numeric argument throws
        // NumberFormatException before anything starts.
        StubServer server = StubServer.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.setProperty("reader.server", server.baseUrl());
        System.setProperty("screen.png", args[0]);
        System.out.println("stub server at " + server.baseUrl());
        // The test goes through JUnitCore rather than a direct call because only
        // RobolectricTestRunner builds the Application and the shadows that launch relies on.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // Exits with 0 when every test passed and 1 otherwise, after the server has stopped.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher activity class from the package's launch intent instead of naming
        // it. setup() takes the activity through creation to resumed and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Let the first requests come back and be shown.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of idling and 20 ms sleeps, about a second, give background requests
            // time to return and post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; ARGB_8888 keeps full color with
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + activity.getClass().getSimpleName() + " written to " + System.getProperty("screen.png"));
    }
}
