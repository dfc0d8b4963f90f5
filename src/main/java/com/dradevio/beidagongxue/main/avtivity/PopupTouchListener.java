/*
 * Touch listener that returns false for every event, so the touch is never consumed and goes on to
 * the view's normal handling.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener{
	@SuppressWarnings("unused")
	private final HomePeopleInfo activity;
	
	PopupTouchListener(HomePeopleInfo activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	
}
