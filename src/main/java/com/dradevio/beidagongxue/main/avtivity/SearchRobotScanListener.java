/*
 * Starts a robot scan. A RobotSearchTask, given activity.handler for reporting back, runs on a new
 * thread. Meanwhile the UI shows the scanning status and the radar and bottom layouts, hides the
 * retry button and device list, and starts the radar animation. Each click starts another thread
 * and a fresh animation.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.a.RobotSearchTask;

class SearchRobotScanListener implements OnClickListener {

	final SearchRobotActivity activity;

	SearchRobotScanListener(SearchRobotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RobotSearchTask searchRunnable = new RobotSearchTask(activity.handler); // 将handler传递进去
		new Thread(searchRunnable).start();

		// 开启动画
		activity.statusText.setText("正在为您扫描附近的安迪...");
		activity.radarLayout.setVisibility(View.VISIBLE);
		activity.bottomLayout.setVisibility(View.VISIBLE);
		activity.noDataButton.setVisibility(View.GONE);
		activity.deviceList.setVisibility(View.GONE);
		// The loaded animation is kept in activity.radarAnim so the scan result handling can
		// cancel it later.
		activity.radarAnim = AnimationUtils.loadAnimation(activity.context,
				R.anim.search_robot_anim);
		activity.radarImage.startAnimation(activity.radarAnim);
	}
}
