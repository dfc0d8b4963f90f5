package com.dradevio.beidagongxue.main.bean;

import java.io.Serializable;

/**
 * One interaction tile: its name, raw GIF resource, and the module and action sent to the robot.
 * start marks the tile that is playing.
 */
public class InteractionData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private boolean start;
    private int resourceId;
    private String actionString;
    private String moduleString;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getActionString() {
        return actionString;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public String getModuleString() {
        return moduleString;
    }

    public void setModuleString(String moduleString) {
        this.moduleString = moduleString;
    }
}
