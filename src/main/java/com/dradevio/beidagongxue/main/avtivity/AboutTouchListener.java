/*
 * Touch listener tied to an AboutActivity that never consumes an event, so every touch passes on
 * to the view's own handling.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.view.MotionEvent;
import android.view.View;

class AboutTouchListener implements View.OnTouchListener {
	final AboutActivity activity;

	AboutTouchListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
