package com.dradevio.beidagongxue.overall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.overall.util.GeometryUtil;

/**
 * Joystick shared by MyRudder and MyRudderHead: a base circle of borderRadius and a ball of
 * ballRadius that the finger drags inside it. Dragging the ball off the centre reports the
 * GeometryUtil direction (1 bottom, 2 top, 3 left, 4 right) each time it changes, and 0 when the
 * ball returns to the centre or is released. A touch that never leaves the ball is a tap.
 */
abstract class RudderView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderRadius;
    private final int ballRadius;
    private final Point center = new Point();
    private final Point ball = new Point();
    private int direction;
    private boolean tapping;

    RudderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySurfaceView);
        borderRadius = a.getDimensionPixelSize(R.styleable.MySurfaceView_borderRadius, (int) (60 * density));
        ballRadius = a.getDimensionPixelSize(R.styleable.MySurfaceView_ballRadius, (int) (25 * density));
        a.recycle();
        borderPaint.setColor(0x55FFFFFF);
        ballPaint.setColor(0xCCFFFFFF);
    }

    /** Called with the new direction code when it changes. */
    abstract void onDirection(int direction);

    /** Called when the ball is tapped. */
    abstract void onTap();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.set(w / 2, h / 2);
        ball.set(w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, borderRadius, borderPaint);
        canvas.drawCircle(ball.x, ball.y, ballRadius, ballPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point touch = new Point((int) event.getX(), (int) event.getY());
        int distance = GeometryUtil.distance(center.x, center.y, touch.x, touch.y);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (distance > borderRadius) {
                return false;
            }
            tapping = distance <= ballRadius;
            moveBall(touch, distance);
            break;
        case MotionEvent.ACTION_MOVE:
            moveBall(touch, distance);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            ball.set(center.x, center.y);
            changeDirection(0);
            if (tapping && event.getAction() == MotionEvent.ACTION_UP) {
                onTap();
            }
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }

    private void moveBall(Point touch, int distance) {
        if (distance <= borderRadius) {
            ball.set(touch.x, touch.y);
        } else {
            Point p = GeometryUtil.movePoint(center, touch, borderRadius);
            ball.set(p.x, p.y);
        }
        if (distance > ballRadius) {
            tapping = false;
            int code = GeometryUtil.getDirection(GeometryUtil.angleBetween(center, touch));
            // -1 (an exact sector boundary) keeps the current direction.
            if (code != -1) {
                changeDirection(code);
            }
        } else {
            changeDirection(0);
        }
        invalidate();
    }

    private void changeDirection(int code) {
        if (code != direction) {
            direction = code;
            onDirection(code);
        }
    }
}
