// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.VoIPCallUserInfo (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Caller details shown to the other side of a call.
 */
public class VoIPCallUserInfo {
    private String nickName;
    private String phoneNumber;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
