/*
 * Robolectric tests of the video call screen, remote driving and calls that the robot places to
 * the user. Each test uses a RobotHome, a signed-in user bound to a robot, which is closed after
 * the test. Most tests tap a tile on the bound main screen and take the VideoActivity started from
 * it. They then wait for the activity's fields, lines in the robot's log and lines in the backend
 * log, which the backend's callAction writes. Small helpers read the shared keyguard state, find a
 * button by its text and drag a joystick.
 */
package com.dradevio.beidagongxue.video;

import static com.dradevio.beidagongxue.AppRun.awaitNext;
import static com.dradevio.beidagongxue.AppRun.backendLog;
import static com.dradevio.beidagongxue.AppRun.closeScreens;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.RobotHome;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.dao.RemindDao;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J16 video call, J17 remote driving, J18 answering the robot's call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
    private RobotHome home;

    @Before
    public void setUp() throws Exception {
        // Every media source the app opens reports a 3000 ms length, so tones end as time
        // advances.
        ShadowChoreographer.setPaused(true);
        // The host plays the app's tones (assets) as a device would: 3 s each.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        home = new RobotHome();
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    @Test
    public void videoCallConnectsMutesSwitchesAndHangsUp() throws Exception {
        tap(home.bound().findViewById(R.id.main_video_layout));
        VideoActivity video = next(VideoActivity.class);
        TextView info = video.findViewById(R.id.infoShow);
        // The connecting text stays until the call comes up; isCallConnected marks that point.
        assertEquals("正在连接...", info.getText().toString());
        waitFor(() -> video.isCallConnected);
        assertEquals(View.VISIBLE, video.chronometer.getVisibility());
        // Opening a video call sends the robot a video_call order, and the backend records an
        // answered call of type video.
        assertTrue(home.robotLog().contains(": video_call/video_call/video_call"));
        waitFor(() -> backendLog().contains("call video from " + home.phone));

        tap(video.findViewById(R.id.layout_callin_mute_video_layout));
        assertTrue(video.isMuted);
        int camera = video.cameraIndex;
        tap(video.findViewById(R.id.qiehuan_camer));
        // The camera index toggles between 0 and 1, so 1 - camera is the other camera: 0 becomes 1
        // and 1 becomes 0.
        assertEquals(1 - camera, video.cameraIndex);
        tap(video.findViewById(R.id.jieping));
        assertEquals("截屏成功", ShadowToast.getTextOfLatestToast());
        File shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "robotApp");
        // The screenshot lands in DCIM/robotApp, and exactly one file is expected there.
        assertEquals(1, shots.list().length);

        // Switching to the control panel and back sends change_remote and change_video. This is
        // checked from the log after the hang-up.
        tap(video.findViewById(R.id.change_to_control));
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_control_layout).getVisibility());
        tap(video.findViewById(R.id.change_to_videbo));
        assertEquals(View.GONE, video.findViewById(R.id.video_control_layout).getVisibility());
        // The hang-up button is found by its text among the bottom layout's children.
        tap(button(video.bottomShowVideoLayout, "挂断"));
        waitFor(video::isFinishing);
        waitFor(() -> home.robotLog().contains(": video_call/video_call/close"));
        String log = home.robotLog();
        assertTrue(log.contains(": video_call/video_call/change_remote"));
        assertTrue(log.contains(": remote/remote/change_video"));
    }

    @Test
    public void videoScreenLetsTheScreenSleepAndLockOnceLeft() throws Exception {
        tap(home.bound().findViewById(R.id.main_video_layout));
        next(VideoActivity.class);
        // While the call screen is shown, it holds a wake lock and the keyguard is off. Leaving
        // the screen must release the lock and restore the keyguard.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        assertFalse(keyguardEnabled());
        closeScreens();
        assertFalse(wakeLock.isHeld());
        assertTrue(keyguardEnabled());
    }

    @Test
    public void videoIsRefusedOffWifiWhenSetToWifiOnly() throws Exception {
        MainActivity main = home.bound();
        // With the wifi-only setting on and a mobile network active, the tap must only show the
        // notice and start no activity.
        AppPrefs.saveBoolean(main, "only_wifi_show_mv", true);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tap(main.findViewById(R.id.main_video_layout));
        assertEquals(main.getString(R.string.main_wifi_notice), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void remoteDrivesWheelsAndHeadAndShowsObstaclesAndFall() throws Exception {
        tap(home.bound().findViewById(R.id.main_move_layout));
        VideoActivity video = next(VideoActivity.class);
        waitFor(() -> video.isCallConnected);
        // The move tile opens the same screen, and the backend logs the call as remote.
        waitFor(() -> backendLog().contains("call remote from " + home.phone));
        // Pushing the right stick up sends forward; letting go sends stop.
        drag(video.findViewById(R.id.rudder_right), 0, -1, "wheel_distance/remote/forward");
        waitFor(() -> home.robotLog().contains(": wheel_distance/remote/stop"));
        // Pushing the left stick left turns the head left; the reset button then sends head reset.
        drag(video.findViewById(R.id.rudder_left), -1, 0, "head/remote/left");
        tap(video.findViewById(R.id.head_reset));
        waitFor(() -> home.robotLog().contains(": head/remote/reset"));
        assertTrue(home.robotLog().contains(": remote/remote/remote"));
        // A join request reaches the admin mid-call: a notice without an action, which the screen passes over.
        int kept = RemindDao.getInstance().getAll().size();
        home.joinRequest();
        waitFor(() -> RemindDao.getInstance().getAll().size() > kept);

        // For this reading, the asserts expect the top and bottom obstacle marks shown and the
        // left and right marks hidden.
        home.robot.obstacles("190#100#170#200#120#90");
        waitFor(() -> video.bizhangTop.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, video.bizhangLeft.getVisibility());
        assertEquals(View.GONE, video.bizhangRight.getVisibility());
        assertEquals(View.VISIBLE, video.bizhangBottom.getVisibility());
        // A fall report from the robot shows the drop animation.
        home.robot.fall();
        waitFor(() -> video.dropGifView.getVisibility() == View.VISIBLE);

        tap(video.findViewById(R.id.call_out_exit));
        waitFor(video::isFinishing);
        waitFor(() -> home.robotLog().contains(": remote/remote/close"));
    }

    @Test
    public void robotsCallIsAnsweredOrDeclined() throws Exception {
        home.bound();
        String voip = Apps.getInstance().getUserInfo().getEquipVoip();
        // The call comes from the robot's VoIP number with its name. The screen is started from
        // that event, so awaitNext waits for it.
        ECDevice.receiveCall(Apps.getInstance(), voip, "安迪", home.serial);
        CallInActivity callIn = awaitNext(CallInActivity.class);
        assertEquals("安迪", ((TextView) callIn.findViewById(R.id.layout_callin_name)).getText().toString());
        // Answering shows the call timer and the video view; the hang-up button then ends the
        // call.
        tap(button(callIn.findViewById(R.id.layout_callin_acceptCall), "接听"));
        waitFor(() -> callIn.callTimer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, callIn.findViewById(R.id.vidioView).getVisibility());
        tap(button(callIn.findViewById(R.id.layout_callin_bottom_show), "挂断"));
        waitFor(callIn::isFinishing);
        waitFor(() -> home.robotLog().contains(": video_call/video_call/close"));

        ECDevice.receiveCall(Apps.getInstance(), voip, "安迪", home.serial);
        CallInActivity second = awaitNext(CallInActivity.class);
        // The decline button sits in the same layout as the accept button and is told apart by its
        // text.
        tap(button(second.findViewById(R.id.layout_callin_acceptCall), "拒绝"));
        waitFor(second::isFinishing);
        // Three pieces mean two close orders, one for the first call's hang-up and one for this
        // decline. A log such as "a: …close\nb: …close\n" splits into three.
        waitFor(() -> home.robotLog().split(": video_call/video_call/close").length == 3);
        closeScreens();
        assertTrue(keyguardEnabled());
    }

    @Test
    public void callScreenWithoutCallerJustCloses() {
        // Without caller data the screen finishes during setup. Running it through destroy must
        // still leave the keyguard on.
        ActivityController<CallInActivity> callIn = Robolectric.buildActivity(CallInActivity.class).setup();
        assertTrue(callIn.get().isFinishing());
        callIn.pause().stop().destroy();
        assertTrue(keyguardEnabled());
    }

    /** Whether the lock screen is on, as all the app's keyguard locks share it. */
    private static boolean keyguardEnabled() {
        KeyguardManager keyguard = (KeyguardManager) Apps.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return shadowOf(keyguard.newKeyguardLock("test")).isEnabled();
    }

    /** The button with this text among the view's children. */
    private static Button button(View parent, String text) {
        // The cast assumes the parent is a ViewGroup, and only direct children are searched. An
        // AssertionError fails the test when no button matches.
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Drags a joystick's ball from the centre towards its rim in direction (dx, dy), holds it
     * there until the robot got the order, then lets go.
     */
    private void drag(View stick, int dx, int dy, String order) throws InterruptedException {
        // For a 200 by 200 stick, the centre is (100, 100) and r is 90, so dx 0 and dy -1 move the
        // ball to (100, 10).
        float cx = stick.getWidth() / 2f;
        float cy = stick.getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        long t = SystemClock.uptimeMillis();
        // The event times are fixed offsets from t, whatever the real wait is. The ball is held
        // until the robot has logged the order and only then released.
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx + dx * r, cy + dy * r, 0));
        waitFor(() -> home.robotLog().contains(": " + order));
        stick.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, cx + dx * r, cy + dy * r, 0));
    }
}
