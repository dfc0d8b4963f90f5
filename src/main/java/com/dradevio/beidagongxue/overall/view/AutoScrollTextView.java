package com.dradevio.beidagongxue.overall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line marquee. The text starts at scrollOffset, moves left by speed pixels each frame and,
 * once it has left the view, comes back in from visibleWidth.
 */
public class AutoScrollTextView extends TextView {
    private static final long FRAME_DELAY = 20L;
    private int visibleWidth;
    private int scrollOffset;
    private int speed = 1;
    private float textX;
    private boolean scrolling;

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width of the scrolling window in px; 0 means the view's own width. */
    public void setVisibleWidth(int px) {
        visibleWidth = px;
    }

    /** X position in px where the text starts on the next startScroll. */
    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    /** Pixels moved per frame. */
    public void setSpeed(int px) {
        speed = px;
    }

    /** Restarts the marquee from scrollOffset with the current text. */
    public void startScroll() {
        textX = scrollOffset;
        scrolling = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        canvas.drawText(text, textX, baseline, paint);
        if (scrolling) {
            textX -= speed;
            if (textX < -paint.measureText(text)) {
                textX = visibleWidth > 0 ? visibleWidth : getWidth();
            }
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
