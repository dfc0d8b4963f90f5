package com.dradevio.beidagongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test support: runs the app's screens as the host does, against the backend stand-in.
 */
public final class AppRun {
    private static BackendServer backend;
    private static final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();

    private AppRun() {
    }

    /**
     * Starts the backend stand-in once per sandbox on a free port, and points the app's server
     * setting at it before the app reads it.
     */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0, new PrintStream(backendLog, true, "UTF-8"));
            System.setProperty("beidagongxue.server", backend.url());
        }
        return backend;
    }

    /** The last SMS code the backend would have sent to this phone, read from its log. */
    public static String smsCode(String phone) {
        String log = new String(backendLog.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        int at = log.lastIndexOf("SMS to " + phone + ": ");
        assertTrue("no SMS to " + phone, at >= 0);
        String line = log.substring(at, log.indexOf('\n', at)).trim();
        return line.substring(line.length() - 6);
    }

    /** Lets time pass on the main thread until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Taps a view once its window has been drawn, as a person would. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.performClick());
    }

    /** The next activity the app started: checks its class, then creates and shows it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until the app starts an activity, then returns it as next() does. */
    public static <T extends Activity> T awaitNext(Class<T> expected) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }
}
