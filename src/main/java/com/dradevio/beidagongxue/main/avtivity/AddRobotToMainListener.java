/*
 * Opens MainActivity from the add-robot screen on click, then finishes the add-robot screen so
 * that going back does not return to it.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AddRobotToMainListener implements OnClickListener {

	final AddRobotActivity activity;

	AddRobotToMainListener(AddRobotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
