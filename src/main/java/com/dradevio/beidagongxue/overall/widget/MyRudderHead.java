/*
 * Forwards the two RudderView callbacks to caller-set listeners, ignoring any event whose listener
 * is null.
 */
package com.dradevio.beidagongxue.overall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Head joystick. Direction changes go to the OnHeadListener, a tap on the ball to the
 * OnCancelListener.
 */
public class MyRudderHead extends RudderView {
    private OnHeadListener actionListener;
    private OnCancelListener cancelListener;

    public MyRudderHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnActionListener(OnHeadListener listener) {
        actionListener = listener;
    }

    /**
     * This overloads View.setOnClickListener through its different parameter type. The listener is
     * reached only by a ball tap via onTap.
     */
    public void setOnClickListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    void onDirection(int direction) {
        if (actionListener != null) {
            actionListener.onAction(direction);
        }
    }

    @Override
    void onTap() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
