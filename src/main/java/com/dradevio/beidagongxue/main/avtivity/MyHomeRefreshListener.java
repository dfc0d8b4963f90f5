/*
 * On swipe-to-refresh it reloads the equipment and hides the spinner right after loadEquipment
 * returns.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.support.v4.widget.SwipeRefreshLayout;

class MyHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MyHomeActivity activity;

	MyHomeRefreshListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadEquipment();
		activity.refreshView.setRefreshing(false);
	}

}
