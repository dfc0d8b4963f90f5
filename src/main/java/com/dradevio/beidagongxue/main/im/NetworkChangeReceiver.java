/*
 * Watches connectivity broadcasts and keeps XmppService.networkAvailable up to date, queuing an
 * asynchronous login only on a change from offline to online.
 */
package com.dradevio.beidagongxue.main.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dradevio.beidagongxue.overall.network.NetworkUtils;

/**
 * 网络监听
 * 
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	final XmppService service;

	public NetworkChangeReceiver(XmppService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean cur_net_available = NetworkUtils.isNetworkAvailable(service.getApplicationContext());
			Log.i("XmppService", "NetCheckReceiver network = " + cur_net_available);

			if (!cur_net_available) {
				service.networkAvailable = false;
			} else {
				// Only the false-to-true edge logs in. Example: offline then online queues one
				// LoginTask, while two online broadcasts in a row queue none.
				if (!service.networkAvailable) {
					service.networkAvailable = true;
					service.loginAsync();
				}
			}
		}
	}
}
