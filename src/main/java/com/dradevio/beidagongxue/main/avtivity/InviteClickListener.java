/*
 * Opens the invite screen, handing it the current user's equipment serial under the "data" extra;
 * no result is awaited.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final MyHomeActivity activity;

	InviteClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, InviteActivity.class);

		intent.putExtra("data", activity.currentUser.getEquipSerial());
		activity.startActivity(intent);
	}
}
