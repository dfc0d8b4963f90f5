package com.dradevio.beidagongxue.main.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

/**
 * 消息发送类 单例发送消息
 * 
 */
public class MessageSender {

	private static MessageSender instance;
	public static boolean sendEnabled = false;

	public static synchronized MessageSender getInstance() {
		if (instance == null) {
			instance = new MessageSender();
		}
		return instance;
	}

	/**
	 * 通过服务发消息 后台发送。A message that can't be sent (the service sees no network, no chat,
	 * or the send throws) is dropped, not resent.
	 */
	public void sendViaService(Msg msg, Context ctx) {

		if (!NetworkUtils.isNetworkAvailable(ctx)) {
			ToastUtil.showToast(ctx, "网络连接失败,请稍后重试");
		} else {

			if (!AppHelper.isServiceRunning(ctx, "com.dradevio.beidagongxue.main.im.XmppService")) {
				ctx.startService(new Intent(ctx, XmppService.class));
			}

			// 发送广播,通过服务异步发送消息; only this app (XmppService's receiver) gets it
			Intent intent = new Intent();
			intent.setAction("xmpp_sendmessage_tag");
			intent.setPackage(ctx.getPackageName());
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", msg);
			intent.putExtras(bundle);
			ctx.sendBroadcast(intent);
		}
	}
}
