package com.dradevio.beidagongxue.overall.scan.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Finishes the scan screen after five minutes without activity. The timer starts on creation.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Activity activity;
    private ScheduledFuture<?> future;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        resetTimer();
    }

    /** Starts the five minutes again. */
    public void resetTimer() {
        if (future != null) {
            future.cancel(true);
        }
        future = executor.schedule(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /** Stops the timer for good. */
    public void cancelTimer() {
        future.cancel(true);
        executor.shutdown();
    }
}
