/*
 * Handles taps on AndroidClient's change-log list. It looks up the tapped entry in activity.logs
 * and starts UpDateDetails with the entry's version name under "title" and its text under "list".
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dradevio.beidagongxue.main.bean.Logs;

/** Opens a change-log row in UpDateDetails, which splits its content into lines. */
class LogItemClickListener implements OnItemClickListener {

	final AndroidClient activity;

	LogItemClickListener(AndroidClient activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes activity.logs directly, so that list must hold the rows in the same
		// order the list view shows them.
		Logs log = activity.logs.get(position);
		activity.startActivity(new Intent(activity.context, UpDateDetails.class)
				.putExtra("title", log.getVersionName()).putExtra("list", log.getContent()));
	}
}
