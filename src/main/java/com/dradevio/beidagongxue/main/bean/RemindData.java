package com.dradevio.beidagongxue.main.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A stored notification. time is epoch milliseconds; state 1 opens the family screen.
 */
@Table(name = "remind")
public class RemindData {
    /** Auto-generated key; update finds the row by it. */
    @Column(isId = true, name = "id")
    private int id;

    @Column(name = "title")
    private String title;

    @Column(name = "time")
    private long time;

    @Column(name = "read")
    private boolean read;

    @Column(name = "state")
    private int state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getState() {
        return state;
    }
}
