/*
 * Retry loop started by connectionClosedOnError. Each run logs in again with the manager's stored
 * credentials and cancels the listener's reconnect timer on success. On failure with a network, it
 * schedules a new copy of itself on a new Timer after reconnectDelayMs.
 */
package com.dradevio.beidagongxue.main.im;

import android.text.TextUtils;
import android.util.Log;

import com.dradevio.beidagongxue.overall.network.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

class RetryLoginTask extends TimerTask {

	private final ConnectionStateListener listener;

	RetryLoginTask(ConnectionStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(listener.manager.username) && !TextUtils.isEmpty(listener.manager.password)) {
			if (listener.manager.connection != null) {
				listener.manager.closeConnection();
			}
			if (listener.manager.login(listener.manager.username, listener.manager.password)) {
				Log.d("XmppManager", "登录成功");
				// Cancels the timer this task runs on; nothing else is scheduled on it.
				if (listener.reconnectTimer != null) {
					listener.reconnectTimer.cancel();
				}
			} else {
				Log.d("XmppManager", "重新登录");

				// xmpp断开时如果有网络情况下会主动重连
				if (NetworkUtils.isNetworkAvailable(listener.manager.context)) {
					// The failed login has also armed a ReloginTask on the manager's own timer
					// through scheduleReconnect.
					listener.reconnectTimer = new Timer();
					listener.reconnectTimer.schedule(new RetryLoginTask(listener), listener.reconnectDelayMs);
				}
			}
		}
	}
}
