/*
 * Reacts to connection events for the shared XmppManager. Most callbacks only log. A normal close
 * triggers an immediate re-login. A close on error either sends a logout message to every
 * listener, when the error text contains "conflict", or, if there is a network, schedules a
 * RetryLoginTask after reconnectDelayMs. Credentials come from the manager's username and password
 * fields, which login fills on each call with non-empty values.
 */
package com.dradevio.beidagongxue.main.im;

import android.text.TextUtils;
import android.util.Log;

import com.dradevio.beidagongxue.main.listener.MessageListener;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;

import java.util.Iterator;
import java.util.Timer;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * XMPP连接状态监听
 * 
 */
public class ConnectionStateListener implements ConnectionListener {

	public ConnectionStateListener(XmppManager manager) {
		this.manager = manager;
	}

	final XmppManager manager;

	/**
	 * Delay in milliseconds before each RetryLoginTask run; RetryLoginTask reuses it when it
	 * reschedules itself.
	 */
	int reconnectDelayMs = 5000;
	/**
	 * Replaced by a new Timer each time a retry is scheduled; RetryLoginTask cancels it after a
	 * successful login.
	 */
	Timer reconnectTimer;

	@Override
	public void authenticated(XMPPConnection connection, boolean resumed) {
		Log.i("XmppManager", "authenticated  = " + resumed);
	}

	@Override
	public void connected(XMPPConnection connection) {
		Log.i("XmppManager", "connected");
	}

	@Override
	public void connectionClosed() {
		Log.i("XmppManager", "连接关闭");

		final String username = manager.username;
		final String password = manager.password;

		// Tries again only with a network and both stored credentials non-empty; otherwise the
		// connection stays closed.
		if (NetworkUtils.isNetworkAvailable(manager.context) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			Log.i("XmppManager", "11111尝试登录");
			// closeConnection also cancels the manager's timer, so login starts from a clean state
			// and builds a new connection.
			if (manager.connection != null) {
				manager.closeConnection();
			}
			if (manager.login(username, password)) {
				Log.i("XmppManager", "11111登录成功");
			} else {
				Log.i("XmppManager", "11111重新登录");
			}
		}
	}

	@Override
	public void connectionClosedOnError(Exception error) {
		Log.i("XmppManager", "连接关闭异常" + error.getMessage());

		// The logout Msg, with action and content "logout", goes to every registered
		// MessageListener, and in this branch no reconnect is scheduled.
		if (error.getMessage() != null && error.getMessage().contains("conflict")) {
			Msg msg = new Msg();
			msg.setAction("logout");
			msg.setContent("logout");

			Iterator<MessageListener> messageListenerIterator = XmppManager.listeners.iterator();
			while (messageListenerIterator.hasNext()) {
				MessageListener messageListener = messageListenerIterator.next();
				messageListener.onMessage(msg);
			}
		} else {
			// xmpp断开时如果有网络情况下会主动重连
			if (NetworkUtils.isNetworkAvailable(manager.context)) {
				// A new Timer per error; the retry loop then keeps itself going through
				// RetryLoginTask.
				reconnectTimer = new Timer();
				reconnectTimer.schedule(new RetryLoginTask(this), reconnectDelayMs);
			}
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
		Log.i("XmppManager", "arg0 = " + seconds);
	}

	@Override
	public void reconnectionFailed(Exception error) {
		Log.i("XmppManager", "arg0 = " + error.toString());
	}

	@Override
	public void reconnectionSuccessful() {
		Log.i("XmppManager", "reconnectionSuccessful");
	}
}
