package com.dradevio.beidagongxue.overall.conf;

/**
 * The family and reminder calls, on the same server as ApiUrls.
 */
public class Urls {
    public static final String EQUIP_USERS = ApiUrls.BASE + "equip/users";
    public static final String UPDATE_RELATION = ApiUrls.BASE + "equip/relation";
    public static final String TRANSFER_ADMIN = ApiUrls.BASE + "equip/transferAdmin";
    public static final String EVENT_LIST = ApiUrls.BASE + "event/list";
    public static final String EVENT = ApiUrls.BASE + "event";
    public static final String ADVICE = ApiUrls.BASE + "advice";
}
