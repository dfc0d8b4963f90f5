/*
 * Android service hosting the XMPP side. Each start command queues a login on BackgroundExecutor,
 * and a connectivity receiver queues another when the network comes back. It also registers a
 * receiver for the "xmpp_sendmessage_tag" broadcast that MessageSender sends. It builds the
 * message bodies and extensions that SendMessageTask sends, and closes the connection
 * asynchronously on destroy. networkAvailable, shared with NetworkChangeReceiver, decides whether
 * sendMessage queues anything.
 */
package com.dradevio.beidagongxue.main.im;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.overall.network.BackgroundExecutor;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.json.JSONException;
import org.json.JSONObject;

public class XmppService extends Service {

	public ServiceBinder binder = new ServiceBinder(this);
	private String lastUsername = null;
	/**
	 * Set in onCreate and afterwards changed only by NetworkChangeReceiver; while false,
	 * sendMessage queues nothing.
	 */
	boolean networkAvailable = false;
	public int serviceState = 0;

	private BroadcastReceiver connectivityReceiver;
	private SendMessageReceiver sendMessageReceiver;

	ExtensionElement createPropertiesExtension(String type) {
		return new PropertiesExtension(this, type);
	}

	/**
	 * Passes the bare peer name on; createChat adds the service name and may log in first.
	 */
	public Chat getChat(String sender) {
		Log.i("XmppService", "get Chat username = " + sender);

		XmppManager xmppManager = XmppManager.getInstance(this);
		return xmppManager.createChat(sender, null);
	}

	public void closeConnectionAsync() {
		BackgroundExecutor.getInstance().execute(new DisconnectTask(this));
	}

	/**
	 * Returns true once the task is queued, not once the message is sent; false means no network
	 * and nothing queued.
	 */
	public boolean sendMessage(Msg msg) {
		boolean sendResult = false;

		if (networkAvailable) {
			BackgroundExecutor.getInstance().execute(new SendMessageTask(this, msg));
			sendResult = true;
		}

		return sendResult;
	}

	@SuppressLint("SimpleDateFormat")
	public String buildMessageJson(Msg msgBean) {
		JSONObject jsonMessage = new JSONObject();
		try {
			jsonMessage.put("module", msgBean.getModule());
			// The time used is when the body is built, in the device's default time zone.
			String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
			jsonMessage.put("action", msgBean.getAction());
			// features is left out when null or empty, and parameter when null.
			if (!TextUtils.isEmpty(msgBean.getFeatures())) {
				jsonMessage.put("features", msgBean.getFeatures());
			}
			jsonMessage.put("timestamp", timestamp);

			if (msgBean.getParameter() != null) {
				jsonMessage.put("parameter", new JSONObject(msgBean.getParameter()));
			}

		} catch (JSONException e) {
			// On a JSONException the fields added so far are still returned.
			e.printStackTrace();
		}

		return jsonMessage.toString();
	}

	public void loginAsync() {
		BackgroundExecutor.getInstance().execute(new LoginTask(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("XmppService", "onBind() executed");
		return binder;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		Log.d("XmppService", "onCreate() executed");
		// Seeds the flag so NetworkChangeReceiver logs in only on a real change from offline to
		// online.
		networkAvailable = NetworkUtils.isNetworkAvailable(getApplicationContext());

		// 网络监听
		connectivityReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Both receivers are registered here and unregistered in onDestroy, once per service
		// instance.
		registerReceiver(connectivityReceiver, filter);

		sendMessageReceiver = new SendMessageReceiver(this);
		IntentFilter sendMessageFilter = new IntentFilter();
		sendMessageFilter.addAction("xmpp_sendmessage_tag");
		registerReceiver(sendMessageReceiver, sendMessageFilter);
	}

	@Override
	public void onDestroy() {
		Log.d("XmppService", "onDestroy() executed");
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(sendMessageReceiver);

		// Queued after the receivers are gone; the close itself runs later on the executor.
		closeConnectionAsync();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("XmppService", "onStartCommand() executed");
		// Every start, including those from MessageSender and PingRecoveryTask, queues a login;
		// login returns at once if already authenticated.
		loginAsync();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("XmppService", "onUnbind() executed");
		lastUsername = null;
		super.onUnbind(intent);
		// Returning true asks the system to call onRebind when clients bind again.
		return true;
	}

}
