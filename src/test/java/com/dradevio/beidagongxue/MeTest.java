/*
 * Tests the Me screen and the screens it opens on a RobotHome, checking what each shows and which
 * toasts and started intents each produces. A fresh login also checks what the server kept. Tests
 * reach Me from the main screen, using home.unbound() unless they need a robot, and open
 * UserInfoActivity from its user row. Started screens are read from the application's queue, and
 * popups and dialogs from the latest one shown. Camera and crop results are built in the test and
 * handed back with receiveResult, with MediaScanner registered under the media-store authority for
 * the camera step.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.awaitNext;
import static com.dradevio.beidagongxue.AppRun.back;
import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.main.avtivity.AboutActivity;
import com.dradevio.beidagongxue.main.avtivity.AddRobotActivity;
import com.dradevio.beidagongxue.main.avtivity.BatteryActivity;
import com.dradevio.beidagongxue.main.avtivity.CommonQuestionActivity;
import com.dradevio.beidagongxue.main.avtivity.LoginInActivity;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.avtivity.MeActivity;
import com.dradevio.beidagongxue.main.avtivity.MyHomeActivity;
import com.dradevio.beidagongxue.main.avtivity.OpinionActivity;
import com.dradevio.beidagongxue.main.avtivity.PersonNameActivity;
import com.dradevio.beidagongxue.main.avtivity.RemindActivity;
import com.dradevio.beidagongxue.main.avtivity.ReviseCodeActivity;
import com.dradevio.beidagongxue.main.avtivity.UserCalledNameActivity;
import com.dradevio.beidagongxue.main.avtivity.UserInfoActivity;
import com.dradevio.beidagongxue.main.avtivity.setting.SettingActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.dao.RemindDao;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * "Me" and the screens it opens: J35 Me, J36 avatar, J37 real name, J38 nickname, J39 password,
 * J40 dial, J41 messages, J42 common questions, J43 feedback, J44 about.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {
    /**
     * Made new for each test and closed after it.
     */
    private RobotHome home;

    /**
     * External storage reads as mounted, so app code that checks the storage state finds it
     * available.
     */
    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = new RobotHome();
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    /** Logged in without a robot: the main screen, then Me. */
    private MeActivity me(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.main_me_layout));
        return next(MeActivity.class);
    }

    private MeActivity me() throws Exception {
        return me(home.unbound());
    }

    private UserInfoActivity userInfo(MeActivity me) {
        tap(me.findViewById(R.id.userView));
        return next(UserInfoActivity.class);
    }

    /**
     * Reads a view from the popup shown last, so it must follow a tap that opened a popup.
     */
    private static View popupButton(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Takes one intent off the queue. It gives the class name of an explicit intent, or the action
     * when the intent names no component.
     */
    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * Draws the image's drawable at its own size and returns the middle pixel. It returns 0 when
     * there is no drawable or it has no width, which never equals an opaque colour, so callers
     * keep waiting while the image loads.
     */
    private static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * With a bound robot, both name fields show the phone and the dot is visible. Each of the
     * eight rows, tapped in order, must start the screen at the same index in screens, and after
     * all of them the dot is gone.
     */
    @Test
    public void meShowsTheUserAndOpensEachRow() throws Exception {
        MeActivity me = me(home.bound());
        assertEquals(home.phone, ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(home.phone, ((TextView) me.findViewById(R.id.me_activity_mine_phone_num)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_point).getVisibility());
        int[] rows = {R.id.userView, R.id.me_activity_myhome, R.id.me_activity_remind, R.id.me_activity_battery,
                R.id.setting, R.id.me_activity_question, R.id.me_activity_opinion, R.id.me_activity_about};
        Class<?>[] screens = {UserInfoActivity.class, MyHomeActivity.class, RemindActivity.class, BatteryActivity.class,
                SettingActivity.class, CommonQuestionActivity.class, OpinionActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(me.findViewById(rows[i]));
            // started() takes one intent per tap, so a row that starts no screen, or two, shifts
            // every later comparison.
            assertEquals(screens[i].getName(), started());
        }
        assertEquals(View.GONE, me.findViewById(R.id.me_point).getVisibility());
    }

    /**
     * A 640x480 green shot is written where the camera intent asks. Its centre 480x480 square is
     * cropped and scaled to 350x350. The avatar must then show green on UserInfo, on Me, and in
     * the image the server serves after a new login.
     */
    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        MeActivity me = me();
        UserInfoActivity info = userInfo(me);
        tap(info.findViewById(R.id.userPhoto));
        tap(popupButton(R.id.open));
        // The device's camera app writes its picture where the app asked.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(30, 160, 90));
        // The picture is written at the path of the output Uri the app put in the camera intent.
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the app must read the picture from the file it named.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The device's crop app returns the 350x350 square it was asked for.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(crop.getData().getPath()));
        // Offset 80 is (640 - 480) / 2, which gives the centred 480x480 square, then scaled to
        // 350x350.
        Bitmap square = Bitmap.createScaledBitmap(Bitmap.createBitmap(picture, 80, 0, 480, 480), 350, 350, true);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        // The stored user gets an avatar value once the upload has answered.
        waitFor(() -> !Apps.getInstance().getUserInfo().getUserAvatar().isEmpty());
        ImageView avatar = info.findViewById(R.id.img_photo);
        waitFor(() -> centre(avatar) == Color.rgb(30, 160, 90));
        // Back from UserInfo, and back() hands control to Me.
        info.onBackPressed();
        back(info, me);
        waitFor(() -> centre(me.findViewById(R.id.img_photo)) == Color.rgb(30, 160, 90));
        // The server keeps it: a new login shows it from there.
        String served = login(home.phone, "secret1").getUserAvatar();
        assertTrue(served.startsWith(ApiUrls.IMAGE_BASE_URL));
        Bitmap kept = BitmapFactory.decodeStream(new URL(served).openStream());
        // 175 is the centre of the 350x350 square.
        assertEquals(Color.rgb(30, 160, 90), kept.getPixel(175, 175));
    }

    /**
     * The name row starts out showing the phone. After saving, the toast, UserInfo, Me and a new
     * login all carry the new real name.
     */
    @Test
    public void realNameIsSavedAndShown() throws Exception {
        MeActivity me = me();
        UserInfoActivity info = userInfo(me);
        assertEquals(home.phone, ((TextView) info.findViewById(R.id.info_name)).getText().toString());
        tap(info.findViewById(R.id.userName));
        PersonNameActivity name = next(PersonNameActivity.class);
        ((EditText) name.findViewById(R.id.user_Name)).setText("王小明");
        tap(name.findViewById(R.id.save));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        back(name, info);
        assertEquals("王小明", ((TextView) info.findViewById(R.id.info_name)).getText().toString());
        info.onBackPressed();
        back(info, me);
        assertEquals("王小明", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王小明", login(home.phone, "secret1").getUserRealName());
    }

    /**
     * The preset grid holds 12 entries, and clicking position 4 fills the text field. Saving shows
     * a toast and finishes the screen, and UserInfo and the next login then show the nickname.
     */
    @Test
    public void nicknamePresetIsSavedAndShown() throws Exception {
        UserInfoActivity info = userInfo(me());
        tap(info.findViewById(R.id.userCalledName));
        UserCalledNameActivity called = next(UserCalledNameActivity.class);
        GridView presets = called.findViewById(R.id.user_NamedCalled_GV);
        assertEquals(12, presets.getAdapter().getCount());
        // With a null view, performItemClick still calls the grid's listener for position 4 and id
        // 4.
        presets.performItemClick(null, 4, 4);
        assertEquals("爸爸", ((EditText) called.findViewById(R.id.user_Called_ET)).getText().toString());
        tap(called.findViewById(R.id.saveCalled));
        // Waits for the save to finish the screen before the toast is read.
        waitFor(called::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        back(called, info);
        assertEquals("爸爸", ((TextView) info.findViewById(R.id.calledNamed)).getText().toString());
        assertEquals("爸爸", login(home.phone, "secret1").getUserNickName());
    }

    /**
     * The old-password dialog closes on empty input and stays open on a wrong password. On the
     * right one it closes and opens ReviseCodeActivity, whose new password then logs in.
     */
    @Test
    public void passwordChangesAfterTheOldOneIsChecked() throws Exception {
        UserInfoActivity info = userInfo(me());
        tap(info.findViewById(R.id.reviseCode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog layout's first child holds the old-password field at index 1 and a button row
        // at index 2 whose second child is confirm. Any change to that layout breaks these
        // indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        EditText old = (EditText) root.getChildAt(1);
        View confirm = ((ViewGroup) root.getChildAt(2)).getChildAt(1);
        tap(confirm);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Empty input closed the dialog, so it is shown again for the next tries.
        dialog.show();
        old.setText("wrong1");
        tap(confirm);
        waitFor(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        old.setText("secret1");
        tap(confirm);
        // The old password is checked asynchronously, so this waits for the next screen to start.
        ReviseCodeActivity revise = awaitNext(ReviseCodeActivity.class);
        assertFalse(dialog.isShowing());
        ((EditText) revise.findViewById(R.id.register3_input)).setText("secret2");
        tap(revise.findViewById(R.id.register3_button));
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(revise.isFinishing());
        assertEquals(home.phone, login(home.phone, "secret2").getUserPhone());
    }

    /**
     * The phone row's popup starts ACTION_DIAL with the stored phone, which opens the dialler
     * without placing the call.
     */
    @Test
    public void phoneRowDials() throws Exception {
        UserInfoActivity info = userInfo(me());
        tap(info.findViewById(R.id.userPhone));
        tap(popupButton(R.id.callPhone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + home.phone, dial.getDataString());
    }

    /**
     * The landline is saved before UserInfo opens, so the row reads it, and the tel: Uri must keep
     * its hyphen and space as written.
     */
    @Test
    public void phoneRowDialsALandlineAsWritten() throws Exception {
        MeActivity me = me();
        User user = Apps.getInstance().getUserInfo();
        user.setUserPhone("010-6275 1234");
        Apps.getInstance().saveUser(user);
        UserInfoActivity info = userInfo(me);
        tap(info.findViewById(R.id.userPhone));
        tap(popupButton(R.id.callPhone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:010-6275 1234", dial.getDataString());
    }

    /**
     * A join request from a second user leaves an unread notice. The list shows every stored
     * notice, and clicking the first opens MyHomeActivity and marks it read. Clearing after the
     * confirm empties both the list and the store.
     */
    @Test
    public void messagesListMarkOpenAndClear() throws Exception {
        MainActivity main = home.bound();
        // A second user asks to join the robot's family; the admin's app keeps the notice.
        String joiner = home.joinRequest();
        // Holds until the store's first notice is the join request, because the first list row is
        // read below.
        waitFor(() -> RemindDao.getInstance().getAll().get(0).getTitle().startsWith(joiner + "申请加入机器人"));
        tap(me(main).findViewById(R.id.me_activity_remind));
        RemindActivity remind = next(RemindActivity.class);
        ListView list = remind.findViewById(R.id.lv_ll_notice);
        assertEquals(RemindDao.getInstance().getAll().size(), list.getAdapter().getCount());
        // getView with no recycled view builds a fresh row from the adapter's current data.
        View join = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) join.findViewById(R.id.notice_message)).getText().toString().startsWith(joiner + "申请加入机器人"));
        assertEquals(R.drawable.main_point_bg, shadowOf(join.findViewById(R.id.remind_point).getBackground()).getCreatedFromResId());
        list.performItemClick(join, 0, 0);
        assertEquals(MyHomeActivity.class.getName(), started());
        // Built again after the click, so the row shows the read state.
        View read = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.main_point_gray_bg, shadowOf(read.findViewById(R.id.remind_point).getBackground()).getCreatedFromResId());
        assertTrue(RemindDao.getInstance().getAll().get(0).isRead());
        tap(remind.findViewById(R.id.clear));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除所有通知消息吗？", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> remind.findViewById(R.id.null_message).getVisibility() == View.VISIBLE);
        assertTrue(RemindDao.getInstance().getAll().isEmpty());
    }

    /**
     * The questions reach the list through an adapter that is set later, hence the wait.
     * expandGroup returns true when the group was not yet expanded.
     */
    @Test
    public void commonQuestionsExpand() throws Exception {
        tap(me().findViewById(R.id.me_activity_question));
        CommonQuestionActivity questions = next(CommonQuestionActivity.class);
        ExpandableListView list = questions.findViewById(R.id.list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("怎样绑定安迪？", list.getExpandableListAdapter().getGroup(0));
        assertTrue(list.expandGroup(0));
        assertTrue(((String) list.getExpandableListAdapter().getChild(0, 0)).startsWith("登录后在添加安迪页面"));
    }

    /**
     * Content alone fails the empty check. With an address as well, the send succeeds and the
     * screen finishes.
     */
    @Test
    public void feedbackNeedsContentAndMail() throws Exception {
        tap(me().findViewById(R.id.me_activity_opinion));
        OpinionActivity opinion = next(OpinionActivity.class);
        EditText content = opinion.findViewById(R.id.msg_content);
        EditText mail = opinion.findViewById(R.id.mailbox);
        content.setText("很好用的安迪");
        tap(opinion.findViewById(R.id.commit));
        assertEquals("发送内容或邮箱不能为空", ShadowToast.getTextOfLatestToast());
        mail.setText("me@example.com");
        tap(opinion.findViewById(R.id.commit));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        tap(me().findViewById(R.id.me_activity_about));
        AboutActivity about = next(AboutActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.versionsID)).getText().toString());
    }

    /** Logs in on the login screen and returns the user the app then holds. */
    private User login(String phone, String password) throws Exception {
        // Empties the queue of started activities, so the wait below sees only the screens this
        // login starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        tap(login.findViewById(R.id.login));
        // Built while the user is still logged in, the login screen first opens the main screen:
        // this waits for the add-robot screen, where awaitNext() would take the main one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && AddRobotActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                        .peekNextStartedActivity().getComponent().getClassName()));
        // The user the app stores after this login, filled from the server's answer.
        return Apps.getInstance().getUserInfo();
    }

    /** The device's media scanner, which the system asks about a file handed to the camera app. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method with the file Uri for path arg under EXTRA_STREAM. The method name
         * and extras are not read.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle found = new Bundle();
            found.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return found;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns no rows, types, inserts, deletes or updates; only call gives an answer.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
