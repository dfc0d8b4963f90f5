package com.dradevio.beidagongxue.main.bean;

/**
 * A business or notice message pushed over XMPP. parameters is a JSON object as text; notice is
 * null when the message carries none.
 */
public class BuinessMessage {
    private String action;
    private String module;
    private String parameters;
    private BusinessNotice notice;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public BusinessNotice getNotice() {
        return notice;
    }

    public void setNotice(BusinessNotice notice) {
        this.notice = notice;
    }
}
