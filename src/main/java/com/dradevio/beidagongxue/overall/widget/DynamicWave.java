/*
 * Fills the bottom of the view up to a sine wave and redraws every 30 ms. Each frame shifts the
 * phase by a fixed step, so the crest appears to travel sideways. setViewHeight sets the fill
 * level, and the wave swings 4 dp above and below it.
 */
package com.dradevio.beidagongxue.overall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery level fill: the bottom viewHeight pixels are filled up to a sine wave that drifts
 * sideways.
 */
public class DynamicWave extends View {
    private static final int WAVE_COLOR = 0xAA3CC8F0;
    private static final long FRAME_DELAY = 30L;
    private static final float PHASE_STEP = 0.15f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float amplitude;
    private int viewHeight;
    private float phase;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(WAVE_COLOR);
        paint.setStyle(Paint.Style.FILL);
        amplitude = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** Height of the filled part in px, measured from the bottom. */
    public void setViewHeight(int px) {
        viewHeight = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Canvas y grows downward, so the level is measured from the bottom: height 200 with
        // viewHeight 50 gives y 150.
        float level = height - viewHeight;
        path.reset();
        path.moveTo(0, height);
        // One full sine period spans the width, sampled every 4 px.
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase));
        }
        // The path returns along the bottom edge to its start, so the area under the wave is
        // filled.
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
        phase += PHASE_STEP;
        // onDraw schedules the next frame itself, so the animation runs for as long as the view
        // keeps drawing.
        postInvalidateDelayed(FRAME_DELAY);
    }
}
