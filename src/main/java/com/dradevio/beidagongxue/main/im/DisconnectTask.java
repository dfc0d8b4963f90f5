/*
 * Runnable that closes the shared XmppManager's connection and timer on the thread that runs it;
 * XmppService.closeConnectionAsync queues it.
 */
package com.dradevio.beidagongxue.main.im;

/**
 * XMPP断开任务
 * 
 */
class DisconnectTask implements Runnable {

	private final XmppService service;

	DisconnectTask(XmppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		XmppManager xmppManager = XmppManager.getInstance(service.getApplicationContext());
		xmppManager.closeConnection();

	}
}
