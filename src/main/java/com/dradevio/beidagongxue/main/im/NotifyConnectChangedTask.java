/*
 * One-shot task that PingTask schedules after a cycle whose previous ping succeeded. If the newest
 * ping has failed since then and the ECClientService core service exists, it calls
 * notifyConnectChanged on it.
 */
package com.dradevio.beidagongxue.main.im;

import com.yuntongxun.ecsdk.ECClientService;

import java.util.TimerTask;

class NotifyConnectChangedTask extends TimerTask {

	private final PingTask pingTask;

	NotifyConnectChangedTask(PingTask pingTask) {
		this.pingTask = pingTask;
	}

	@Override
	public void run() {
		if (!pingTask.manager.pingSucceeded && ECClientService.getCoreService() != null) {
			ECClientService.getCoreService().notifyConnectChanged();
		}
	}
}
