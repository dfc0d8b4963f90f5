package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.awaitNext;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.avtivity.AddRobotActivity;
import com.dradevio.beidagongxue.main.avtivity.InputRobotCodeActivity;
import com.dradevio.beidagongxue.main.avtivity.LoginInActivity;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.XmppManager;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.Md5Util;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import robot.RobotStandIn;

/**
 * Test support: a user made on the backend stand-in and a robot stand-in of its own, for the jobs
 * that talk to the robot. close() it after the test.
 */
public final class RobotHome {
    private static int count;
    /** Where this run's numbers start: the backend keeps each robot for the whole run. */
    private static final long run = System.nanoTime();
    private static Apps process;
    public final String phone;
    public final String serial;
    public final RobotStandIn robot;
    private final ByteArrayOutputStream robotLog = new ByteArrayOutputStream();

    public RobotHome() throws Exception {
        // A test starts as a new process does: no screen of an earlier test listens to XMPP.
        if (process != Apps.getInstance()) {
            process = Apps.getInstance();
            Field listeners = XmppManager.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
        }
        count++;
        phone = String.format("137%08d", (run + count) % 100000000);
        serial = String.format("AD%04d", (run + count) % 10000);
        AppRun.account(phone, "secret1");
        robot = new RobotStandIn(AppRun.backend().url(), serial, new PrintStream(robotLog, true, "UTF-8"));
        shadowOf(Apps.getInstance()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    /** Logs in on the login screen, which leads to the add-robot screen. */
    public AddRobotActivity logIn() throws Exception {
        return logIn(AddRobotActivity.class);
    }

    /** Logs in on the login screen; the system then runs the services the app started. */
    public <T extends Activity> T logIn(Class<T> first) throws Exception {
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText("secret1");
        tap(login.findViewById(R.id.login));
        T screen = awaitNext(first);
        waitFor(() -> shadowOf(Apps.getInstance()).peekNextStartedService() != null);
        AppRun.services();
        // The app is online before the test goes on: a login still under way at close() would
        // finish after it and hold the next test's XMPP session.
        Field connection = XmppManager.class.getDeclaredField("connection");
        connection.setAccessible(true);
        XmppManager xmpp = XmppManager.getInstance(Apps.getInstance());
        waitFor(() -> {
            try {
                XMPPTCPConnection online = (XMPPTCPConnection) connection.get(xmpp);
                return online != null && online.isAuthenticated();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return screen;
    }

    /** Logs in and binds the robot by its typed code; the main screen once the robot confirmed. */
    public MainActivity bound() throws Exception {
        typeSerial(logIn(), serial);
        MainActivity main = mainScreen();
        waitFor(() -> ("恭喜成为" + serial + "的家庭管理员").equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }

    /** Logs in and skips adding a robot: the main screen. */
    public MainActivity unbound() throws Exception {
        tap(logIn().findViewById(R.id.addrobot_ignore));
        return mainScreen();
    }

    /**
     * The main screen the app started, once it stored the user that its status call answers: that
     * reply replaces the app's user, so a screen opened before it would show or edit the old one.
     */
    public static MainActivity mainScreen() throws InterruptedException {
        waitFor(() -> shadowOf(Apps.getInstance()).peekNextStartedActivity() != null);
        User before = Apps.getInstance().getUserInfo();
        MainActivity main = next(MainActivity.class);
        waitFor(() -> Apps.getInstance().getUserInfo() != before);
        return main;
    }

    /** Another phone's user asks to join this robot's family: that user's phone. */
    public String joinRequest() throws Exception {
        String joiner = "139" + phone.substring(3);
        AppRun.account(joiner, "secret1");
        String guid = JSON.parseObject(AppRun.post("user/login", "userPhone=" + joiner + "&userPassWord=" + Md5Util.md5("secret1")))
                .getJSONArray("rows").getJSONObject(0).getString("userGuid");
        AppRun.post("equip/bind", "userGuid=" + guid + "&equipSerial=" + serial);
        return joiner;
    }

    /** Taps the typed code on the add-robot screen and hands it the code screen's answer: this serial. */
    public static void typeSerial(Activity addRobot, String serial) {
        tap(addRobot.findViewById(R.id.code));
        Intent typed = shadowOf(Apps.getInstance()).getNextStartedActivity();
        assertEquals(InputRobotCodeActivity.class.getName(), typed.getComponent().getClassName());
        shadowOf(addRobot).receiveResult(typed, Activity.RESULT_OK, new Intent().putExtra("data", serial));
    }

    /** What the robot stand-in logged: each order it received and each answer it sent. */
    public String robotLog() {
        return new String(robotLog.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Leaves the app's screens, ends its XMPP session, stops the robot and empties the app's database. */
    public void close() throws Exception {
        LoadingDialog.getInstance().dismiss();
        AppRun.closeScreens();
        XmppManager.getInstance(Apps.getInstance()).closeConnection();
        robot.stop();
        x.getDb(Apps.getDaoConfig()).dropDb();
    }
}
