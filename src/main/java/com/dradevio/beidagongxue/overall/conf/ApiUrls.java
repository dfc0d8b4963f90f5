/*
 * Builds every backend endpoint by joining strings when the class loads: SERVER plus SERVER_PATH
 * gives BASE, and each endpoint adds a fixed path to BASE. These are static finals computed from a
 * system property, so the property must be set before the class is first used, and later changes
 * have no effect. IMAGE_BASE_URL and baseUrl point at the server root instead of the API path.
 */
package com.dradevio.beidagongxue.overall.conf;

/**
 * The backend's addresses. The server is one setting, the system property "beidagongxue.server"
 * (default: this machine, port 8080), read when the class loads; the paths below it are fixed.
 */
public class ApiUrls {
    /**
     * For example, with no property set, BASE is the local default followed by /robotapi/, and
     * LOGIN_URL adds user/login to that.
     */
    public static final String SERVER = System.getProperty("beidagongxue.server", "http://127.0.0.1:8080");
    public static final String SERVER_PATH = "/robotapi/";
    public static final boolean IS_BETA = false;
    public static final String BASE = SERVER + SERVER_PATH;

    public static final String IMAGE_BASE_URL = SERVER + "/";
    public static final String baseUrl = IMAGE_BASE_URL;

    public static final String LOGIN_URL = BASE + "user/login";
    public static final String userStatusUrl = BASE + "user/status";
    public static final String SEND_SMS_CODE = BASE + "sms/send";
    public static final String VERIFY_SMS_CODE = BASE + "sms/verify";
    public static final String REGISTER = BASE + "user/register";
    public static final String RESET_PASSWORD = BASE + "user/resetPassword";
    public static final String VERIFY_PASSWORD = BASE + "user/verifyPassword";
    public static final String MODIFY_PASSWORD = BASE + "user/password";
    public static final String UPDATE_REAL_NAME = BASE + "user/realName";
    public static final String UPDATE_NICK_NAME = BASE + "user/nickName";
    public static final String uploadAvatarUrl = BASE + "user/avatar";
    public static final String BIND_ROBOT_URL = BASE + "equip/bind";
    /**
     * An alias of BIND_ROBOT_URL, so both names reach the same path.
     */
    public static final String BIND_EQUIP = BIND_ROBOT_URL;
    public static final String REMOVE_MEMBER = BASE + "equip/member";
    public static final String CALL_ACTION = BASE + "equip/callAction";
    public static final String SETTING_URL = BASE + "equip/setting";
    public static final String SOS_SETTING_URL = BASE + "equip/sos";
    public static final String FAMILY_CONTACT_URL = BASE + "equip/contacts";
    public static final String deleteEventUrl = BASE + "event";
    public static final String COMMON_QUESTION_URL = BASE + "question/list";
    public static final String UPDATE_LOG_URL = BASE + "app/changeLog";
    /**
     * Ends with a query parameter name, so the caller adds the robot's serial directly after the
     * equals sign.
     */
    public static final String INVITE_URL = BASE + "invite?equipSerial=";

    public static final String shareSmsTitle = "安迪邀请";
}
