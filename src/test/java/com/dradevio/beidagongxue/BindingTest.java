/*
 * Drives the add-robot flows under Robolectric. Each test gets a fresh RobotHome, which tearDown
 * closes. The three bind paths (typed code, network search and scanned QR code) each end the same
 * way. The finishing screen's result is handed back to the add-robot screen with back(), then
 * confirmedOnTheMainScreen waits for the robot's confirmation toast and the main screen. The port
 * test builds the search screen on its own, without logging in. The join test uses a second
 * RobotHome against the robot the first one bound. frame() builds the camera frames the scan test
 * feeds in, from a QR code encoded by zxing.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.awaitNext;
import static com.dradevio.beidagongxue.AppRun.back;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static com.dradevio.beidagongxue.RobotHome.typeSerial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.main.avtivity.AddRobotActivity;
import com.dradevio.beidagongxue.main.avtivity.InputRobotCodeActivity;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.avtivity.MipcaActivityCapture;
import com.dradevio.beidagongxue.main.avtivity.SearchRobotActivity;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.DatagramSocket;

/**
 * Binding a robot from the add-robot screen (J10): by its typed code (J12), by searching the
 * network (J11) and by scanning its QR code (J13).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingTest {
    private Apps app;
    private RobotHome home;

    @Before
    public void setUp() throws Exception {
        // With the Choreographer paused, frame callbacks run only when the main looper's clock is
        // advanced, which tap, waitFor and idleFor do.
        ShadowChoreographer.setPaused(true);
        app = Apps.getInstance();
        // A new RobotHome for every test; the @After method closes it even when the test fails.
        home = new RobotHome();
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    /** Taps a way to bind on the add-robot screen; what the screen it opened asked for. */
    private Intent ask(AddRobotActivity addRobot, int way) {
        tap(addRobot.findViewById(way));
        // The add-robot screen starts each bind screen for a result. This Intent is what the scan
        // test feeds back through receiveResult; the other callers ignore it and take the started
        // screen with next().
        return shadowOf(addRobot).getNextStartedActivityForResult().intent;
    }

    /** The robot confirms at its screen: the main screen shows it bound. */
    private void confirmedOnTheMainScreen() throws Exception {
        // waitFor idles the main looper in 50 ms steps, so asynchronous replies can raise the
        // toast while it polls.
        waitFor(() -> "请在安迪屏幕上继续操作".equals(ShadowToast.getTextOfLatestToast()));
        // awaitNext polls until the main activity's start is queued, then checks its class and
        // creates it.
        MainActivity main = awaitNext(MainActivity.class);
        // The status layout may still be hidden right after setup, so its visibility is polled
        // rather than read once.
        waitFor(() -> main.findViewById(R.id.main_dabai_status_layout).getVisibility() == View.VISIBLE);
        assertEquals("111", app.getUserInfo().getUserRole());
        assertEquals(home.serial, app.getUserInfo().getEquipSerial());
    }

    @Test
    public void typedCodeIsConfirmedThenBound() throws Exception {
        AddRobotActivity addRobot = home.logIn();
        // The returned intent is not needed here; next() reads the started input screen from the
        // application's queue and checks its class.
        ask(addRobot, R.id.code);
        InputRobotCodeActivity input = next(InputRobotCodeActivity.class);
        // Confirming with the field still empty is tried first and must only raise a toast.
        tap(input.findViewById(R.id.input_robotcode_sure));
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.input_robotcode_input)).setText(home.serial);
        // The confirm dialog is read right after the serial is typed, with no further tap on the
        // confirm button.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要添加安迪吗?", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The input screen may finish only after the positive button's work completes, so
        // isFinishing is polled before its result is passed on.
        waitFor(input::isFinishing);
        // back() delivers the input screen's result code and intent to the add-robot screen, as
        // the system would when it finishes.
        back(input, addRobot);
        confirmedOnTheMainScreen();
    }

    @Test
    public void searchOffersARetryThenBindsTheRobotThatAnswered() throws Exception {
        AddRobotActivity addRobot = home.logIn();
        // R.id.addnesr opens the search screen, which next() checks by class.
        ask(addRobot, R.id.addnesr);
        SearchRobotActivity search = next(SearchRobotActivity.class);
        TextView status = search.findViewById(R.id.search_robot_textview);
        View retry = search.findViewById(R.id.search_robot_nodata);
        // No robot answers this first search, so it ends with the retry view shown.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("没有检测到附近的安迪\n是否重新检测?", status.getText().toString());

        tap(retry);
        // The pause gives the retried search time to start before the robot's answer is sent.
        Thread.sleep(500);
        home.robot.answerSearch();
        waitFor(() -> "捕获到野生安迪，请速速认领".equals(status.getText().toString()));
        ListView robots = search.findViewById(R.id.search_robot_listview);
        // Row 0 is built straight from the adapter instead of taken from the list's children, so
        // no layout pass is needed to read and tap it.
        View row = robots.getAdapter().getView(0, null, robots);
        assertEquals("安迪_" + home.serial, ((TextView) row.findViewById(R.id.search_robot_item_code)).getText().toString());
        tap(row.findViewById(R.id.search_robot_item_sure));
        waitFor(search::isFinishing);
        back(search, addRobot);
        confirmedOnTheMainScreen();
    }

    /** Something else holds the port the search sends from, then the one it listens on: each search still ends. */
    @Test
    public void searchEndsWhenThePortItSendsFromOrListensOnIsTaken() throws Exception {
        SearchRobotActivity search;
        // Port 12000 is held only while the screen starts and its first search ends. Closing it
        // before the retry means only 12001 is taken during the second search.
        try (DatagramSocket taken = new DatagramSocket(12000)) {
            // Built directly, without login or the add-robot screen, since only the search ending
            // matters here.
            search = Robolectric.buildActivity(SearchRobotActivity.class).setup().get();
            waitFor(() -> search.findViewById(R.id.search_robot_nodata).getVisibility() == View.VISIBLE);
        }
        View retry = search.findViewById(R.id.search_robot_nodata);
        try (DatagramSocket taken = new DatagramSocket(12001)) {
            tap(retry);
            // The retry view showing again proves the second search ended despite the taken port.
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void scannedQrCodeGivesTheSerialAfterItsEqualsSign() throws Exception {
        AddRobotActivity addRobot = home.logIn();
        // The scan result is faked first, without a scan screen. "AD12" holds no equals sign, so
        // it is rejected with the error toast.
        shadowOf(addRobot).receiveResult(ask(addRobot, R.id.scan), Activity.RESULT_OK, new Intent().putExtra("data", "AD12"));
        assertEquals("二维码信息有误", ShadowToast.getTextOfLatestToast());
        // The scan screen started by the first ask is discarded, so that next() below sees the
        // second one.
        shadowOf(app).clearNextStartedActivities();

        // Every media source is given a 200 ms duration and no preparation delay, since the shadow
        // MediaPlayer needs media info for any source it is handed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ask(addRobot, R.id.scan);
        MipcaActivityCapture scan = next(MipcaActivityCapture.class);
        // The device: its surface comes up, then the camera shows a QR code.
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // The fake holder creates no surface by itself, so each registered callback is told
        // surfaceCreated. After that the manager's camera field is expected to hold an open
        // camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera field is private, so reflection is used to reach the Camera whose shadow can
        // deliver preview frames.
        Field opened = CameraManager.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(CameraManager.getInstance());
        // The frame is built at the preview size the camera was configured with, so its byte count
        // matches what the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the text after the equals sign is expected back, so the result checked below is
        // just the serial.
        shadowOf(camera).invokePreviewCallback(frame("http://robot.invalid/bind?equipSerial=" + home.serial, size));
        waitFor(scan::isFinishing);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The scan screen vibrates on success for 200 ms, which the shadow Vibrator records.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals(home.serial, shadowOf(scan).getResultIntent().getStringExtra("data"));
        back(scan, addRobot);
        confirmedOnTheMainScreen();
    }

    /** A camera frame (NV21) whose luminance shows text as a QR code in its middle. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // Example: a 640x480 preview gives side 240, and the code is placed at offset (200, 120),
        // the centre of the frame.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes, so
        // 640x480 needs 460800 bytes. The chroma part stays zero, as the code lives in the
        // luminance plane.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - (size.width - side) / 2;
                int cy = y - (size.height - side) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                // Dark modules are 0 and everything else, the margin included, is 255, giving the
                // binarizer full contrast.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void joiningARobotWithAnAdminWaitsForTheAdminAndAnUnknownOneIsRefused() throws Exception {
        // home binds its robot and its user logs out, so the robot already has an admin before the
        // second user asks.
        home.bound();
        app.logout();
        RobotHome other = new RobotHome();
        try {
            AddRobotActivity addRobot = other.logIn();
            // typeSerial is used twice on the same add-robot screen, first with a serial no robot
            // has.
            typeSerial(addRobot, "XX0000");
            waitFor(() -> "没有找到这个安迪，请检查编号".equals(ShadowToast.getTextOfLatestToast()));
            typeSerial(addRobot, home.serial);
            waitFor(() -> "您的请求已发送，请等待家庭管理员审核".equals(ShadowToast.getTextOfLatestToast()));
            // The request leaves the user waiting: role "000", the admin's phone recorded, and no
            // bound equipment yet.
            assertEquals("000", app.getUserInfo().getUserRole());
            assertEquals(home.phone, app.getUserInfo().getAdminPhone());
            assertFalse(app.hasBoundEquipment());
        } finally {
            other.close();
        }
    }
}
