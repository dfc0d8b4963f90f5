/*
 * Serializable holder for a caller's contact details and account, filled in through setters.
 */
package com.dradevio.beidagongxue.video;

import java.io.Serializable;

public class CallInfo implements Serializable {
    /**
     * The six contact fields start as empty strings, so the getters return "" rather than null
     * until they are set.
     */
    private String name = "";
    private String phone = "";
    private String email = "";
    private String address = "";
    private String company = "";
    private String job = "";

    /**
     * Unlike the other fields, the account has no default and stays null until setAccount is
     * called.
     */
    private String account;

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public String getJob() {
        return job;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
