package com.dradevio.beidagongxue.main.bean;

/**
 * The notice inside a business message. Type 1 is a join request, 14 a factory reset.
 */
public class BusinessNotice {
    private int noticeType;
    private String noticeContent;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
