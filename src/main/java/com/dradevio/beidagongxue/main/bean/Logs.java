/*
 * A mutable holder read by LogListAdapter and LogItemClickListener. content is shown whole in a
 * list row and is passed as the "list" extra to UpDateDetails.
 */
package com.dradevio.beidagongxue.main.bean;

/**
 * One change-log entry: the version and its change text.
 */
public class Logs {
    private String versionName;
    private String content;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
