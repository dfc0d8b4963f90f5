package com.dradevio.beidagongxue.overall.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the XMPP work. Tasks run one at a time, in the order given.
 */
public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
