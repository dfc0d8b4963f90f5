/*
 * Handles the change-power button on the home screen by branching on the current user's role code.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ChangePowerClickListener implements View.OnClickListener {
	final MyHomeActivity activity;

	ChangePowerClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An admin ("111") picks from members. A member ("211"), or an admin with no members,
		// leaves the home instead.
		if (activity.currentUser.getUserRole().equals("111")) {
			// An admin with a null or empty people list gets no response at all.
			if (activity.homePeople != null && !activity.homePeople.isEmpty()) {
				List<MyHomePeople> data = new ArrayList<>();
				for (MyHomePeople each : activity.homePeople) {
					// Only type 2 entries are collected, so the admin and the trailing type 3 and
					// 4 entries are skipped. The delete flag is reset on the shared objects in
					// homePeople.
					if (each.getType() == 2) {
						each.setDelState(false);
						data.add(each);
					}
				}
				if (data.isEmpty()) {
					LoadingDialog.getInstance().show(activity.context, "申请中...", true);
					activity.leaveHome();
				} else {
					Intent intent = new Intent(activity.context,
							MyHomeChangePower.class);
					intent.putExtra("data", (Serializable) data);
					// Request code 1 lets the activity recognise the result coming back from
					// MyHomeChangePower.
					activity.startActivityForResult(intent, 1);
				}
			}
		} else if (activity.currentUser.getUserRole().equals("211")) {
			LoadingDialog.getInstance().show(activity.context, "申请中...", true);
			activity.leaveHome();
		}
	}
}
