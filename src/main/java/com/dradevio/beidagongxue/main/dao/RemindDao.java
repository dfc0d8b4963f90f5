/*
 * Keeps the notification rows in the xUtils database described by Apps.getDaoConfig(), behind one
 * lazily created shared instance. Each database method gets the DbManager for that config on every
 * call and catches DbException, so callers get an empty list or nothing happens instead of an
 * exception.
 */
package com.dradevio.beidagongxue.main.dao;

import com.dradevio.beidagongxue.main.bean.RemindData;
import com.dradevio.beidagongxue.overall.conf.Apps;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Stores the notifications in the app database. A failed query or write is only logged.
 */
public class RemindDao {
    private static RemindDao instance;

    private RemindDao() {
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot build two
     * instances.
     */
    public static synchronized RemindDao getInstance() {
        if (instance == null) {
            instance = new RemindDao();
        }
        return instance;
    }

    /**
     * Never null. Newest first.
     */
    public List<RemindData> getAll() {
        List<RemindData> list = null;
        try {
            list = x.getDb(Apps.getDaoConfig()).selector(RemindData.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // This covers the null left by a caught exception and any null from findAll, so callers
        // never need a null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void save(RemindData data) {
        try {
            x.getDb(Apps.getDaoConfig()).save(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the stored row with the same id.
     */
    public void update(RemindData data) {
        try {
            x.getDb(Apps.getDaoConfig()).update(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            x.getDb(Apps.getDaoConfig()).delete(RemindData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
