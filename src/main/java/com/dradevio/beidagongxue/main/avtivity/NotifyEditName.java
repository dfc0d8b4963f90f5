/*
 * Takes a reminder name; NameConfirmClickListener gets this activity, reads nameInput and returns
 * the text to the caller.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.widget.EditText;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;

public class NotifyEditName extends BaseActivity {
	/**
	 * Package-visible so the confirm listener can read the typed name.
	 */
	EditText nameInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticy_name);
		nameInput = (EditText) findViewById(R.id.notify_edit_name_input);
		findViewById(R.id.nitify_edit_name_save).setOnClickListener(new NameConfirmClickListener(this));
	}
}
