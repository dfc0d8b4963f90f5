/*
 * Click handler that toggles the activity's tip view between VISIBLE and GONE. A tip that is
 * INVISIBLE counts as hidden, so a click makes it visible.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

class InputRobotCodeToggleListener implements View.OnClickListener {
	final InputRobotCodeActivity activity;

	InputRobotCodeToggleListener(InputRobotCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipView.getVisibility() == View.VISIBLE) {
			activity.tipView.setVisibility(View.GONE);
		} else {
			activity.tipView.setVisibility(View.VISIBLE);
		}
	}
}
