/*
 * Runs the family flows with two RobotHome users. The admin binds the robot, the other user asks
 * to join by typing its serial, and the admin answers on the my-home screen. joinAsked and joined
 * chain these steps and return the admin's MyHomeActivity. Each test then drives that screen's
 * grid slots, request layout and change-power button, logging users in and out through the shared
 * Apps instance. slot() rebuilds row 0 of the family grid from its adapter instead of reading
 * drawn children. The invite test decodes the shown QR bitmap with zxing and compares it to
 * ApiUrls.INVITE_URL plus the serial.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static com.dradevio.beidagongxue.RobotHome.typeSerial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.main.avtivity.HomePeopleInfo;
import com.dradevio.beidagongxue.main.avtivity.InviteActivity;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.avtivity.MeActivity;
import com.dradevio.beidagongxue.main.avtivity.MyHomeActivity;
import com.dradevio.beidagongxue.main.avtivity.MyHomeChangePower;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The family of a robot, with its admin and a second user (J28-J34): joining, approval, the
 * member page, removal, handing over admin, leaving and inviting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTest {
    private Apps app;
    private RobotHome admin;
    private RobotHome other;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        app = Apps.getInstance();
        admin = new RobotHome();
        // Two users per test, both closed in tearDown even when the test fails.
        other = new RobotHome();
    }

    @After
    public void tearDown() throws Exception {
        admin.close();
        other.close();
    }

    /** The admin binds the robot; the other user asks to join it; the admin opens my home. */
    private MyHomeActivity joinAsked() throws Exception {
        admin.bound();
        app.logout();
        // other.logIn() returns the add-robot screen, where typeSerial sends the join request for
        // the admin's serial.
        typeSerial(other.logIn(), admin.serial);
        waitFor(() -> "您的请求已发送，请等待家庭管理员审核".equals(ShadowToast.getTextOfLatestToast()));
        RobotHome.mainScreen();
        app.logout();
        // logIn is given MainActivity, the screen the admin's login must reach, and myHome walks
        // from there through the me screen.
        return myHome(admin.logIn(MainActivity.class));
    }

    private MyHomeActivity myHome(MainActivity main) {
        tap(main.findViewById(R.id.main_me_layout));
        // Each next() call checks that the tap started the expected screen before it is used.
        tap(next(MeActivity.class).findViewById(R.id.me_activity_myhome));
        return next(MyHomeActivity.class);
    }

    /** The admin lets the other user join. */
    private MyHomeActivity joined() throws Exception {
        MyHomeActivity myHome = joinAsked();
        // The request layout appears only after the screen has loaded the pending request, so it
        // is polled.
        waitFor(() -> myHome.findViewById(R.id.my_home_need_sure_layout).getVisibility() == View.VISIBLE);
        tap(myHome.findViewById(R.id.need_sure_join_family));
        // The member count reads "2个" once the approval has been processed: the admin plus the new
        // member.
        waitFor(() -> "2个".equals(text(myHome, R.id.my_home_people_number)));
        return myHome;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Slot 1-4 of the first row of the family grid. */
    private static View slot(MyHomeActivity myHome, int slot) {
        ListView grid = myHome.findViewById(R.id.people_listview);
        // Row 0 is built straight from the adapter, so no layout pass of the list is needed.
        View row = grid.getAdapter().getView(0, null, grid);
        // Example: slot 2 picks index 1, R.id.layout2. A slot outside 1-4 throws
        // ArrayIndexOutOfBoundsException.
        return row.findViewById(new int[] {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4}[slot - 1]);
    }

    @Test
    public void approvedUserIsWelcomedAndCanBeCalled() throws Exception {
        MyHomeActivity myHome = joined();
        assertEquals(admin.serial, text(myHome, R.id.my_home_device_code));
        assertEquals(View.GONE, myHome.findViewById(R.id.my_home_need_sure_layout).getVisibility());
        // Slot 2 holds the member just approved, shown by phone; slot 3 offers the invite entry.
        View member = slot(myHome, 2);
        assertEquals(other.phone, ((TextView) member.findViewById(R.id.people_name)).getText().toString());
        assertEquals("邀请", ((TextView) slot(myHome, 3).findViewById(R.id.people_add_name)).getText().toString());

        tap(member);
        HomePeopleInfo page = next(HomePeopleInfo.class);
        assertEquals(other.phone, text(page, R.id.people_info_phone));
        tap(page.findViewById(R.id.people_info_call_layout));
        // The call choice sits in a popup window, so the button is looked up in that window's
        // content view.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.callPhone));
        // The dial intent is started by the app itself, so it is read from the application's queue
        // of started activities.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + other.phone, dial.getDataString());

        app.logout();
        other.logIn(MainActivity.class);
        // The approved user's next login raises a welcome toast naming the robot's serial, and
        // sets role "211".
        waitFor(() -> ("欢迎成为" + admin.serial + "的家庭成员").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("211", app.getUserInfo().getUserRole());
    }

    @Test
    public void refusedRequestLeavesTheFamilyAlone() throws Exception {
        MyHomeActivity myHome = joinAsked();
        waitFor(() -> myHome.findViewById(R.id.my_home_need_sure_layout).getVisibility() == View.VISIBLE);
        // Refusing hides the request layout and leaves the member count at one.
        tap(myHome.findViewById(R.id.need_sure_notknow));
        waitFor(() -> myHome.findViewById(R.id.my_home_need_sure_layout).getVisibility() == View.GONE);
        assertEquals("1个", text(myHome, R.id.my_home_people_number));
        // The refused user may ask again: the next login leads to the add-robot screen.
        app.logout();
        other.logIn();
    }

    @Test
    public void adminRemovesAMemberInDeleteMode() throws Exception {
        MyHomeActivity myHome = joined();
        // Tapping slot 4's add control puts the grid in delete mode, which shows the delete mark
        // on slot 2.
        tap(slot(myHome, 4).findViewById(R.id.people_item_add));
        View remove = slot(myHome, 2).findViewById(R.id.people_del);
        assertEquals(View.VISIBLE, remove.getVisibility());
        tap(remove);
        waitFor(() -> "1个".equals(text(myHome, R.id.my_home_people_number)));
        // With the member gone, the change-power button offers leaving the family instead.
        assertEquals("退出家庭", text(myHome, R.id.my_home_change_power));
    }

    @Test
    public void adminHandsOverToAChosenMemberThenLeaves() throws Exception {
        MyHomeActivity myHome = joined();
        tap(myHome.findViewById(R.id.my_home_change_power));
        MyHomeChangePower choose = next(MyHomeChangePower.class);
        // Confirming before any member is chosen only raises a toast.
        tap(choose.findViewById(R.id.my_home_change_power));
        assertEquals("请选择一名家庭成员", ShadowToast.getTextOfLatestToast());
        ListView members = choose.findViewById(R.id.change_power_listview);
        // performItemClick with a row built from the adapter selects member 0 as the list's click
        // listener sees it.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        tap(choose.findViewById(R.id.my_home_change_power));
        waitFor(choose::isFinishing);
        assertEquals("211", app.getUserInfo().getUserRole());
        // The chooser's result is delivered by hand, with RESULT_OK, no data and an intent naming
        // the chooser, so the my-home screen refreshes its button.
        shadowOf(myHome).receiveResult(new Intent(myHome, MyHomeChangePower.class), Activity.RESULT_OK, null);
        assertEquals("退出家庭", text(myHome, R.id.my_home_change_power));

        // Now only a member, the former admin leaves: the screen finishes, the role is cleared and
        // the relation status turns false.
        tap(myHome.findViewById(R.id.my_home_change_power));
        waitFor(myHome::isFinishing);
        assertEquals("", app.getUserInfo().getUserRole());
        assertFalse(app.getUserInfo().isRelationStatus());
    }

    @Test
    public void inviteShowsTheRobotsCodeAsAQrCode() throws Exception {
        // admin.bound() returns the main screen, which myHome walks to the my-home screen.
        MyHomeActivity myHome = myHome(admin.bound());
        tap(myHome.findViewById(R.id.my_home_device_scan_layout));
        InviteActivity invite = next(InviteActivity.class);
        assertEquals("安迪编号:" + admin.serial, text(invite, R.id.invite_code));
        Bitmap code = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.invite_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The bitmap's ARGB pixels are copied out for RGBLuminanceSource, which HybridBinarizer
        // and QRCodeReader then decode.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(ApiUrls.INVITE_URL + admin.serial, read);
        tap(invite.findViewById(R.id.invite_weixin));
        // Each share button must end with its success toast.
        assertEquals("微信分享成功啦", ShadowToast.getTextOfLatestToast());
        tap(invite.findViewById(R.id.invite_qq));
        assertEquals("QQ分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
