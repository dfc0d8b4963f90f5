/*
 * Delayed task that scheduleReconnect arms 20000 ms after a failed login. It drops the current
 * connection and logs in again with the credentials from the user info, skipping both steps when
 * either is empty.
 */
package com.dradevio.beidagongxue.main.im;

import android.text.TextUtils;

import com.dradevio.beidagongxue.overall.conf.Apps;

import java.util.TimerTask;

/** 登录任务 */
class ReloginTask extends TimerTask {

	private final XmppManager manager;

	ReloginTask(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		String username = Apps.getInstance().getUserInfo().getUserOpfJid();
		String password = Apps.getInstance().getUserInfo().getUserOpfPasswd();

		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			// If this login fails, login calls scheduleReconnect again, so retries repeat every 20
			// seconds while the credentials are non-empty.
			manager.closeConnection();
			manager.login(username, password);
		}
	}

}
