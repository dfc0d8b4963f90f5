package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener{
	@SuppressWarnings("unused")
	private final RobotCodeTextWatcher activity;
	CancelClickListener(RobotCodeTextWatcher activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
