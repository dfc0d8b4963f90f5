package com.dradevio.beidagongxue.main.bean;

import java.io.Serializable;

/**
 * An order message exchanged with the robot over XMPP. The body JSON carries module, action,
 * features and parameter; sender and property only address and tag the stanza.
 */
public class Msg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String action;
    private String module;
    private String features;
    /** Receiver JID the message is sent to. */
    private String sender;
    /** Value of the stanza property "type": order, business or notice. */
    private String property;
    private String content;
    /** A JSON object as text. */
    private String parameter;
    private String updateResult;
    private String result1;
    private String result2;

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

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getUpdateResult() {
        return updateResult;
    }

    public void setUpdateResult(String updateResult) {
        this.updateResult = updateResult;
    }

    public String getResult1() {
        return result1;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }

    public String getResult2() {
        return result2;
    }

    public void setResult2(String result2) {
        this.result2 = result2;
    }
}
