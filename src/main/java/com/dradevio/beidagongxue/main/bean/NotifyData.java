/*
 * A serializable reminder record, so it can go into an Intent or a Bundle. Every field is stored
 * exactly as given, so eventTime stays text and any parsing of it happens in the caller.
 */
package com.dradevio.beidagongxue.main.bean;

import java.io.Serializable;

/**
 * A robot reminder event from the server. eventTime reads like "yyyy-MM-dd HH:mm:00.0";
 * eventRepeat is 1-6 (see RobotUtils.repeatTypeName); eventControl switches it on.
 */
public class NotifyData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The event's key on the server; NotifyDeleteRunnable sends it as "eventGuid" to delete the
     * reminder.
     */
    private String eventGuid;
    private String eventText;
    private String eventUserText;
    private String eventTime;
    /**
     * Defaults to 0, outside the 1-6 range, until it is set.
     */
    private int eventRepeat;
    /**
     * Defaults to false, so a new instance is switched off until it is set.
     */
    private boolean eventControl;

    public String getEventGuid() {
        return eventGuid;
    }

    public void setEventGuid(String eventGuid) {
        this.eventGuid = eventGuid;
    }

    public String getEventText() {
        return eventText;
    }

    public void setEventText(String eventText) {
        this.eventText = eventText;
    }

    public String getEventUserText() {
        return eventUserText;
    }

    public void setEventUserText(String eventUserText) {
        this.eventUserText = eventUserText;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getEventRepeat() {
        return eventRepeat;
    }

    public void setEventRepeat(int eventRepeat) {
        this.eventRepeat = eventRepeat;
    }

    public boolean isEventControl() {
        return eventControl;
    }

    public void setEventControl(boolean eventControl) {
        this.eventControl = eventControl;
    }
}
