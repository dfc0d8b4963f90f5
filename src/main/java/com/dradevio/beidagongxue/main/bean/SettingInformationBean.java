package com.dradevio.beidagongxue.main.bean;

/**
 * The robot's settings. sosControl is "true" or "false"; the text "null" stands for no value.
 */
public class SettingInformationBean {
    public String sosControl;
    public String sosPhone;
    public String usePeople;
}
