/*
 * Runnable that logs the shared XmppManager in with the JID and password from the current user
 * info, doing nothing when either is empty; XmppService.loginAsync queues it on
 * BackgroundExecutor.
 */
package com.dradevio.beidagongxue.main.im;

import android.text.TextUtils;

import com.dradevio.beidagongxue.overall.conf.Apps;

/** xmpp登录任务 */
class LoginTask implements Runnable {

	private final XmppService service;

	LoginTask(XmppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String username = Apps.getInstance().getUserInfo().getUserOpfJid();
		String password = Apps.getInstance().getUserInfo().getUserOpfPasswd();

		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			XmppManager xmppManager = XmppManager.getInstance(service.getApplicationContext());
			xmppManager.login(username, password);
		}
	}
	
}
