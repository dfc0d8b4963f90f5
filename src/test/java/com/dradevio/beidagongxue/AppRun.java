package com.dradevio.beidagongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradevio.beidagongxue.overall.util.Md5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test support: runs the app's screens as the host does, against the backend stand-in.
 */
public final class AppRun {
    private static BackendServer backend;
    private static final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();

    private static Application servicesOf;
    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private AppRun() {
    }

    /** A user made on the backend as the register screens make one. */
    public static void account(String phone, String password) throws Exception {
        backend();
        post("sms/send", "userPhone=" + phone);
        post("sms/verify", "userPhone=" + phone + "&smsCode=" + smsCode(phone));
        post("user/register", "userPhone=" + phone + "&userPassWord=" + Md5Util.md5(password));
    }

    /** What another phone sends the backend: the reply, which must be a success. */
    public static String post(String call, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(backend().url() + "/robotapi/" + call).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"200\""));
        return reply;
    }

    /**
     * Runs the services the app started, as the system does: one instance a class, created on its
     * first start, and each start handed to it.
     */
    public static void services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = services.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, services.size());
        }
    }

    /** Destroys the screens that next() showed in this test, as leaving the app does. */
    public static void closeScreens() {
        for (ActivityController<?> screen : shown) {
            if (screen.get().getApplication() == RuntimeEnvironment.getApplication()) {
                screen.pause().stop().destroy();
            }
        }
        shown.clear();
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
        String log = backendLog();
        int at = log.lastIndexOf("SMS to " + phone + ": ");
        assertTrue("no SMS to " + phone, at >= 0);
        String line = log.substring(at, log.indexOf('\n', at)).trim();
        return line.substring(line.length() - 6);
    }

    /** What the backend stand-in logged so far. */
    public static String backendLog() {
        return new String(backendLog.toByteArray(), StandardCharsets.UTF_8);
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
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        shown.add(screen);
        return screen.get();
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    public static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Waits until the app starts an activity, then returns it as next() does. */
    public static <T extends Activity> T awaitNext(Class<T> expected) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }
}
