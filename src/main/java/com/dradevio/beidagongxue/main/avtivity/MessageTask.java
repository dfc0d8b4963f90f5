/*
 * Acts on a plain message on MainActivity's handler thread, handling only the refuse_request and
 * logout actions and ignoring every other action.
 */
package com.dradevio.beidagongxue.main.avtivity;

import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.DateUtil;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main活动消息处理的任务
 */
class MessageTask implements Runnable {
	private final Msg msg;

	final MainMessageListener owner;

	MessageTask(MainMessageListener owner, Msg msg) {
		this.owner = owner;
		this.msg = msg;
	}

	public void run() {
		if (msg != null) {
			if (msg.getAction().equals("refuse_request")) {
				try {
					// The parameter is parsed as JSON; a malformed value or a missing content key
					// is only logged, and no toast is shown.
					JSONObject jb = new JSONObject(msg.getParameter());
					String content = jb.getString("content");
					ToastUtil.showToast(owner.owner.context, content);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (msg.getAction().equals("logout")) {
				// Both action and content must be logout. The app logs out first, then the
				// conflict dialog shows the current time and a fixed device label.
				if (msg.getContent().equals("logout")) {
					Apps.getInstance().logout();
					owner.owner.showLoginConflictDialog(
							DateUtil.format(new Date(System.currentTimeMillis()), 19),
							"另一台");
				}
			}
		}
	}
}
