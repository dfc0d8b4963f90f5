// Stand-in for the page tracker analytics.page.lifecycle.tracker.PageIO (renamed SDK, not a Maven package).
package analytics.page.lifecycle.tracker;

import android.content.Context;

/**
 * Page enter and leave tracking. Nothing is recorded or sent.
 */
public class PageIO {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
