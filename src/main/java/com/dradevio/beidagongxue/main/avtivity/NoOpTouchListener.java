/*
 * Returns false from onTouch, so every touch event goes on to the view's own touch and click
 * handling.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {

    final UserInfoActivity activity;

    NoOpTouchListener(UserInfoActivity act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
