/*
 * Switches each database that xUtils opens with this listener to write-ahead logging, letting
 * readers run while a writer commits.
 */
package com.dradevio.beidagongxue.overall.conf;

import org.xutils.DbManager;

class AppDbOpenListener implements DbManager.DbOpenListener {
    final Apps app;

    AppDbOpenListener(Apps app) {
        this.app = app;
    }

    @Override
    public void onDbOpened(DbManager db) {
        db.getDatabase().enableWriteAheadLogging();
    }
}
