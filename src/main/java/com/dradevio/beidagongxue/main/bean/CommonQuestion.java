/*
 * A plain holder for one question's title and its text, the text stored in questionConten. The
 * setters accept any value, including null, without checks.
 */
package com.dradevio.beidagongxue.main.bean;

/**
 * A frequently asked question and its answer.
 */
public class CommonQuestion {
    private String questionTitle;
    private String questionConten;

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionConten() {
        return questionConten;
    }

    public void setQuestionConten(String questionConten) {
        this.questionConten = questionConten;
    }
}
