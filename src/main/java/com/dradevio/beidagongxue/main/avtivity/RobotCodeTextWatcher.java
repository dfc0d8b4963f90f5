/*
 * Watches the robot-code field and, once the text reaches six characters, opens a non-cancelable
 * confirm dialog. Its cancel button only dismisses the dialog; its confirm button hands the text
 * to EditConfirmListener.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 机器人序列号输入框输入状态改变监听器
 * 
 */
class RobotCodeTextWatcher implements TextWatcher {
	final InputRobotCodeActivity activity;

	RobotCodeTextWatcher(InputRobotCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires on every edit that leaves exactly six characters, so deleting and retyping one
		// character opens the dialog again.
		if (!TextUtils.isEmpty(s) && s.length() == 6) {
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("您确定要添加安迪吗?")
					.setNegativeButton("取消", new CancelClickListener(this))
					.setPositiveButton("确定", new EditConfirmListener(this,s))
					.setCancelable(false).create().show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
