/*
 * Periodic task from startPingTimer, run every pingIntervalMs. Each run first schedules a
 * follow-up check on manager.timer, chosen by whether the previous ping failed. It then sets
 * pingSucceeded to true and sends a new ping, whose failure callback may clear the flag before the
 * follow-up runs.
 */
package com.dradevio.beidagongxue.main.im;

import android.util.Log;

import java.util.TimerTask;

/**
 * Ping任务
 * 
 */
class PingTask extends TimerTask {

	final XmppManager manager;

	PingTask(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {

			Log.i("XmppManager", "pingManager.pingMyServer---------");

			if (!manager.pingSucceeded) {
				manager.timer.schedule(new PingRecoveryTask(this), manager.pingRetryDelayMs);
			} else {
				manager.timer.schedule(new NotifyConnectChangedTask(this), manager.pingRetryDelayMs);
			}
			// Reset before pinging, so only a failure of this ping leaves the flag false for the
			// follow-up.
			manager.pingSucceeded = true;

			if (manager.pingManager != null) {
				// A java.util.Timer runs its tasks on one thread, so the follow-up cannot start
				// while this ping, with its 5000 ms timeout, is still blocking.
				manager.pingManager.pingMyServer(true, manager.pingTimeoutMs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
