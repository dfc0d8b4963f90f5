/*
 * Tests the settings screen, plus screens that the app's navigation does not open, which are built
 * here with Robolectric. A bound login makes the user an admin who sees the SOS, SOS phone and
 * companion rows. Their values go to the backend, and a fresh settings screen reads them back from
 * it. Without a bound robot only the local Wi-Fi video switch is shown. The update-log screens and
 * ApkDownloadTask are run directly. The task runs on its own thread, with a Handler on the main
 * looper collecting each code; the chunked case serves the APK from an in-process HttpServer.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.back;
import static com.dradevio.beidagongxue.AppRun.backendLog;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.main.avtivity.AndroidClient;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.avtivity.MeActivity;
import com.dradevio.beidagongxue.main.avtivity.UpDateDetails;
import com.dradevio.beidagongxue.main.avtivity.a.ApkDownloadTask;
import com.dradevio.beidagongxue.main.avtivity.setting.CompanionWho;
import com.dradevio.beidagongxue.main.avtivity.setting.FamilyContact;
import com.dradevio.beidagongxue.main.avtivity.setting.SettingActivity;
import com.dradevio.beidagongxue.main.avtivity.setting.SettingChildActivity;
import com.dradevio.beidagongxue.main.avtivity.setting.SettingChoiceTimeActivity;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.conf.PathConfig;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.dradevio.beidagongxue.overall.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and the screens nothing opens: J45 SOS on/off, J46 SOS contact, J47 who the robot is
 * with, J48 video only on Wi-Fi, J49 child toggles, J50 time choices, J51 update log and APK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {
    private RobotHome home;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        home = new RobotHome();
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    /**
     * Main screen to Me to Settings; next() takes each screen the previous tap started.
     */
    private static SettingActivity settings(MainActivity main) {
        tap(main.findViewById(R.id.main_me_layout));
        tap(next(MeActivity.class).findViewById(R.id.setting));
        return next(SettingActivity.class);
    }

    /**
     * Takes a View rather than an activity, so it works on list rows and on a screen's decor view.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void adminSwitchesSosPicksItsContactAndCompanion() throws Exception {
        // bound() makes this user the robot's admin.
        SettingActivity setting = settings(home.bound());
        // The decor view, so text() can read the settings screen's views.
        View screen = setting.getWindow().getDecorView();
        CheckBox sos = setting.findViewById(R.id.sos_setting);
        // SOS starts off, which keeps the phone row hidden, and the wait also lets the screen's
        // first load finish.
        waitFor(() -> setting.findViewById(R.id.sos_callphone).getVisibility() == View.GONE);
        assertFalse(sos.isChecked());
        // J45 SOS on, then off.
        tap(setting.findViewById(R.id.sos_setting_layout));
        waitFor(sos::isChecked);
        // The switch is stored locally as well.
        assertTrue(AppPrefs.getBoolean(setting, "sos_setting", false));
        // The request names the robot it sets.
        assertTrue(backendLog().matches("(?s).*equip/sos \\[[^]]*sosEqGuid.*"));
        tap(setting.findViewById(R.id.sos_setting_layout));
        waitFor(() -> !sos.isChecked());
        // J46 the SOS phone, picked from the robot's family.
        tap(setting.findViewById(R.id.checkUpdate));
        FamilyContact family = next(FamilyContact.class);
        ListView contacts = family.findViewById(R.id.parent_contact);
        waitFor(() -> contacts.getAdapter() != null);
        // The admin is the family's only member, so the list has one row: the user's own phone.
        assertEquals(1, contacts.getAdapter().getCount());
        // Builds row 0 from the adapter, so its phone can be read and the same view clicked.
        View row = contacts.getAdapter().getView(0, null, contacts);
        assertEquals(home.phone, text(row, R.id.person_tel));
        contacts.performItemClick(row, 0, 0);
        // back() finishes the picker and hands its choice to the settings screen.
        back(family, setting);
        // The picked phone appears in the SOS phone row, which is now visible.
        waitFor(() -> home.phone.equals(text(screen, R.id.sos_callphone)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sos_callphone).getVisibility());
        // J47 the robot accompanies the elderly.
        tap(setting.findViewById(R.id.who));
        CompanionWho who = next(CompanionWho.class);
        // The older-person choice, which settings then shows as its label.
        tap(who.findViewById(R.id.older));
        back(who, setting);
        waitFor(() -> "老人".equals(text(screen, R.id.usePeople)));
        // The server keeps them: a new settings screen reads them from it, not from this phone.
        AppPrefs.saveString(setting, "mUsePeople", "1");
        AppPrefs.saveString(setting, "msos_callphone", "");
        setting.finish();
        // Built directly rather than through navigation, it loads its values from the server.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> "老人".equals(text(again.getWindow().getDecorView(), R.id.usePeople)));
        assertEquals(home.phone, text(again.getWindow().getDecorView(), R.id.sos_callphone));
    }

    @Test
    public void memberSeesOnlyWifiVideoWhichStaysLocal() throws Exception {
        // Without a bound robot, the three admin rows are hidden.
        SettingActivity setting = settings(home.unbound());
        for (int id : new int[] {R.id.sos_setting_layout, R.id.checkUpdate, R.id.who}) {
            assertEquals(View.GONE, setting.findViewById(id).getVisibility());
        }
        // The Wi-Fi-only switch flips the box and its pref at once, with no wait on any server.
        tap(setting.findViewById(R.id.wifishow));
        assertTrue(((CheckBox) setting.findViewById(R.id.only_wifi_show_mv)).isChecked());
        // The default passed is the opposite of the expected value, so the check passes only if
        // the value was stored: false here, true below.
        assertTrue(AppPrefs.getBoolean(setting, "only_wifi_show_mv", false));
        tap(setting.findViewById(R.id.wifishow));
        assertFalse(AppPrefs.getBoolean(setting, "only_wifi_show_mv", true));
    }

    @Test
    public void childTogglesAndTimeChoicesWhenTheHostStartsThem() throws Exception {
        // Built directly, with no intent and no login.
        SettingChildActivity child = Robolectric.buildActivity(SettingChildActivity.class).setup().get();
        ListView toggles = child.findViewById(R.id.setting_child_listview);
        // Ten toggles, the first one checked.
        assertEquals(10, toggles.getAdapter().getCount());
        View first = toggles.getAdapter().getView(0, null, toggles);
        assertEquals("指挥安迪", text(first, R.id.name));
        assertTrue(((CheckBox) first.findViewById(R.id.setting_child_item_ischeck)).isChecked());
        tap(first);
        // getView rebuilds row 0 from the adapter's data, so the check reflects the stored state
        // after the tap rather than the tapped view.
        assertFalse(((CheckBox) toggles.getAdapter().getView(0, null, toggles).findViewById(R.id.setting_child_item_ischeck)).isChecked());
        SettingChoiceTimeActivity time = Robolectric.buildActivity(SettingChoiceTimeActivity.class).setup().get();
        ListView times = time.findViewById(R.id.setting_choice_time_listview);
        // Five choices, and position 4 is the last.
        assertEquals(5, times.getAdapter().getCount());
        assertEquals("20分钟", text(times.getAdapter().getView(4, null, times), R.id.name));
    }

    @Test
    public void updateLogListsDetailsSplitAndTheApkDownloads() throws Exception {
        Context app = Apps.getInstance();
        // The same intent builds both the online screen and the offline screen below.
        Intent log = new Intent(app, AndroidClient.class).putExtra("title", "更新日志").putExtra("flag", "2");
        AndroidClient client = Robolectric.buildActivity(AndroidClient.class, log).setup().get();
        ListView logs = client.findViewById(R.id.pull_refresh_list);
        waitFor(() -> logs.getAdapter() != null);
        // Two versions come from the backend.
        assertEquals(2, logs.getAdapter().getCount());
        assertEquals("V1.0", text(logs.getAdapter().getView(0, null, logs), R.id.version_name));
        // Clicking the first version opens its details.
        shadowOf(logs).performItemClick(0);
        UpDateDetails detail = next(UpDateDetails.class);
        assertEquals("V1.0", text(detail.getWindow().getDecorView(), R.id.updatelogtitle));
        ListView lines = detail.findViewById(R.id.pull_refresh_list);
        waitFor(() -> lines.getAdapter() != null);
        // The version's details are split into three lines, each a list item, and item 1 is the
        // middle line.
        assertEquals(3, lines.getAdapter().getCount());
        assertEquals("绑定安迪", lines.getAdapter().getItem(1));
        // Offline: the no-network layout instead of the list.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AndroidClient offline = Robolectric.buildActivity(AndroidClient.class, log).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.pull_refresh_list).getVisibility());
        // The APK the backend serves, checked against its MD5; a wrong MD5 is reported and removed.
        assertEquals(10, download(Md5Util.md5File("target/app.ap_")));
        assertEquals(Md5Util.md5File("target/app.ap_"), Md5Util.md5File(PathConfig.apkPath));
        // A wrong MD5 ends with 13, and the downloaded file is removed.
        assertEquals(13, download("0123456789abcdef0123456789abcdef"));
        assertFalse(new File(PathConfig.apkPath).exists());
    }

    @Test
    public void apkSentInChunksWithNoLengthDownloadsWhole() throws Exception {
        // The APK the build produced, served from memory.
        byte[] apk = Files.readAllBytes(Paths.get("target", "app.ap_"));
        // Port 0 takes any free port, which is read back below from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A response length of 0 makes HttpServer use chunked encoding, so no Content-Length
            // is sent and the task must read to the end of the body.
            exchange.sendResponseHeaders(200, 0); // 0: chunked
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            // Removes any APK from an earlier download, so the MD5 check below sees only this one.
            new File(PathConfig.apkPath).delete();
            // 10 comes only if the whole body was read, because a partial file fails the MD5
            // check.
            assertEquals(10, download("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", Md5Util.md5File("target/app.ap_")));
        } finally {
            // Stops at once, even when the test failed.
            server.stop(0);
        }
    }

    /** Runs the download on a worker thread; the last arg1 its handler got (10 done, 13 MD5 mismatch). */
    private static int download(String md5) throws Exception {
        // The APK path on the backend.
        return download(ApiUrls.SERVER + "/download/beidagongxue.apk", md5);
    }

    private static int download(String url, String md5) throws Exception {
        // Every arg1 the handler receives, in order.
        List<Integer> got = new ArrayList<>();
        // The handler runs on the main looper, so each report from the worker thread is queued
        // there and recorded as that looper runs.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.arg1);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("apk_url", url);
        params.put("md5", md5);
        // The task runs on a plain thread, away from the main looper that receives its reports.
        new Thread(new ApkDownloadTask(params, handler)).start();
        // Stops at the first finishing code, 10 or 13.
        waitFor(() -> got.contains(10) || got.contains(13));
        // A 4 must have arrived before the end.
        assertTrue(got.contains(4));
        // The last code received is returned, which is 10 or 13 unless another report followed it.
        return got.get(got.size() - 1);
    }
}
