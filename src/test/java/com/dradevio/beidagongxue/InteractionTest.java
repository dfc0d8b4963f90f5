/*
 * Drives the child-interaction screen that opens from the bound main screen. It taps song, poem,
 * encyclopedia and cartoon items and the face and move lists, then checks each order by counting
 * its lines in home.robotLog(). setUp pauses frames and opens the screen, so every test starts on
 * it with the main screen still behind it. When a test expects an order a second time, it notes
 * the count first and waits for one more, because robotGot only tells whether an order appears at
 * all. Rows are found by their shown title with a depth-first search of the content view.
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.next;
import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.main.avtivity.ChildInteractionAcitivity;
import com.dradevio.beidagongxue.main.avtivity.InteractionFace;
import com.dradevio.beidagongxue.main.avtivity.InteractionMove;
import com.dradevio.beidagongxue.main.avtivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.regex.Pattern;

/**
 * Child interaction (J20–J23): the orders each tap sends to the robot stand-in, and the close
 * that a second tap or leaving the screen sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InteractionTest {
    /**
     * Made new in setUp and closed in tearDown. Every order check reads its robotLog().
     */
    private RobotHome home;
    private MainActivity main;
    /**
     * The screen under test. Item lookups search only its content view.
     */
    private ChildInteractionAcitivity child;

    @Before
    public void setUp() throws Exception {
        // Frames then come only as looper time passes, so views settle during the waitFor calls
        // and not at once.
        ShadowChoreographer.setPaused(true);
        home = new RobotHome();
        main = home.bound();
        // The interact tile on the main screen starts the child screen, and next(...) yields that
        // activity typed as ChildInteractionAcitivity.
        tap(main.findViewById(R.id.main_interact_layout));
        child = next(ChildInteractionAcitivity.class);
    }

    @After
    public void tearDown() throws Exception {
        // Paired with the new RobotHome in setUp, so each test works on its own.
        home.close();
    }

    /**
     * The music tab pages through its items. The right arrow moves the pager from page 0 to 1, and
     * a tapped song there sends its file. Its marker then switches to the playing drawable and the
     * main screen's notice names it. A second tap on the same row sends close and restores the
     * marker.
     */
    @Test
    public void tabsPlayTheirItemsPageByPage() throws Exception {
        ViewPager pages = child.findViewById(R.id.viewpager);
        // item returns null until the tab has built its rows, so this waits for the first page's
        // title.
        waitFor(() -> item(child, "拔萝卜") != null);
        tap(child.findViewById(R.id.interaction_jiantou_right_layout));
        waitFor(() -> pages.getCurrentItem() == 1);
        View song = item(child, "小兔子乖乖");
        tap(song);
        robotGot("music/recreation/小兔子乖乖.mp3");
        // getCreatedFromResId tells which drawable resource the marker's background was made from.
        assertEquals(R.drawable.zhengzaibofang, shadowOf(song.findViewById(R.id.is_start).getBackground()).getCreatedFromResId());
        // The notice is read from the main screen, which stays alive behind the child screen.
        waitFor(() -> "安迪正在播放唱歌".equals(((TextView) main.findViewById(R.id.main_notify_view)).getText().toString()));
        tap(song);
        robotGot("music/recreation/close");
        assertEquals(R.drawable.baofan, shadowOf(song.findViewById(R.id.is_start).getBackground()).getCreatedFromResId());

        // performClick switches tabs at once. Each tab's orders carry their own folder, poetry for
        // button 1 and encyclopedia for button 2.
        child.findViewById(R.id.radio_button1).performClick();
        waitFor(() -> item(child, "静夜思") != null);
        tap(item(child, "静夜思"));
        robotGot("poetry/recreation/静夜思.mp3");
        child.findViewById(R.id.radio_button2).performClick();
        waitFor(() -> item(child, "恐龙") != null);
        tap(item(child, "恐龙"));
        robotGot("encyclopedia/recreation/恐龙.mp3");
        // Leaving the screen sends close for the tab shown last, here the encyclopedia one.
        AppRun.closeScreens();
        robotGot("encyclopedia/recreation/close");
    }

    /**
     * Detaching and attaching the fragment in the content container removes its view and makes it
     * again. The remade pager must keep the same page count and still send orders when a row is
     * tapped.
     */
    @Test
    public void aTabWhoseViewIsMadeAgainPlaysItsItems() throws Exception {
        waitFor(() -> item(child, "拔萝卜") != null);
        // Page count before the view is remade, compared with the count after it.
        int pageCount = ((ViewPager) child.findViewById(R.id.viewpager)).getAdapter().getCount();
        FragmentManager fragments = child.getSupportFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.content);
        // commitNow runs each transaction at once, so the view is gone before the attach builds it
        // again.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        waitFor(() -> item(child, "拔萝卜") != null);
        assertEquals(pageCount, ((ViewPager) child.findViewById(R.id.viewpager)).getAdapter().getCount());
        tap(item(child, "拔萝卜"));
        robotGot("music/recreation/拔萝卜.mp3");
    }

    /**
     * Tiles 1 to 4 each send their own video. A tap on the tile now playing sends close, and
     * leaving the screen sends one more close.
     */
    @Test
    public void cartoonTilesPlayAndClose() throws Exception {
        tap(child.findViewById(R.id.movie_layout1));
        robotGot("video/recreation/白雪公主和七个小矮人.mp4");
        tap(child.findViewById(R.id.movie_layout2));
        robotGot("video/recreation/哆啦A梦.mp4");
        assertEquals(View.VISIBLE, child.findViewById(R.id.video_stop1).getVisibility());
        tap(child.findViewById(R.id.movie_layout2));
        robotGot("video/recreation/close");
        tap(child.findViewById(R.id.movie_layout3));
        robotGot("video/recreation/熊出没之熊心归来.mp4");
        tap(child.findViewById(R.id.movie_layout4));
        robotGot("video/recreation/功夫熊猫3.mp4");
        assertEquals(View.VISIBLE, child.findViewById(R.id.video_play4).getVisibility());
        // This count already includes the close sent for tile 2, so the wait below needs exactly
        // one close more, the one from leaving.
        int closes = count("video/recreation/close");
        AppRun.closeScreens();
        waitFor(() -> count("video/recreation/close") == closes + 1);
    }

    /**
     * The eight faces sit two to a row, left image then right. A tap shows a face and a second tap
     * sends close, so after face i the close count is i + 1. For i = 5 that is row 2, second
     * image, blink.
     */
    @Test
    public void facesShowOnTheRobotAndClose() throws Exception {
        tap(child.findViewById(R.id.dabai_face));
        InteractionFace faces = next(InteractionFace.class);
        ListView rows = faces.findViewById(R.id.interaction_face_listview);
        String[] names = {"cry", "smile", "relieved", "shy", "surprise", "blink", "naughty", "sad"};
        for (int i = 0; i < 8; i++) {
            int row = i / 2;
            // setSelection scrolls the row into view. The wait lets layout catch up before the
            // row's child is read.
            rows.setSelection(row);
            waitFor(() -> rows.getFirstVisiblePosition() <= row && rows.getLastVisiblePosition() >= row);
            // getChildAt counts only the rows now laid out, so the index is shifted by the first
            // visible position: row 3 with first visible 1 is child 2.
            View face = rows.getChildAt(row - rows.getFirstVisiblePosition())
                    .findViewById(i % 2 == 0 ? R.id.interaction_face_image1 : R.id.interaction_face_image2);
            tap(face);
            robotGot("face/recreation/" + names[i]);
            tap(face);
            int closes = i + 1;
            waitFor(() -> count("face/recreation/close") == closes);
        }
    }

    /**
     * The eight rows send their orders in list order. Tapping the dance row again sends dance
     * close, tapping the circling row again sends circling once more, and leaving the screen sends
     * command close.
     */
    @Test
    public void movesAndDancesCommandTheRobot() throws Exception {
        tap(child.findViewById(R.id.dabai_move));
        InteractionMove moves = next(InteractionMove.class);
        ListView rows = moves.findViewById(R.id.interaction_move_listview);
        String[] orders = {"command/recreation/smile", "dance/recreation/06_LittleApple_163S.mp3",
                "command/recreation/order_group_circling", "command/recreation/come",
                "command/recreation/order_group_turnback", "command/recreation/order_group_turnleft",
                "command/recreation/order_group_turnright", "dance/recreation/showme"};
        for (int i = 0; i < 8; i++) {
            int row = i;
            // Rows appear as the list lays out, so each tap first waits for row i to exist.
            waitFor(() -> rows.getChildCount() > row);
            tap(rows.getChildAt(i));
            robotGot(orders[i]);
        }
        waitFor(() -> rows.getChildCount() == 8);
        tap(rows.getChildAt(7));
        robotGot("dance/recreation/close");
        // Counted before the second tap, since circling was already sent once in the loop.
        int circles = count("command/recreation/order_group_circling");
        tap(rows.getChildAt(2));
        waitFor(() -> count("command/recreation/order_group_circling") == circles + 1);
        AppRun.closeScreens();
        robotGot("command/recreation/close");
    }

    /** Waits until the robot stand-in logged this order. */
    private void robotGot(String order) throws InterruptedException {
        // Passes as soon as the order shows up once, so it can't tell a repeat from the first
        // time. Tests that expect a repeat compare counts instead.
        waitFor(() -> count(order) > 0);
    }

    /** How many times the robot stand-in logged this order. */
    private int count(String order) {
        // Splitting on ": ", the quoted order and a line break gives one more piece than there are
        // matches. Pattern.quote keeps the dots in file names literal. The limit of -1 keeps
        // trailing empty pieces, so a match at the end still counts: "a: x\nb: x\n" splits into
        // "a", "b" and "" for 3 - 1 = 2, where the default limit would give 1. An empty log gives
        // one piece, so 0.
        return home.robotLog().split(": " + Pattern.quote(order) + "\\R", -1).length - 1;
    }

    /** The row of a list item that shows this title, or null when none shows it. */
    private static View item(ChildInteractionAcitivity screen, String title) {
        // Searching from the content container keeps titles elsewhere on the screen out of the
        // match.
        return find(screen.findViewById(R.id.content), title);
    }

    /**
     * Searches depth-first, with children in index order. The first TextView whose whole text
     * equals title wins, and its parent, the row, is returned.
     */
    private static View find(View view, String title) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
