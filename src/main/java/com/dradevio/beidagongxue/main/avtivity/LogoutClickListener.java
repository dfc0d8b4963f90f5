/*
 * Confirms logout from a dialog: it closes the dialog, finishes every activity tracked by
 * ActivityStack, then opens the login screen.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dradevio.beidagongxue.main.avtivity.base.ActivityStack;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	LogoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance().safeFinishAll();
		// The login screen is started after the sweep so that it is not among the activities being
		// finished.
		activity.startActivity(new Intent(activity.context, LoginInActivity.class));
	}
}
