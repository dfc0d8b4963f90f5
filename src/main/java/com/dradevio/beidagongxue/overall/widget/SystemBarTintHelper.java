/*
 * Covers an activity's status bar and navigation bar with semi-transparent black views added to
 * the window's decor view. The constructor first works out which bars are translucent, from the
 * theme attributes and the window flags on KitKat and later. It then builds a SystemBarConfig from
 * those values and drops navigation tinting when the config reports no navigation bar. Only then
 * does it add a tint view for each bar that is still translucent. Each tint view starts hidden,
 * and the public setters act on the status tint only when it exists. A static initializer
 * separately looks up a system property once per class load.
 */
package com.dradevio.beidagongxue.overall.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintHelper {
    /**
     * Stays null below KitKat or when the lookup in the static block throws.
     */
    static String mainKeysProperty;
    /**
     * Written by setStatusTintVisible even when there is no status tint view to show or hide.
     */
    private boolean tintShown = false;
    private final SystemBarConfig barConfig;
    private View navTintView;
    private View statusTintView;
    private boolean translucentNav;
    private boolean translucentStatus;

    /**
     * The annotation only quiets API-level checks; the runtime SDK check inside still keeps older
     * devices from reading KitKat-only attributes and flags.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTintHelper(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation});
            try {
                // Indexes 0 and 1 follow the order of the attribute array above, so reordering
                // that array swaps the two results.
                this.translucentStatus = a.getBoolean(0, false);
                this.translucentNav = a.getBoolean(1, false);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // A window flag can only turn translucency on; it never clears a value the theme set
            // to true.
            if ((winParams.flags & bits) != 0) {
                this.translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                this.translucentNav = true;
            }
        }
        // The config receives translucency as read, before the navigation-bar correction below.
        this.barConfig = new SystemBarConfig(activity, this.translucentStatus, this.translucentNav);
        // Without a navigation bar there is nothing to tint, so this also keeps addStatusTintView
        // from reserving a right margin for a bar that does not exist.
        if (!this.barConfig.hasNavigationBar()) {
            this.translucentNav = false;
        }
        if (this.translucentStatus) {
            addStatusTintView(activity, decorViewGroup);
        }
        if (this.translucentNav) {
            addNavTintView(activity, decorViewGroup);
        }
    }

    private void addStatusTintView(Context context, ViewGroup decorViewGroup) {
        this.statusTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.barConfig.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // With a side navigation bar, the status tint stops short of it by the bar's width so the
        // two tints do not overlap in the top-right corner.
        if (this.translucentNav && !this.barConfig.isNavigationAtBottom()) {
            params.rightMargin = this.barConfig.getNavigationBarWidth();
        }
        this.statusTintView.setLayoutParams(params);
        // ARGB colour with alpha 0x99 (153 of 255, about 60% opaque) over black.
        this.statusTintView.setBackgroundColor(0x99000000);
        this.statusTintView.setVisibility(View.GONE);
        decorViewGroup.addView(this.statusTintView);
    }

    private void addNavTintView(Context context, ViewGroup decorViewGroup) {
        this.navTintView = new View(context);
        FrameLayout.LayoutParams params;
        // A bottom bar gets a full-width strip of the bar's height, and a side bar gets a
        // full-height strip of the bar's width pinned right.
        if (this.barConfig.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.barConfig.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(this.barConfig.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        this.navTintView.setLayoutParams(params);
        this.navTintView.setBackgroundColor(0x99000000);
        this.navTintView.setVisibility(View.GONE);
        decorViewGroup.addView(this.navTintView);
    }

    public void setStatusTintResource(int resId) {
        // statusTintView is only created when the status bar is translucent, so without this guard
        // the call would dereference null.
        if (this.translucentStatus) {
            this.statusTintView.setBackgroundResource(resId);
        }
    }

    public void setStatusTintVisible(boolean show) {
        this.tintShown = show;
        if (this.translucentStatus) {
            this.statusTintView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // Reads the hardware-key override through the hidden SystemProperties API
    static {
        // Below KitKat the property is never read and the field keeps its default null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", new Class[]{String.class});
                m.setAccessible(true);
                mainKeysProperty = (String) m.invoke(null, new Object[]{"qemu.hw.mainkeys"});
            } catch (Throwable th) {
                // Any failure (class or method missing, access refused, invoke error) leaves the
                // field null instead of failing class loading.
                mainKeysProperty = null;
            }
        }
    }
}
