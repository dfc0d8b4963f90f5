/*
 * Runs pingRetryDelayMs after a PingTask found the previous ping had failed. If the ping sent in
 * that run has not failed, it restarts the XMPP connection (when credentials exist) and
 * ECClientService, then registers again with CcpHelper. If that ping failed as well, it counts the
 * failure and does the same restart only once more than two have piled up.
 */
package com.dradevio.beidagongxue.main.im;

import android.content.Intent;
import android.text.TextUtils;

import com.dradevio.beidagongxue.video.CcpHelper;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.yuntongxun.ecsdk.ECClientService;

import java.util.TimerTask;

/** 恢复ping任务 */
class PingRecoveryTask extends TimerTask {

	private final PingTask pingTask;

	PingRecoveryTask(PingTask pingTask) {
		this.pingTask = pingTask;
	}

	@Override
	public void run() {
		// Still true when no PingFailureHandler call has cleared it since PingTask reset it.
		if (pingTask.manager.pingSucceeded) {
			String username = Apps.getInstance().getUserInfo().getUserOpfJid();
			String password = Apps.getInstance().getUserInfo().getUserOpfPasswd();
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				// This cancels the manager timer that runs this task; the current run still
				// finishes. Starting XmppService then queues a login from onStartCommand.
				pingTask.manager.closeConnection();
				pingTask.manager.context.startService(new Intent(pingTask.manager.context, XmppService.class));
			}

			// ECClientService and CcpHelper are restarted even when XMPP credentials are empty.
			pingTask.manager.context.startService(new Intent(pingTask.manager.context, ECClientService.class));
			CcpHelper.getInstance().register(pingTask.manager.context, false);
		} else {
			pingTask.manager.consecutiveFailures++;
			// Example: failed checks take the counter to 1, 2, then 3; the third restarts
			// everything and resets it to 0.
			if (pingTask.manager.consecutiveFailures > 2) {
				String username = Apps.getInstance().getUserInfo().getUserOpfJid();
				String password = Apps.getInstance().getUserInfo().getUserOpfPasswd();
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
					pingTask.manager.closeConnection();
					pingTask.manager.context.startService(new Intent(pingTask.manager.context, XmppService.class));
				}

				pingTask.manager.context.startService(new Intent(pingTask.manager.context, ECClientService.class));
				CcpHelper.getInstance().register(pingTask.manager.context, false);
				pingTask.manager.consecutiveFailures = 0;
			}
		}
	}
}
