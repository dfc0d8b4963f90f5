/*
 * Applies results posted to MyHomeActivity's handler according to the message code; each handled
 * code first dismisses the loading dialog.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Handler;
import android.os.Message;

import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

class MyHomeHandler extends Handler {
	final MyHomeActivity activity;

	MyHomeHandler(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			LoadingDialog.getInstance().dismiss();
			// arg1 is an int, so List.remove(int) drops the entry at that position; the sender
			// must post a valid index.
			activity.homePeople.remove(msg.arg1);
			activity.showPeopleList();
			activity.updateChangePowerText();
			break;
		case 2:

			LoadingDialog.getInstance().dismiss();
			activity.currentUser.setUserRole("");
			activity.currentUser.setRelationStatus(false);
			// The user is saved with role and relation cleared before the screen closes.
			Apps.getInstance().saveUser(activity.currentUser);
			activity.finish();
			break;
		case 3:

			LoadingDialog.getInstance().dismiss();
			// Code 3 expects a String in obj.
			ToastUtil.showToast(activity.context, (String) msg.obj);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
