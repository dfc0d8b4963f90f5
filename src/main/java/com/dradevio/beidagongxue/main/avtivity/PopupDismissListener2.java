package com.dradevio.beidagongxue.main.avtivity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener{
	private final HomePeopleInfo activity;
	
	PopupDismissListener2(HomePeopleInfo activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		// 设置屏幕透明度
		activity.setWindowAlpha(1f);
	}
}
