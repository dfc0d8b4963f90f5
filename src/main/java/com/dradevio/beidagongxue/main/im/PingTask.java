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
				manager.timer.schedule(new PingRecoveryTask(this), 8000L);
			} else {
				manager.timer.schedule(new NotifyConnectChangedTask(this), 8000L);
			}
			manager.pingSucceeded = true;

			if (manager.pingManager != null) {
				manager.pingManager.pingMyServer(true, 5000L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
