/*
 * Confirm-button listener for InputRobotCodeActivity. An empty code shows a toast; otherwise it
 * returns the entered text as the "data" extra with RESULT_OK and finishes the activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dradevio.beidagongxue.overall.util.ToastUtil;

/**
 * 输入机器人序列号的确认按钮的点击监听器
 * @see：InputRobotCodeActivity
 * 
 */
class RobotCodeSubmitClickListener implements
		android.view.View.OnClickListener {
	private final InputRobotCodeActivity activity;

	RobotCodeSubmitClickListener(InputRobotCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
			ToastUtil.showToast(activity, "不能为空");
		} else {
			// Disabling the button before finishing stops a second tap from setting the result
			// again.
			activity.sureButton.setEnabled(false);
			Intent data = new Intent();
			data.putExtra("data", activity.codeInput.getText().toString());
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}

	}
}
