package com.dradevio.beidagongxue.main.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradevio.beidagongxue.main.bean.Msg;

/**
 * Receives the "xmpp_sendmessage_tag" broadcast from MessageSender.sendViaService and hands its
 * "msg" extra to the service for sending.
 */
class SendMessageReceiver extends BroadcastReceiver {

	private final XmppService service;

	SendMessageReceiver(XmppService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Msg msg = (Msg) intent.getSerializableExtra("msg");
		service.sendMessage(msg);
	}
}
