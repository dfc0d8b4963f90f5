/*
 * Forwards the two RudderView callbacks to listeners the caller sets. When a listener is null, its
 * event is dropped.
 */
package com.dradevio.beidagongxue.overall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel joystick. Direction changes go to the OnWheelListener, a tap on the ball to the
 * OnFinishListener.
 */
public class MyRudder extends RudderView {
    private OnWheelListener actionListener;
    private OnFinishListener finishListener;

    public MyRudder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnActionListener(OnWheelListener listener) {
        actionListener = listener;
    }

    /**
     * The parameter type differs from View's, so this overloads setOnClickListener rather than
     * replacing it. Ball taps arrive here through onTap.
     */
    public void setOnClickListener(OnFinishListener listener) {
        finishListener = listener;
    }

    @Override
    void onDirection(int direction) {
        if (actionListener != null) {
            actionListener.onAction(direction);
        }
    }

    @Override
    void onTap() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }
}
