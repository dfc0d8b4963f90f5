/*
 * Robolectric tests of the app's first screens. They check that the splash screen routes to the
 * guide, the login or the main screen, depending on the stored first-open flag and on whether a
 * user is saved. They also cover the guide's start button on the pager's last page and the login
 * screen's toasts for missing or bad input. Each test runs against the backend started in setUp
 * and against a per-version preference key. The xUtils database is dropped afterwards, so saved
 * users do not leak into the next test.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dradevio.beidagongxue.main.avtivity.AppStrartActivity;
import com.dradevio.beidagongxue.main.avtivity.GuideUI;
import com.dradevio.beidagongxue.main.avtivity.LoginInActivity;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.XmppService;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.time.Duration;

/**
 * J01 splash routing, J02 the guide, and the login screen's own input checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The application singleton, which the preference and user calls below read and write.
     */
    private Apps app;
    /**
     * The key the guide writes when it finishes; it ends with the version code, so a version code
     * of 3 would give "is_app_first_open3".
     */
    private String firstOpenKey;

    @Before
    public void setUp() throws Exception {
        // Frames come as time passes, as on a device, so endless animations end each idle.
        ShadowChoreographer.setPaused(true);
        AppRun.backend();
        app = Apps.getInstance();
        firstOpenKey = "is_app_first_open" + app.getVersionCode();
    }

    /** xUtils keeps the first test's database for all: emptied, it is fresh for the next. */
    @After
    public void tearDown() throws Exception {
        x.getDb(Apps.getDaoConfig()).dropDb();
    }

    /**
     * Starts the splash screen and lets it route. It finishes with the next activity queued for
     * next() to take.
     */
    private void splash() {
        Robolectric.buildActivity(AppStrartActivity.class).setup();
        // After 1400 ms nothing may have started yet, and 100 ms later something must have. The
        // splash's delay therefore lies between 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void splashRoutesToGuideThenLoginThenMain() throws Exception {
        // No flag is stored on a fresh run, so the splash treats it as a first open and shows the
        // guide.
        splash();
        next(GuideUI.class);

        // Once the flag is false and no user is saved, the splash goes to the login instead.
        AppPrefs.saveBoolean(app, firstOpenKey, false);
        splash();
        next(LoginInActivity.class);

        // A saved user with a guid and a phone is enough for the splash to skip the login.
        User user = new User();
        user.setUserGuid("0123456789abcdef");
        user.setUserPhone("13800000000");
        app.saveUser(user);
        splash();
        next(MainActivity.class);
        // Polls until the service at the head of the started-service queue is XmppService.
        waitFor(() -> {
            Intent service = shadowOf(app).peekNextStartedService();
            return service != null && service.getComponent().getClassName().equals(XmppService.class.getName());
        });
    }

    @Test
    public void guideStartButtonOnLastPageStoresFlagAndOpensLogin() {
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide_bg);
        View start = guide.findViewById(R.id.bt_guide_start);
        // The start button stays hidden until the last of the five pages, index 4, is shown.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(start.getVisibility() != View.VISIBLE);
        for (int page = 1; page < 5; page++) {
            // Smooth scrolling is off, so each page change takes effect at once without an
            // animation.
            pager.setCurrentItem(page, false);
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // The default passed here is true, so reading false proves the guide stored the flag.
        assertFalse(AppPrefs.getBoolean(app, firstOpenKey, true));
        next(LoginInActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginChecksItsInputBeforeAsking() {
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.userName);
        EditText password = login.findViewById(R.id.user_password);
        View button = login.findViewById(R.id.login);

        // Each click fills one more field and expects the next check's toast: first a missing
        // phone, then a five-digit phone, then a valid eleven-digit phone with no password.
        button.performClick();
        assertEquals("主人，您还没有告诉我手机号呢", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        button.performClick();
        assertEquals("主人，手机号错了哦，我们再输一次试试吧", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        button.performClick();
        assertEquals("主人,要输入密码才能继续哦", ShadowToast.getTextOfLatestToast());
    }
}
