package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "call" button of HomePeopleInfo's popup: opens the dialer with the number and closes the
 * popup.
 */
class CallPopupListener implements View.OnClickListener {
	private final HomePeopleInfo activity;
	private final String phone;

	CallPopupListener(HomePeopleInfo activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
}
