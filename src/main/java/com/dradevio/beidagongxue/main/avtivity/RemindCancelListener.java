/*
 * Dialog button listener that only dismisses the dialog. It keeps the RemindActivity reference but
 * changes nothing in it.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RemindCancelListener implements OnClickListener {

	final RemindActivity activity;

	RemindCancelListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
