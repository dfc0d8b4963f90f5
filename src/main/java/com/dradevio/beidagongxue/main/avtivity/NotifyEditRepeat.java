/*
 * Offers six repeat choices and returns the chosen label to the caller. repeat_click is public
 * with a single View parameter, the form Android needs for a handler named in a layout's onClick
 * attribute. Each known button puts its label in the "data" extra, sets RESULT_OK and finishes.
 * NotifyEditActivity shows that text for its request 2.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;

public class NotifyEditRepeat extends BaseActivity {	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticy_repeat);
	}
	
	/**
	 * The label text itself is the result, not an index; a view id outside the six cases does
	 * nothing and leaves the screen open.
	 */
	public void repeat_click (View view){
		switch (view.getId()) {
		case R.id.notify_edit_repeat1:
			Intent data1 = new Intent();
			data1.putExtra("data", "不重复");
			setResult(RESULT_OK,data1);
			finish();
			break;
		case R.id.notify_edit_repeat2:
			Intent data2 = new Intent();
			data2.putExtra("data", "工作日");
			setResult(RESULT_OK,data2);
			finish();
			break;
		case R.id.notify_edit_repeat3:
			Intent data3 = new Intent();
			data3.putExtra("data", "每天");
			setResult(RESULT_OK,data3);
			finish();
			break;
		case R.id.notify_edit_repeat4:
			Intent data4 = new Intent();
			data4.putExtra("data", "每周");
			setResult(RESULT_OK,data4);
			finish();
			break;
		case R.id.notify_edit_repeat5:
			Intent data5 = new Intent();
			data5.putExtra("data", "每月");
			setResult(RESULT_OK,data5);
			finish();
			break;
		case R.id.notify_edit_repeat6:
			Intent data6 = new Intent();
			data6.putExtra("data", "每年");
			setResult(RESULT_OK,data6);
			finish();
			break;

		default:
			break;
		}
	}
}
