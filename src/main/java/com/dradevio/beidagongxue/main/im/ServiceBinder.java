/*
 * Binder returned by XmppService.onBind, holding the service so clients in the same process can
 * reach it.
 */
package com.dradevio.beidagongxue.main.im;

import android.os.Binder;

public class ServiceBinder extends Binder {

	final XmppService service;

	public ServiceBinder(XmppService service) {
		this.service = service;
	}
	
}
