/*
 * A serializable value object for one family-screen tile, so it can be carried in an Intent extra
 * or a Bundle. Every field is a plain getter and setter pair with no checks.
 */
package com.dradevio.beidagongxue.main.bean;

import java.io.Serializable;

/**
 * One tile of the family screen. type is 1 admin, 2 member, 3 the invite tile, 4 the remove tile;
 * delState shows the delete mark.
 */
public class MyHomePeople implements Serializable {
    private static final long serialVersionUID = 1L;

    private String phone;
    private String userGuid;
    private String photoUrl;
    /**
     * An optional full User record kept alongside the flat phone, guid and photo fields; nothing
     * here keeps them in sync.
     */
    private User user;
    /**
     * Defaults to 0, which matches none of the four documented tile types until it is set.
     */
    private int type;
    private boolean delState;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDelState() {
        return delState;
    }

    public void setDelState(boolean delState) {
        this.delState = delState;
    }
}
