/*
 * Click listener that asks its HomePeopleInfo activity to show the call popup for the phone number
 * of the activity's current people record.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;

/**
 * 拨打电话监听器
 * @see HomePeopleInfo
 */
class CallPhoneClickListener implements android.view.View.OnClickListener {
	private final HomePeopleInfo activity;
	CallPhoneClickListener(HomePeopleInfo activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallPopup(activity.people.getPhone());
	}
}
