/*
 * Closes the capture activity when the attached view is clicked, with no other cleanup here.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

class CaptureCloseListener implements View.OnClickListener {
	final MipcaActivityCapture activity;

	CaptureCloseListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
