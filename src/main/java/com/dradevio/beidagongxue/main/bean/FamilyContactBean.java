package com.dradevio.beidagongxue.main.bean;

/**
 * A family contact of the robot: a name and a phone number.
 */
public class FamilyContactBean {
    private String contactName;
    private String contactPhone;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
