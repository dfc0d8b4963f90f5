/*
 * Upgrade callback registered with the database config; onUpgrade has an empty body, so a schema
 * version change runs no migration steps of its own.
 */
package com.dradevio.beidagongxue.overall.conf;

import org.xutils.DbManager;

class AppDbUpgradeListener implements DbManager.DbUpgradeListener {
    final Apps app;

    AppDbUpgradeListener(Apps app) {
        this.app = app;
    }

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {}
}
