/*
 * Ping-failure callback that startPingTimer registers. It clears pingSucceeded, so the next
 * PingTask run schedules a PingRecoveryTask instead of a NotifyConnectChangedTask.
 */
package com.dradevio.beidagongxue.main.im;

import android.util.Log;

import org.jivesoftware.smackx.ping.PingFailedListener;

/**
 * Ping失败Handler
 * 
 */
class PingFailureHandler implements PingFailedListener {

	private final XmppManager manager;

	PingFailureHandler(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public void pingFailed() {
		manager.pingSucceeded = false;
		Log.i("XmppManager", "pingFailed-------------");
	}

}
