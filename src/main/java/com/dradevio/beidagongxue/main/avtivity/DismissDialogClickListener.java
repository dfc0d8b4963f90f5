/*
 * Click listener that closes the popup window held by HomePeopleInfo; that popup must already
 * exist when it is clicked.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{
	private final HomePeopleInfo activity;
	
	DismissDialogClickListener(HomePeopleInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
