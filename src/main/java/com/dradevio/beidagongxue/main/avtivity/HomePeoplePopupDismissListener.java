/*
 * Sets HomePeopleInfo's window alpha back to 1, fully opaque, whenever the popup this listener is
 * registered on is dismissed.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.widget.PopupWindow;

class HomePeoplePopupDismissListener implements PopupWindow.OnDismissListener{
	private final HomePeopleInfo activity;
	
	HomePeoplePopupDismissListener(HomePeopleInfo activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		// 设置屏幕透明度
		activity.setWindowAlpha(1f);
	}
}
