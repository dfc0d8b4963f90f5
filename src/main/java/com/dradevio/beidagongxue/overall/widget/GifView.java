/*
 * Decodes a GIF into a Movie, either from the gif attribute at inflation or through
 * setMovieResource. While running, onDraw derives the playback position from the uptime clock and
 * requests another frame. movieStart and currentTime hold the position together. On resume,
 * movieStart is moved back so that the elapsed time matches the frozen currentTime. onMeasure asks
 * for the GIF's own size, and onDraw scales the GIF evenly to fit.
 */
package com.dradevio.beidagongxue.overall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dradevio.beidagongxue.R;

/**
 * Plays a GIF from a raw resource, scaled to fit and centred. While paused it keeps showing the
 * current frame (the first one if it never ran). Without a movie it draws nothing.
 */
public class GifView extends View {
    private static final int DEFAULT_DURATION = 1000;
    private Movie movie;
    private boolean paused;
    private long movieStart;
    private int currentTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie frames are drawn on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        int gifId = a.getResourceId(R.styleable.GifView_gif, 0);
        paused = a.getBoolean(R.styleable.GifView_paused, false);
        a.recycle();
        if (gifId != 0) {
            setMovieResource(gifId);
        }
    }

    public void setMovieResource(int rawId) {
        movie = Movie.decodeStream(getResources().openRawResource(rawId));
        // Restarting the clock makes a new movie begin at its first frame. requestLayout lets
        // onMeasure pick up the new size.
        movieStart = SystemClock.uptimeMillis();
        currentTime = 0;
        requestLayout();
        invalidate();
    }

    /** Pausing freezes the current frame; resuming continues from it. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Moving the start back by currentTime continues from the frozen frame. For example,
            // paused at 300 ms and resumed at uptime 10000, the start becomes 9700.
            movieStart = SystemClock.uptimeMillis() - currentTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        if (!paused) {
            // A reported duration of 0 falls back to one second, so the modulo below never divides
            // by zero.
            int duration = movie.duration() > 0 ? movie.duration() : DEFAULT_DURATION;
            currentTime = (int) ((SystemClock.uptimeMillis() - movieStart) % duration);
        }
        movie.setTime(currentTime);
        // The smaller ratio keeps the whole frame visible. A 100x50 GIF in a 300x300 view gets
        // scale 3 and is drawn 300x150, offset 75 px down to centre it.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) {
            // Only a running movie asks for another frame. A paused one redraws only when
            // invalidated.
            postInvalidateOnAnimation();
        }
    }
}
