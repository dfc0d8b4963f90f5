/*
 * Draws the scan overlay each time the view is invalidated. It takes the frame from CameraManager
 * when it can, so the outline matches the area being decoded. drawViewfinder only asks for a
 * redraw.
 */
package com.dradevio.beidagongxue.overall.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dradevio.beidagongxue.overall.scan.camera.CameraManager;

/**
 * Overlay on the camera preview: dims everything outside the framing rect and outlines it.
 * Without an open camera it uses a centred square of its own.
 */
public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00FF00;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        CameraManager manager = CameraManager.getInstance();
        // getInstance is null until CameraManager.init runs, and getFramingRect is null while no
        // camera is open. In both cases the view falls back to its own square.
        Rect frame = manager != null ? manager.getFramingRect() : null;
        if (frame == null) {
            // For example, a 1080 by 1920 view gives a size of 675 and a frame from (202, 622) to
            // (877, 1297), because integer division drops the halves.
            int size = Math.min(width, height) * 5 / 8;
            frame = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The four mask rectangles cover the areas above, left of, right of and below the frame
        // without overlapping. This lays the translucent colour once over everything outside the
        // frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to physical pixels for this screen.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
    }
}
