/*
 * Runs the emoji SDK's adapters and API calls inside a bare Activity under Robolectric. They talk
 * to an EmojiServer kept in a static field and pointed to by bqmm.server before each test. list()
 * turns an asynchronous ApiCallback into a List by polling the main looper until onSuccess has
 * run. Those lists feed the store's expandable adapter and the emoji grid and strip. Outcomes are
 * checked two ways: through view state and listeners, and through server.callbacks(), the calls
 * the server recorded. tearDown clears the provider property, closes screens the store opened and
 * drops the database configured by Apps.getDaoConfig().
 */
package com.dradevio.beidagongxue;

import static com.dradevio.beidagongxue.AppRun.tap;
import static com.dradevio.beidagongxue.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.ixdetec.bqmmsdk.adapter.EmojiGridAdapter;
import com.ixdetec.bqmmsdk.adapter.HorizontalEmojiAdapter;
import com.ixdetec.bqmmsdk.adapter.PackageExpandableAdapter;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.ui.store.EmojiPackageDetail;
import com.ixdetec.sop.api.core.ApiCallback;
import com.ixdetec.sop.api.endpoints.CategoryApi;
import com.ixdetec.sop.api.endpoints.EmoticonApi;
import com.ixdetec.sop.api.models.ApiResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.xutils.x;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import emoji.EmojiServer;

