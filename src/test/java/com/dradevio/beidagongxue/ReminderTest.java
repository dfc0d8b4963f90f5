/*
 * Exercises the robot's reminders through the app's screens against the backend. setUp logs in
 * with a bound robot and opens the reminder list from the main screen. Each test then creates,
 * edits, toggles or deletes reminders and polls the list until the server's answer shows. create()
 * presses the add button, runs fill() once for each of the four editor fields, then calls save().
 * fill() and save() open child screens, and returnTo() checks that each one finished before
 * AppRun.back hands its result to the screen that started it. listView(), rows() and row() always
 * read the list opened in setUp, so a test that opens a second list reads that one directly.
 */
package com.dradevio.beidagongxue;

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
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dradevio.beidagongxue.main.avtivity.MainActivity;
import com.dradevio.beidagongxue.main.avtivity.NotifyActivity;
import com.dradevio.beidagongxue.main.avtivity.NotifyEditActivity;
import com.dradevio.beidagongxue.main.avtivity.NotifyEditName;
import com.dradevio.beidagongxue.main.avtivity.NotifyEditRepeat;
import com.dradevio.beidagongxue.main.bean.NotifyData;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The robot's reminders (J24–J27), kept by the backend stand-in: the list, the editor with its
 * name and repeat screens and date/time dialog, the on/off box and delete by long press.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReminderTest {
    private RobotHome home;
    private MainActivity main;
    private NotifyActivity list;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        home = new RobotHome();
        // Bound, so the main screen has a robot whose reminders the backend keeps.
        main = home.bound();
        tap(main.findViewById(R.id.main_notify_layout));
        // Taken by next() from the intent the tap started, so it is the list the main screen
        // opened.
        list = next(NotifyActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        home.close();
    }

    @Test
    public void listShowsEachReminderOrTheEmptyView() throws Exception {
        // A new account has no reminders, so the no-data view shows once the first load returns.
        waitFor(() -> list.findViewById(R.id.notity_nodata_view).getVisibility() == View.VISIBLE);
        create("吃药", "奶奶", 8, 30, R.id.notify_edit_repeat3);
        create("上学", "小明", 7, 5, R.id.notify_edit_repeat2);
        // The empty view hides as soon as a row exists.
        assertEquals(View.GONE, list.findViewById(R.id.notity_nodata_view).getVisibility());
        // Row 0 is the 08:30 reminder made first, although the second one is earlier in the day.
        assertEquals("08:30", text(row(0), R.id.time));
        // The content is the who, a comma, the what, a space and the label of the repeat chosen on
        // the repeat screen.
        assertEquals("奶奶,吃药 每天", text(row(0), R.id.content));
        assertEquals("小明,上学 工作日", text(row(1), R.id.content));
        // A new reminder comes back switched on.
        assertTrue(((CheckBox) row(1).findViewById(R.id.notify_ischeck)).isChecked());
    }

    @Test
    public void editorRefusesEachEmptyFieldThenSavesNewAndEdited() throws Exception {
        tap(list.findViewById(R.id.nitify_add));
        NotifyEditActivity edit = next(NotifyEditActivity.class);
        // Listed in the order the editor checks its fields: text, who, time, repeat.
        String[] refusals = {"事件名称不能为空", "提醒名称不能为空", "提醒时间不能为空", "重复类型不能为空"};
        // Each pass saves with only the earlier fields filled, so the toast names the current
        // field. For example, field 2 saves with text and who set but no time, then fill() sets
        // the time. After the fourth pass every field is filled.
        for (int field = 0; field < 4; field++) {
            tap(edit.findViewById(R.id.nitify_edit_save));
            assertEquals(refusals[field], ShadowToast.getTextOfLatestToast());
            fill(edit, field, "吃药", "奶奶", 8, 30, R.id.notify_edit_repeat3);
        }
        // updateDate takes a zero-based month, so 2030, 4, 13 shows as 2030-05-13, followed by the
        // 08:30 set on the time picker.
        assertEquals("2030-05-13 08:30", text(edit, R.id.notify_edit_time));
        save(edit);
        // Only the one reminder saved above.
        waitFor(() -> rows() == 1);
        // Clicking the row opens the editor filled with that reminder.
        shadowOf(listView()).performItemClick(0);
        edit = next(NotifyEditActivity.class);
        // The who field came back from the server with the reminder.
        assertEquals("奶奶", text(edit, R.id.notify_edit_name));
        // The time dialog, confirmed as it opens, keeps the reminder's time.
        tap(edit.findViewById(R.id.notify_edit_time_layout));
        // The positive button is tapped with the pickers left as the dialog opened them.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) edit.findViewById(R.id.notify_edit_input)).setText("吃午药");
        // Only field 3 runs, so the null text and who and the zero hour and minute are never used.
        fill(edit, 3, null, null, 0, 0, R.id.notify_edit_repeat4);
        save(edit);
        // Still one row, so the save edited the reminder rather than adding another; both the text
        // and the repeat label changed.
        waitFor(() -> rows() == 1 && text(row(0), R.id.content).equals("奶奶,吃午药 每周"));
        // The time survived the dialog that was confirmed unchanged.
        assertEquals("08:30", text(row(0), R.id.time));
    }

    @Test
    public void onOffBoxSendsTheInvertedFlagAndKeepsTheAnswer() throws Exception {
        create("吃药", "奶奶", 8, 30, R.id.notify_edit_repeat1);
        CheckBox box = row(0).findViewById(R.id.notify_ischeck);
        // The wait reads the row's NotifyData, which changes only when the server's answer is
        // stored.
        tap(box);
        waitFor(() -> !((NotifyData) listView().getItemAtPosition(0)).isEventControl());
        // A second list opened from the main screen loads its rows afresh, so its box shows the
        // server's state rather than the first list's view.
        tap(main.findViewById(R.id.main_notify_layout));
        NotifyActivity again = next(NotifyActivity.class);
        // Reads the new list's own ListView, because listView() and row() still point at the first
        // one.
        waitFor(() -> ((ListView) again.findViewById(R.id.notity_listview)).getChildCount() == 1);
        View row = ((ListView) again.findViewById(R.id.notity_listview)).getChildAt(0);
        assertFalse(((CheckBox) row.findViewById(R.id.notify_ischeck)).isChecked());
        // Refused by the server (the reminder went elsewhere): the box shows the kept state again.
        Map<String, String> gone = new HashMap<>();
        // The GUID from the first list's row data, used to delete the reminder on the server
        // directly rather than through the app's screens.
        gone.put("eventGuid", ((NotifyData) listView().getItemAtPosition(0)).getEventGuid());
        HttpUtil.sendDelete(ApiUrls.deleteEventUrl, gone);
        // The first list was not reloaded, so its row still shows the deleted reminder.
        box = row(0).findViewById(R.id.notify_ischeck);
        tap(box);
        // Right after the tap, before the server answers, the box shows checked.
        assertTrue(box.isChecked());
        waitFor(() -> "提醒不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the box returns to the unchecked state kept from before.
        waitFor(() -> !((CheckBox) row(0).findViewById(R.id.notify_ischeck)).isChecked());
    }

    @Test
    public void longPressDeletesAfterTheDialog() throws Exception {
        create("吃药", "奶奶", 8, 30, R.id.notify_edit_repeat1);
        create("上学", "小明", 7, 5, R.id.notify_edit_repeat2);
        deleteFirstRow();
        // One row is left and it is the other reminder, so the deleted one was the row
        // long-pressed.
        waitFor(() -> listView().getChildCount() == 1 && "小明,上学 工作日".equals(text(row(0), R.id.content)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        deleteFirstRow();
        // Deleting the last row swaps the list for the no-data view.
        waitFor(() -> list.findViewById(R.id.notity_nodata_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, listView().getVisibility());
    }

    /** Long-presses the first row and taps the menu the dialog shows. */
    private void deleteFirstRow() {
        // Calls the list's long-click listener directly with row 0's view, position 0 and id 0.
        listView().getOnItemLongClickListener().onItemLongClick(listView(), row(0), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The first child of the dialog's content view is the entry tapped.
        tap(((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0));
        // The toast appears as the request starts, before the server answers.
        assertEquals("删除中...", ShadowToast.getTextOfLatestToast());
    }

    /** Makes a reminder through the add button and the editor's screens. */
    private void create(String what, String who, int hour, int minute, int repeat) throws Exception {
        tap(list.findViewById(R.id.nitify_add));
        NotifyEditActivity edit = next(NotifyEditActivity.class);
        for (int field = 0; field < 4; field++) {
            fill(edit, field, what, who, hour, minute, repeat);
        }
        // Counted before the save, so the wait needs at least one more row than the list held.
        int shown = rows();
        save(edit);
        waitFor(() -> rows() > shown);
    }

    /** Fills one field of the editor as a person does: 0 text, 1 who, 2 date and time, 3 repeat. */
    private static void fill(NotifyEditActivity edit, int field, String what, String who, int hour, int minute, int repeat) {
        // Field 0 sets the text in place, fields 1 and 3 each open a child screen, and field 2
        // opens the date and time dialog.
        if (field == 0) {
            ((EditText) edit.findViewById(R.id.notify_edit_input)).setText(what);
        } else if (field == 1) {
            tap(edit.findViewById(R.id.notify_edit_name_layout));
            NotifyEditName name = next(NotifyEditName.class);
            ((EditText) name.findViewById(R.id.notify_edit_name_input)).setText(who);
            tap(name.findViewById(R.id.nitify_edit_name_save));
            // The name screen finishes on save, and returnTo hands its result to the editor.
            returnTo(edit, name);
        } else if (field == 2) {
            tap(edit.findViewById(R.id.notify_edit_time_layout));
            // The date is always 2030, zero-based month 4 (May), day 13; setHour takes the 24-hour
            // value, so 8 and 30 give 08:30.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((DatePicker) dialog.findViewById(R.id.DatePicker)).updateDate(2030, 4, 13);
            ((TimePicker) dialog.findViewById(R.id.TimePicker)).setHour(hour);
            ((TimePicker) dialog.findViewById(R.id.TimePicker)).setMinute(minute);
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            tap(edit.findViewById(R.id.notify_edit_repeat_layout));
            NotifyEditRepeat choice = next(NotifyEditRepeat.class);
            // repeat is a view id on the repeat screen, such as R.id.notify_edit_repeat3.
            tap(choice.findViewById(repeat));
            returnTo(edit, choice);
        }
    }

    /** Saves the editor and hands its result to the list, which reloads. */
    private void save(NotifyEditActivity edit) throws Exception {
        tap(edit.findViewById(R.id.nitify_edit_save));
        // Polls until the editor has finished after the save tap, before its result is handed
        // back.
        waitFor(edit::isFinishing);
        returnTo(list, edit);
    }

    /** Checks that the screen finished, then hands its result to the screen that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        back(finished, caller);
    }

    private ListView listView() {
        return list.findViewById(R.id.notity_listview);
    }

    private int rows() {
        // Counts 0 while the list is hidden or has no adapter yet, so the children of a hidden
        // list never count.
        return listView().getVisibility() == View.VISIBLE && listView().getAdapter() != null ? listView().getChildCount() : 0;
    }

    private View row(int position) {
        return listView().getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
