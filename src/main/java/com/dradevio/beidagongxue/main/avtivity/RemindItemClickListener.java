/*
 * Reacts to a tap on a reminder. A reminder with state 1 opens MyHomeActivity, but only if
 * DialogHelper.checkAccount returns true. An unread reminder is marked read, saved through
 * RemindDao and redrawn through the adapter. If its title contains the given phrase,
 * MyHomeActivity is opened too.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dradevio.beidagongxue.main.dao.RemindDao;
import com.dradevio.beidagongxue.main.bean.RemindData;
import com.dradevio.beidagongxue.overall.util.DialogHelper;

class RemindItemClickListener implements OnItemClickListener {

	final RemindActivity activity;

	RemindItemClickListener(RemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RemindData remind = activity.remindList.get(position);
		if (remind.getState() == 1) {
			if (DialogHelper.checkAccount(activity)) {
				activity.startActivity(new Intent(activity.context, MyHomeActivity.class));
			}
		}
		// The read check does not depend on state. Only the first tap on an unread entry writes to
		// RemindDao and tests the title.
		if (!remind.isRead()) {// 标识当前的remind已读
			remind.setRead(true);
			RemindDao.getInstance().update(remind);
			activity.adapter.notifyDataSetChanged();
			if (remind.getTitle().contains("申请加入机器人")) {
				activity.startActivity(new Intent(activity.context, MyHomeActivity.class));
			}
		}
	}
}
