package com.dradevio.beidagongxue.main.avtivity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the fragment screens: keeps the activity on ActivityStack while it exists.
 */
public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
