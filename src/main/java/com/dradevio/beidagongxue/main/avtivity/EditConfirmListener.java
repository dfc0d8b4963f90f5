/*
 * Handles a dialog button press by dismissing the dialog and handing the edited text back from the
 * watcher's activity as a RESULT_OK result. The text goes in the "data" extra, and the activity
 * then finishes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;

class EditConfirmListener implements DialogInterface.OnClickListener {
	final RobotCodeTextWatcher host;
    private final Editable text;

	EditConfirmListener(RobotCodeTextWatcher host, Editable text) {
		this.host = host;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent data = new Intent();
		data.putExtra("data", text.toString());
		// The result has to be set before finish() for the caller to receive it.
		host.activity.setResult(Activity.RESULT_OK, data);
		host.activity.finish();
	}
}
