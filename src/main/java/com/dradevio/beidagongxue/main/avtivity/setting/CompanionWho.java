/*
 * Picker screen with two rows that returns the text of the tapped row to its caller. A tap puts
 * the row's TextView text under the "name" extra, sets result code 34 and finishes.
 * SettingActivity starts this screen with request code 17 and matches that pair in
 * onActivityResult. It then uploads the returned text as the usePeople setting.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;

public class CompanionWho extends BaseActivity implements View.OnClickListener {

	private LinearLayout child;
	private LinearLayout older;
	private Intent intent;

	private TextView child_text;
	private TextView older_text;

	public void initViews() {
		child = (LinearLayout) findViewById(R.id.child);
		older = (LinearLayout) findViewById(R.id.older);
		child_text = (TextView) findViewById(R.id.child_text);
		older_text = (TextView) findViewById(R.id.older_text);
		child.setOnClickListener(this);
		older.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.child:
			// The intent is created on first use and reused, and each tap overwrites "name" before
			// finishing.
			if (intent == null) {
				intent = new Intent();
			}
			String name = child_text.getText().toString();
			intent.putExtra("name", name);
			setResult(34, intent);
			finish();
			break;

		case R.id.older:
			if (intent == null) {
				intent = new Intent();
			}
			String olderName = older_text.getText().toString();
			intent.putExtra("name", olderName);
			setResult(34, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companion_who);
		initViews();
	}
}
