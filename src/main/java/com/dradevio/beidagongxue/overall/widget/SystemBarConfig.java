package com.dradevio.beidagongxue.overall.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * System bar sizes for SystemBarTintHelper, read from the framework's dimen resources. The
 * translucency flags are taken for the helper's call; none of the values here depends on them.
 */
class SystemBarConfig {
    private final boolean inPortrait;
    private final float smallestWidthDp;
    private final boolean hasNavigationBar;
    private final int statusBarHeight;
    private final int navigationBarHeight;
    private final int navigationBarWidth;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNav) {
        Resources res = activity.getResources();
        inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        smallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        hasNavigationBar = readHasNavigationBar(activity, res);
        statusBarHeight = dimen(res, "status_bar_height");
        navigationBarHeight = hasNavigationBar
                ? dimen(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        navigationBarWidth = hasNavigationBar ? dimen(res, "navigation_bar_width") : 0;
    }

    /**
     * The framework's config_showNavigationBar, overridden by qemu.hw.mainkeys: "1" means hardware
     * keys (no bar), "0" forces a bar. Without the config, a bar is assumed when there is no
     * permanent menu key.
     */
    private static boolean readHasNavigationBar(Activity activity, Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id == 0) {
            return !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        if ("1".equals(SystemBarTintHelper.mainKeysProperty)) {
            return false;
        }
        if ("0".equals(SystemBarTintHelper.mainKeysProperty)) {
            return true;
        }
        return res.getBoolean(id);
    }

    private static int dimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    /** On phones the bar moves to the side in landscape; on tablets (600dp and up) it stays at the bottom. */
    boolean isNavigationAtBottom() {
        return smallestWidthDp >= 600 || inPortrait;
    }

    int getNavigationBarWidth() {
        return navigationBarWidth;
    }

    int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
