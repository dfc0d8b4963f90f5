/*
 * Drives the login, register, password-reset, notice and logout screens under Robolectric against
 * AppRun.backend. The tests check toasts, started and stopped components, and the stored user.
 * Each test starts from a LoginInActivity built in setUp. threeSteps walks the three-screen flow
 * shared by registering and resetting, and assertLoggedInAs checks what a successful login leaves
 * behind. newPhone gives each registration its own number from the clock and a counter.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.awaitNext;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dradevio.beidagongxue.main.avtivity.AddRobotActivity;
import com.dradevio.beidagongxue.main.avtivity.LoginInActivity;
import com.dradevio.beidagongxue.main.avtivity.MeActivity;
import com.dradevio.beidagongxue.main.avtivity.Register1Activity;
import com.dradevio.beidagongxue.main.avtivity.Register2Activity;
import com.dradevio.beidagongxue.main.avtivity.Register3Activity;
import com.dradevio.beidagongxue.main.avtivity.WebViewActivity;
import com.dradevio.beidagongxue.main.im.XmppService;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.yuntongxun.ecsdk.ECClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The account jobs against the backend stand-in: J03 log in, J04 register, J05 reset password,
 * J06 the notice page, J07 log out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Counter added to the clock part in newPhone, so two calls give different numbers even when
     * the clock part repeats.
     */
    private static int phones;
    private Apps app;
    private ActivityController<LoginInActivity> login;

    @Before
    public void setUp() throws Exception {
        // Frames come as time passes, as on a device, so endless animations end each idle.
        ShadowChoreographer.setPaused(true);
        AppRun.backend();
        app = Apps.getInstance();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // setup runs create, start and resume, so the login screen is visible and clickable in
        // every test.
        login = Robolectric.buildActivity(LoginInActivity.class).setup();
    }

    /** xUtils keeps the first test's database for all: emptied, it is fresh for the next. */
    @After
    public void tearDown() throws Exception {
        x.getDb(Apps.getDaoConfig()).dropDb();
    }

    private static String newPhone() {
        // 139 followed by the clock's last eight digits plus the counter. For example, nanoTime
        // ending 12345678 with counter 2 gives 13912345680.
        return String.format("139%08d", System.nanoTime() % 100000000 + phones++);
    }

    private void click(Activity activity, int id) {
        AppRun.tap(activity.findViewById(id));
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the three account screens (register or reset) for phone, from the login screen. */
    private void threeSteps(int entry, String phone, String password) throws Exception {
        // entry is the login-screen control that opens the flow, either R.id.register or
        // R.id.forget_password. Both lead to Register1Activity.
        click(login.get(), entry);
        Register1Activity step1 = next(Register1Activity.class);
        // The first click with an empty field checks the missing-phone toast before a number is
        // typed.
        click(step1, R.id.register1_button);
        assertEquals("主人，您还没有告诉我手机号呢", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.register1_input, phone);
        click(step1, R.id.register1_button);
        // The confirmation dialog must end with the typed number, and only its positive button
        // moves on.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith(phone));
        AppRun.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        Register2Activity step2 = awaitNext(Register2Activity.class);
        TextView resend = step2.findViewById(R.id.register2_not_getcode);
        assertTrue(resend.getText().toString().startsWith("接送短信大约需要"));
        // The wrong code is picked against the code actually sent: 111111 if that code is 000000,
        // otherwise 000000. This makes the error toast certain.
        type(step2, R.id.register2_input, "000000".equals(AppRun.smsCode(phone)) ? "111111" : "000000");
        click(step2, R.id.register2_button);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the countdown the text asks for another code, which replaces the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("收不到验证码?", resend.getText().toString());
        click(step2, R.id.register2_not_getcode);
        // Asking again restarts the countdown text and sends a new code.
        waitFor(() -> resend.getText().toString().startsWith("接送短信大约需要"));
        // smsCode is read after the resend, so it returns the newer code.
        type(step2, R.id.register2_input, AppRun.smsCode(phone));
        click(step2, R.id.register2_button);

        Register3Activity step3 = awaitNext(Register3Activity.class);
        // An empty password is tried first to check its toast.
        click(step3, R.id.register3_button);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(step3, R.id.register3_input, password);
        click(step3, R.id.register3_button);
        // The last screen leaves by starting LoginInActivity, so the test waits until that start
        // is queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // LoginInActivity is singleTask: the system brings it back and hands it the intent.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginInActivity.class.getName(), back.getComponent().getClassName());
        // The intent is delivered to the existing controller. Callers then expect the login screen
        // to move on to AddRobotActivity.
        login.newIntent(back);
    }

    private void logIn(String phone, String password) {
        type(login.get(), R.id.userName, phone);
        type(login.get(), R.id.user_password, password);
        // Only fills the fields and clicks. Callers wait for the outcome themselves.
        click(login.get(), R.id.login);
    }

    private void assertLoggedInAs(String phone) throws Exception {
        // The add-robot screen must open with type true, and the stored user must hold the phone
        // and a non-empty guid.
        AddRobotActivity addRobot = awaitNext(AddRobotActivity.class);
        assertTrue(addRobot.getIntent().getBooleanExtra("type", false));
        assertEquals(phone, app.getUserInfo().getUserPhone());
        assertFalse(TextUtils.isEmpty(app.getUserInfo().getUserGuid()));
        // Only the head of the started-services queue is checked, so XmppService must be the next
        // service started.
        waitFor(() -> {
            Intent service = shadowOf(app).peekNextStartedService();
            return service != null && service.getComponent().getClassName().equals(XmppService.class.getName());
        });
    }

    @Test
    public void registerThenLogInWithThatPasswordAndNotAnother() throws Exception {
        String phone = newPhone();
        threeSteps(R.id.register, phone, "secret1");
        assertLoggedInAs(phone);
        // A successful login finishes the login screen.
        assertTrue(login.get().isFinishing());

        // After logout a new LoginInActivity is built. The finished one from before is dropped.
        app.logoutUser();
        login = Robolectric.buildActivity(LoginInActivity.class).setup();
        logIn(phone, "wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the button enabled for another attempt.
        assertTrue(login.get().findViewById(R.id.login).isEnabled());
        logIn(phone, "secret1");
        assertLoggedInAs(phone);
    }

    @Test
    public void forgottenPasswordIsResetThenUsed() throws Exception {
        String phone = newPhone();
        threeSteps(R.id.register, phone, "old-one");
        // Clears the starts queued by the first registration, so the check after the reset sees
        // only the reset's own.
        shadowOf(app).clearNextStartedActivities();
        app.logoutUser();
        login = Robolectric.buildActivity(LoginInActivity.class).setup();

        // The same three screens, entered through forget_password, set the new password.
        threeSteps(R.id.forget_password, phone, "new-one");
        assertLoggedInAs(phone);
        app.logoutUser();
        login = Robolectric.buildActivity(LoginInActivity.class).setup();
        logIn(phone, "old-one");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(phone, "new-one");
        assertLoggedInAs(phone);
    }

    @Test
    public void loginOfflineAsksForTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login must stop at the network toast and start no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        logIn(newPhone(), "secret");
        assertEquals("请检查网络是否正常连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void noticeStripShowsTheNoticePage() throws Exception {
        click(login.get(), R.id.login_notify_layout);
        WebViewActivity notice = next(WebViewActivity.class);
        WebView page = notice.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL is the server root plus /notice.html. The URL is then fetched to check that
        // its body contains the notice heading.
        assertEquals(ApiUrls.SERVER + "/notice.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("公告"));
        }
    }

    @Test
    public void logoutKeepsThePhoneAndReturnsToLogin() throws Exception {
        String phone = newPhone();
        threeSteps(R.id.register, phone, "secret1");
        assertLoggedInAs(phone);
        shadowOf(app).clearStartedServices();
        // MeActivity is built directly, not reached by navigation.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();

        click(me, R.id.exit);
        assertTrue(me.isFinishing());
        // Logout clears the guid but keeps the phone, which the next login screen pre-fills.
        assertTrue(TextUtils.isEmpty(app.getUserInfo().getUserGuid()));
        assertEquals(phone, app.getUserInfo().getUserPhone());
        // Logout stops the services in this order: XmppService first, then ECClientService.
        assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ECClientService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        LoginInActivity again = next(LoginInActivity.class);
        assertEquals(phone, ((EditText) again.findViewById(R.id.userName)).getText().toString());
    }
}

