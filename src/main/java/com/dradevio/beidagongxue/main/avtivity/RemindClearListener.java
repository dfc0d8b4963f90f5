/*
 * Clears all reminders on confirmation. It deletes every stored reminder through RemindDao,
 * empties the in-memory list and refreshes the adapter. It then hides the clear button and shows
 * the empty layout.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.dradevio.beidagongxue.main.dao.RemindDao;

class RemindClearListener implements OnClickListener {

	final RemindActivity activity;

	RemindClearListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RemindDao.getInstance().deleteAll();
		activity.remindList.clear();
		// The adapter may not exist yet, so the refresh is skipped when it is null.
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
		activity.clearButton.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
	}
}
