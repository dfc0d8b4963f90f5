package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.listener.MessageListener;

/**
 * Main活动的消息监听
 */
class MainMessageListener implements MessageListener {
	final MainActivity owner;

	MainMessageListener(MainActivity owner) {
		this.owner = owner;
	}

	/**
	 * Work is posted to handler rather than run here, so views are touched on that handler's
	 * thread.
	 */
	@Override
	public void onMessage(final Msg msg) {
		MessageTask task = new MessageTask(this, msg);
		owner.handler.post(task);
	}

	/**
	 * Business messages get the same hand-off through handler.
	 */
	@Override
	public void onBusinessMessage(BuinessMessage msg) {
		BusinessMessageTask businessMessageTask = new BusinessMessageTask(this,
				msg);
		owner.handler.post(businessMessageTask);
	}

}
