package com.dradevio.beidagongxue.overall.widget;

/**
 * Tap on the head rudder's ball.
 */
public interface OnCancelListener {
    void onCancel();
}
