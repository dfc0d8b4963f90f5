package com.dradevio.beidagongxue.overall.widget;

/**
 * Direction events of the head rudder: 0 stop, 1 bottom, 2 top, 3 left, 4 right.
 */
public interface OnHeadListener {
    void onAction(int direction);
}
