package com.dradevio.beidagongxue.main.avtivity;

/**
 * Broadcast names. MainActivity sends UPDATE_SUCCESS_TO_APP after an "updateinfo" message, with
 * the update text under UPDATE_SUCCESS_UPDATE_DATA.
 */
public class BroadcastConfig {
	public static final String UPDATE_SUCCESS_TO_APP = "com.dradevio.beidagongxue.UPDATE_SUCCESS_TO_APP";
	public static final String UPDATE_SUCCESS_UPDATE_DATA = "update_success_update_data";
}
