// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.widget.GifMovieView (not on any registry).
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Plays a GIF emoji, from a saved file or from its link.
 */
public class GifMovieView extends View {
    private Movie movie;
    private long start;

    public GifMovieView(Context context) {
        super(context);
    }

    public void setMovieResourceByUri(String localPath) {
        show(Movie.decodeFile(localPath));
    }

    public void loadGif(final Emoji emoji) {
        new Thread(() -> {
            try (InputStream in = new URL(emoji.getMainImage()).openStream()) {
                byte[] gif = in.readAllBytes();
                Movie loaded = Movie.decodeByteArray(gif, 0, gif.length);
                post(() -> show(loaded));
            } catch (IOException e) {
                Log.w("GifMovieView", "load " + emoji.getMainImage() + " failed: " + e);
            }
        }).start();
    }

    private void show(Movie movie) {
        this.movie = movie;
        start = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0) {
            start = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - start) % duration));
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
