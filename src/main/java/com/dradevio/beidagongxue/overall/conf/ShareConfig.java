package com.dradevio.beidagongxue.overall.conf;

/**
 * The invitation text: shareText + "(" + robot code + ")" + shareFooter.
 */
public class ShareConfig {
    public static final String shareText = "我邀请你加入安迪的家庭，安迪的编号";
    public static final String shareFooter = "，下载安迪App扫码或输入编号即可加入。";
}
