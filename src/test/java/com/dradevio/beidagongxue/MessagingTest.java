/*
 * Drives the app's XMPP jobs end to end under Robolectric. Each test gets a fresh RobotHome, which
 * is a new backend account with its own robot. The test logs in bound or unbound, acts through
 * screens or through a second XMPP session, then polls with AppRun.waitFor until the app's state
 * changes. Assertions read the Apps singleton's stored user, the robot's log, XmppManager's
 * private connection field by reflection, and Robolectric's records of dialogs, toasts, broadcasts
 * and stopped services. setUp must run before any screen is built, and tearDown must close the
 * RobotHome, or the next test would inherit this one's session, robot and database.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.awaitNext;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradevio.beidagongxue.main.avtivity.BatteryActivity;
import com.dradevio.beidagongxue.main.avtivity.BroadcastConfig;
import com.dradevio.beidagongxue.main.avtivity.LoginInActivity;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.avtivity.MeActivity;
import com.dradevio.beidagongxue.main.bean.RemindData;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.dao.RemindDao;
import com.dradevio.beidagongxue.main.im.ConnectionStateListener;
import com.dradevio.beidagongxue.main.im.XmppManager;
import com.dradevio.beidagongxue.main.im.XmppService;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.Md5Util;
import com.yuntongxun.ecsdk.ECClientService;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.SocketException;
import java.security.Permission;

import backend.Xmpp;

/**
 * The jobs that run over XMPP, through prosody, the backend and the robot stand-in: J08 logged in
 * elsewhere, J09 exit, J14 the main screen's robot status, J15 a business notice, J19 battery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagingTest {
    /**
     * The Apps singleton of this test's application; getUserInfo() is called again at each check
     * because the app replaces the stored User when the server answers.
     */
    private Apps app;
    private RobotHome home;

    @Before
    public void setUp() throws Exception {
        // Set first, before any activity exists, so every screen of the test runs with
        // Robolectric's choreographer paused.
        ShadowChoreographer.setPaused(true);
        app = Apps.getInstance();
        // A new RobotHome per test brings a new phone number and robot serial, so the backend,
        // which keeps each robot for the whole run, never sees one reused.
        home = new RobotHome();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the screens, the XMPP session and the robot, and drops the database; without it a
        // login left open could hold the next test's session.
        home.close();
    }

    @Test
    public void bindingNoticeIsKeptAndFactoryResetUnbinds() throws Exception {
        // bound() returns only after the admin toast, so the bind exchange with the robot has
        // finished.
        MainActivity main = home.bound();
        assertTrue(home.robotLog().contains("bind request from " + home.phone));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_point).getVisibility());
        // The role string the app stores for the user once the bind completes.
        assertEquals("111", app.getUserInfo().getUserRole());
        // The bind notice is kept in the local reminder table; get(0) can take it because close()
        // dropped the database after the previous test.
        RemindData kept = RemindDao.getInstance().getAll().get(0);
        assertEquals("恭喜成为" + home.serial + "的家庭管理员", kept.getTitle());
        // A factory reset at the robot unbinds it and tells the admin in a dialog.
        home.robot.reset();
        // The app clears the stored serial when the robot reports the reset, and waiting on that
        // puts the dialog check after the unbind is handled.
        waitFor(() -> "".equals(app.getUserInfo().getEquipSerial()));
        assertEquals("安迪已恢复出厂设置，您已被移出家庭", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void mainScreenShowsTheBoundRobotAndItsStatus() throws Exception {
        MainActivity main = home.bound();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_dabai_status_layout).getVisibility());
        // Looked up once and then polled, because the same TextView updates in place when the
        // robot answers.
        TextView status = main.findViewById(R.id.main_notify_view);
        tap(main.findViewById(R.id.main_video_layout));
        // Tapping the video area sends an order to the robot, and the status line changes only
        // after the robot's reply comes back over XMPP.
        waitFor(() -> "安迪正在视频通话".equals(status.getText().toString()));
        // The robot logs each order it receives, so this proves the order reached it, not just
        // that the UI changed.
        assertTrue(home.robotLog().contains(": video_call/video_call/video_call"));
    }

    @Test
    public void batteryShowsTheRobotsLevelAndSendsItHome() throws Exception {
        // Main screen, then the Me screen, then the battery screen; next() takes each activity the
        // previous tap started.
        tap(home.bound().findViewById(R.id.main_me_layout));
        MeActivity me = next(MeActivity.class);
        tap(me.findViewById(R.id.me_activity_battery));
        BatteryActivity battery = next(BatteryActivity.class);
        // The level comes from the robot's answer, so the text is polled until it reads 80%.
        waitFor(() -> "80%".equals(((TextView) battery.findViewById(R.id.battery_number)).getText().toString()));
        View button = battery.findViewById(R.id.battery_button_layout);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Sending the robot home swaps the button row for the charging view once the robot
        // confirms.
        tap(battery.findViewById(R.id.battery_button));
        waitFor(() -> battery.findViewById(R.id.battery_charging).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(home.robotLog().contains(": home_charging/charging/start_home_charging"));
    }

    @Test
    public void ordersAndLiveUpdatesAreBroadcastOnlyInsideTheApp() throws Exception {
        // A first order to the robot, waited on until the robot has logged it, so this exchange's
        // broadcasts are recorded before the count below.
        tap(home.bound().findViewById(R.id.main_video_layout));
        waitFor(() -> home.robotLog().contains(": video_call/video_call/video_call"));
        // A live order (no delay mark) from another account of the server updates the user.
        String other = "138" + home.phone.substring(3);
        AppRun.account(other, "secret1");
        // Logs the second account in over HTTP to take its XMPP JID and password from the first
        // row of the reply.
        JSONObject sender = JSON.parseObject(AppRun.post("user/login", "userPhone=" + other + "&userPassWord=" + Md5Util.md5("secret1")))
                .getJSONArray("rows").getJSONObject(0);
        XMPPTCPConnection server = Xmpp.connection();
        server.connect();
        // Only the JID's local part, before the @, serves as the user name for the XMPP login.
        server.login(sender.getString("userOpfJid").split("@")[0], sender.getString("userOpfPasswd"));
        try {
            Message order = new Message(app.getUserInfo().getUserOpfJid(), Message.Type.chat);
            // An update for the app's user that sets the role to 211, the value the wait below
            // looks for.
            order.setBody("{\"module\":\"user_imformation\",\"features\":\"updateinfo\",\"updateResult\":{\"userRole\":\"211\"}}");
            // The type property marks the stanza as an order; it carries no delay mark, so the app
            // handles it as live.
            JivePropertiesManager.addProperty(order, "type", "order");
            server.sendStanza(order);
            // Polls until the app has applied the update to its stored user.
            waitFor(() -> "211".equals(app.getUserInfo().getUserRole()));
        } finally {
            // In finally, so a timed-out wait still closes the second session before tearDown.
            server.disconnect();
        }
        int sent = 0;
        // Each broadcast with either action must be addressed to the app's own package, which
        // keeps it inside the app; broadcasts with other actions are ignored.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("xmpp_sendmessage_tag".equals(intent.getAction()) || BroadcastConfig.UPDATE_SUCCESS_TO_APP.equals(intent.getAction())) {
                assertEquals(app.getPackageName(), intent.getPackage());
                sent++;
            }
        }
        // At least two matching broadcasts are required, and more are allowed.
        assertTrue(sent >= 2);
    }

    @Test
    public void connectionClosedByAnErrorWithoutMessageLogsInAgain() throws Exception {
        home.unbound();
        // Read by reflection so the connection objects from before and after the close can be
        // compared.
        Field connection = XmppManager.class.getDeclaredField("connection");
        connection.setAccessible(true);
        XmppManager xmpp = XmppManager.getInstance(app);
        // The session opened at login, kept so the wait can demand a different object.
        Object before = connection.get(xmpp);
        // An error whose message is null, handed straight to the listener.
        new ConnectionStateListener(xmpp).connectionClosedOnError(new SocketException());
        // Passes only when a new, authenticated connection replaces the old one; the same object
        // reconnecting would not count.
        waitFor(() -> {
            try {
                XMPPTCPConnection online = (XMPPTCPConnection) connection.get(xmpp);
                return online != null && online != before && online.isAuthenticated();
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void secondLoginElsewhereEndsThisOneWithADialog() throws Exception {
        // Online once logged in: the app's session is the one that the second login replaces.
        home.unbound();
        User user = app.getUserInfo();
        XMPPTCPConnection elsewhere = Xmpp.connection();
        elsewhere.connect();
        // Logs in a second time with the app's own XMPP credentials: the local part of its JID and
        // its password.
        elsewhere.login(user.getUserOpfJid().split("@")[0], user.getUserOpfPasswd());
        try {
            // The shadow keeps only the latest dialog, so the wait checks both that one exists and
            // that its message has the logged-in-elsewhere ending.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("设备上登录"));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().endsWith("在另一台设备上登录"));
            // By the time the dialog shows, the app has already emptied the stored user's GUID.
            assertTrue(TextUtils.isEmpty(app.getUserInfo().getUserGuid()));
            // Confirming the dialog leads back to the login screen.
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            awaitNext(LoginInActivity.class);
        } finally {
            // Disconnected in finally, so the duplicate session never outlives the test.
            elsewhere.disconnect();
        }
    }

    @Test
    public void backTwiceOnTheMainScreenExits() throws Exception {
        MainActivity main = home.unbound();
        // Clears Robolectric's record of started services before the exit path runs.
        shadowOf(app).clearStartedServices();
        // The first back only warns with a toast; the second back, below, exits.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A one-element array, so the anonymous SecurityManager can write the exit code; -1 shows
        // exit was never reached.
        int[] status = {-1};
        // Installed only around the second back. checkPermission allows everything, so installing
        // and removing the manager works. checkExit records the code and throws, turning
        // System.exit into an exception instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            main.onBackPressed();
            // Reached only if the second back returned without calling System.exit.
            fail("no exit");
        } catch (SecurityException exit) {
            // The exit was requested with status 0.
            assertEquals(0, status[0]);
        } finally {
            // Removed in finally, so no later test runs under the recording manager.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        // The stopped services are read in order: the XMPP service first, then ECClientService.
        assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ECClientService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
