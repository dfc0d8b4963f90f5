/*
 * Dialog button listener used as the cancel choice: whichever button triggers it, it only
 * dismisses the dialog and changes nothing else.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener{
	@SuppressWarnings("unused")
	private final RobotCodeTextWatcher watcher;
	CancelClickListener(RobotCodeTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
