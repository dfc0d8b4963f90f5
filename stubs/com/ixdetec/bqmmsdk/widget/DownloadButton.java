// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.widget.DownloadButton (not on any registry).
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A package's download button: a label in a border; style 1 fills the progress (0-100, -1 while
 * unknown) in the border colour behind the label.
 */
public class DownloadButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private float progress;
    private int style, textColor, borderColor, progressTextColor;

    public DownloadButton(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setLabelAndProgress(String label, float progress) {
        this.progress = progress;
        setLabel(label);
    }

    public void reset() {
        progress = 0;
        invalidate();
    }

    public void setButtonStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(borderColor);
        if (style == 1) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, progress < 0 ? w : w * progress / 100, h, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, w - 1, h - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style == 1 ? progressTextColor : textColor);
        canvas.drawText(label, w / 2f, (h - paint.ascent() - paint.descent()) / 2, paint);
    }
}
