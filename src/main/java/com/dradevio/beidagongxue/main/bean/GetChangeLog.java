package com.dradevio.beidagongxue.main.bean;

import java.util.List;

/**
 * Reply of the change-log request: the entries are under "logs".
 */
public class GetChangeLog {
    public int code;
    public String msg;
    public List<Logs> logs;
}