/**
 * J53: the emoji library as a caller uses it, against the emoticon server stand-in: the store
 * list from CategoryApi with a download, and emoji from EmoticonApi in a grid and a strip.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiLibraryTest {
    private static EmojiServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Started only while the static field is empty, then reused. Port 0 lets the system choose
        // a free port, and the server's log is discarded.
        if (server == null) {
            server = new EmojiServer(0, new PrintStream(OutputStream.nullOutputStream()));
        }
        // Set before every test, so the library's calls go to the server's own port.
        System.setProperty("bqmm.server", server.url());
        // A bare Activity is enough to host the views, since the SDK's adapters take it as their
        // context.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Only one test sets bqmm.provider; clearing it keeps the other tests from reporting under
        // that provider.
        System.clearProperty("bqmm.provider");
        // Destroys the package detail screen that next() opened in the store test.
        AppRun.closeScreens();
        // Dropping the database discards whatever the download wrote, so the next test starts
        // without it.
        x.getDb(Apps.getDaoConfig()).dropDb();
    }

    /** Runs one call and waits for its list. */
    private static <T> List<T> list(Consumer<ApiCallback<T>> call) throws InterruptedException {
        List<T> list = new ArrayList<>();
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] done = {false};
        call.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(ApiResponse<T> response) {
                list.addAll(response.getList());
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                // Any error becomes an AssertionError. If it is thrown off the test thread,
                // waitFor still fails, with a timeout after 10 s.
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
        return list;
    }

    private static void frames() {
        // Advancing the main looper 200 ms lets the paused Choreographer run a layout pass, so the
        // list's children exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void storeDownloadsAPackageAndEmojiReachTheListener() throws Exception {
        ExpandableListView store = new ExpandableListView(host);
        host.setContentView(store);
        // list() returns only after the categories have arrived, so the adapter is built with the
        // complete list.
        store.setAdapter(new PackageExpandableAdapter(host, list(cb -> new CategoryApi().getCategories("AD0001", "android", null, cb))));
        // Expanding group 0 puts its header at child index 0 and its first package row at index 1.
        store.expandGroup(0);
        frames();
        assertEquals("推荐", ((TextView) store.getChildAt(0).findViewById(0x22000008)).getText().toString());
        View row = store.getChildAt(1);
        assertEquals("小安的一天", ((TextView) row.findViewById(0x22000005)).getText().toString());
        // This control on the package row opens the package detail screen, which next() checks by
        // class.
        tap(row.findViewById(0x22000001));
        EmojiPackageDetail detail = AppRun.next(EmojiPackageDetail.class);
        assertEquals("小安的一天\n机器人小安的日常表情", ((TextView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        // The package behind that row is taken from the adapter, so its download state can be
        // followed.
        EmoticonPackage pkg = (EmoticonPackage) store.getExpandableListAdapter().getChild(0, 0);
        View download = row.findViewById(0x22000004);
        // The state moves from "0" before the tap, to "2" right after it with the button disabled,
        // to "1" once the download finishes.
        assertEquals("0", pkg.getDownstate());
        tap(download);
        assertEquals("2", pkg.getDownstate());
        assertFalse(download.isEnabled());
        waitFor(() -> pkg.getDownstate().equals("1"));
        // The shop reports reach the server asynchronously, so they are polled: the click with
        // index 1, then the download of package p1.
        waitFor(() -> server.callbacks().stream().anyMatch(c -> c.contains("clickPackageItemOnShopPage") && c.contains("\"index\":1")));
        waitFor(() -> server.callbacks().stream().anyMatch(c -> c.contains("downloadPackageOnShopPage") && c.contains("\"packageId\":\"p1\"")));
        // Exactly one download callback for p1 shows the tap started the download once.
        assertEquals(1, server.callbacks().stream().filter(c -> c.startsWith("/callback/package/p1?") && c.contains("action=download")).count());

        // The codes are asked in an order the result must keep. The explicit type argument makes
        // list() return Emoticon items, copied into a List of Emoji.
        List<Emoji> emojis = new ArrayList<>(EmojiLibraryTest.<Emoticon>list(cb -> new EmoticonApi().queryEmoticonsByCodes(host, Arrays.asList("xa_smile", "xa_hello", "dd_dance"), "AD0001", "android", null, cb)));
        assertEquals(Arrays.asList("xa_smile", "xa_hello", "dd_dance"), Arrays.asList(emojis.get(0).getEmoCode(), emojis.get(1).getEmoCode(), emojis.get(2).getEmoCode()));
        LinearLayout keyboard = new LinearLayout(host);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(host);
        grid.setNumColumns(4);
        grid.setAdapter(new EmojiGridAdapter(emojis, host, true));
        // The grid spans the width (-1 is MATCH_PARENT) and is 400 pixels high inside the vertical
        // layout.
        keyboard.addView(grid, -1, 400);
        HorizontalEmojiAdapter strip = new HorizontalEmojiAdapter(host, emojis);
        List<Emoji> selected = new ArrayList<>();
        strip.setEmojiClickListener(selected::add);
        // The strip's first view is built by hand and added under the grid, so it can be tapped
        // without a list around it.
        View first = strip.getView(0, null, keyboard);
        keyboard.addView(first);
        host.setContentView(keyboard);
        frames();
        // Three emoji fill less than one row of a 4-column grid, so all three children get laid
        // out.
        assertEquals(3, grid.getChildCount());
        tap(first.findViewById(0x22000012));
        assertSame(emojis.get(0), selected.get(0));
        // The tap also makes the SDK report the popup click to the server, which is polled for.
        waitFor(() -> server.callbacks().stream().anyMatch(c -> c.contains("clickPopupEmoji") && c.contains("\"emojiId\":\"e1\"")));
    }

    @Test
    public void storeRowsShowPackagesWithoutACreationTime() throws Exception {
        ExpandableListView store = new ExpandableListView(host);
        host.setContentView(store);
        store.setAdapter(new PackageExpandableAdapter(host, list(cb -> new CategoryApi().getCategories("AD0001", "android", null, cb))));
        // With only group 1 expanded, children 0 and 1 are the two group headers, and 2 and 3 are
        // group 1's first two packages.
        store.expandGroup(1);
        frames();
        // Child 3 is group 1's second package, whose row must still show its title.
        assertEquals("新表情", ((TextView) store.getChildAt(3).findViewById(0x22000005)).getText().toString());
    }

    @Test
    public void aReusedStripRowShowsItsEmojiAndReportsUnderTheAppsProvider() throws Exception {
        // Set before the query, so the click report below carries provider=beidagongxue.
        System.setProperty("bqmm.provider", "beidagongxue");
        List<Emoji> emojis = new ArrayList<>(EmojiLibraryTest.<Emoticon>list(cb -> new EmoticonApi().queryEmoticonsByCodes(host, Arrays.asList("xa_smile", "dd_dance"), "AD0001", "android", null, cb)));
        HorizontalEmojiAdapter strip = new HorizontalEmojiAdapter(host, emojis);
        List<Emoji> selected = new ArrayList<>();
        strip.setEmojiClickListener(selected::add);
        LinearLayout keyboard = new LinearLayout(host);
        View row = strip.getView(0, null, keyboard);
        keyboard.addView(row);
        host.setContentView(keyboard);
        // The PNG emoji's row, reused for the GIF emoji and back.
        strip.getView(1, row, keyboard);
        // After the row is reused for emoji 1, the view with this id must be visible and
        // clickable.
        assertEquals(View.VISIBLE, row.findViewById(0x22000011).getVisibility());
        tap(row.findViewById(0x22000011));
        assertSame(emojis.get(1), selected.get(0));
        waitFor(() -> server.callbacks().stream().anyMatch(c -> c.contains("clickPopupEmoji") && c.contains("provider=beidagongxue")
                && c.contains("\"emojiId\":\"e4\"")));
        // Rebinding the same row to emoji 0 must switch back to the other view, so reuse works in
        // both directions.
        strip.getView(0, row, keyboard);
        assertEquals(View.VISIBLE, row.findViewById(0x22000012).getVisibility());
    }
}
