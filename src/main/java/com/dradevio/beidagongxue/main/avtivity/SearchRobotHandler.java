/*
 * Receives a robot scan result on the thread that owns this handler and switches
 * SearchRobotActivity's views to match. arg1 23 stops the radar animation and shows the no-result
 * state with a retry button. arg1 22 stops it and shows the found robots in deviceList. Any other
 * arg1 changes nothing.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class SearchRobotHandler extends Handler {

	final SearchRobotActivity activity;

	SearchRobotHandler(SearchRobotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 23) {// 表示失败了
			activity.radarAnim.cancel();
			activity.statusText.setText("没有检测到附近的安迪\n是否重新检测?");
			activity.radarLayout.setVisibility(View.GONE);
			activity.noDataButton.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.deviceList.setVisibility(View.GONE);
		} else if (msg.arg1 == 22) {// 表示成功了,在listView上显示所有的robot
			activity.radarAnim.cancel(); // 将扫描的动画关闭
			activity.statusText.setText("捕获到野生安迪，请速速认领");
			activity.radarLayout.setVisibility(View.GONE);
			activity.noDataButton.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.GONE);
			activity.deviceList.setVisibility(View.VISIBLE);
			// msg.obj is cast to a raw List, so a message with arg1 22 must carry the found list
			// in obj.
			activity.deviceList.setAdapter(new SearchRobotAdapter(activity,
					activity.context, (List) msg.obj));
		}
		super.handleMessage(msg);
	}
}
