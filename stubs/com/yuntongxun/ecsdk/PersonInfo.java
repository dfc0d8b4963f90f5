// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.PersonInfo (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Profile of the logged-in account.
 */
public class PersonInfo {
    private String birth, nickName, sign;
    private Sex sex;

    public enum Sex {
        MALE
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }
}
