// Stand-in for the Yuntongxun ECSDK com.yuntongxun.ecsdk.ECInitParams (not on any registry).
package com.yuntongxun.ecsdk;

/**
 * Login parameters. Password login needs a password; any other login needs a token.
 */
public class ECInitParams {
    private String userid, pwd, appKey, token;
    private LoginAuthType authType;
    private LoginMode mode;

    public enum LoginAuthType {
        PASSWORD_AUTH
    }

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void reset() {
        userid = pwd = appKey = token = null;
        authType = null;
        mode = null;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    public boolean validate() {
        String secret = authType == LoginAuthType.PASSWORD_AUTH ? pwd : token;
        return !isEmpty(userid) && !isEmpty(appKey) && !isEmpty(secret);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
