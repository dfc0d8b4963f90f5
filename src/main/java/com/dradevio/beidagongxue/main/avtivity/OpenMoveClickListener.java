/*
 * Click listener that starts the InteractionMove activity, building the intent from
 * ChildInteractionAcitivity's context field and launching it from the activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.view.View;

/**
 * 打开增加动作管理Activity的监听器
 * 
 */
class OpenMoveClickListener implements android.view.View.OnClickListener {
	private final ChildInteractionAcitivity activity;

	OpenMoveClickListener(ChildInteractionAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context,
				InteractionMove.class));
	}

}
