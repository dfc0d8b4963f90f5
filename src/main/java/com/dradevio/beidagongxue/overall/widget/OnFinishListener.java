package com.dradevio.beidagongxue.overall.widget;

/**
 * Tap on the wheel rudder's ball.
 */
public interface OnFinishListener {
    void onFinish();
}
