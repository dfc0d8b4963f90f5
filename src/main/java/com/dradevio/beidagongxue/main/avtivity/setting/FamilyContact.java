/*
 * Screen that lists family contacts fetched from the server and returns the tapped one to its
 * caller. onCreate reads the equipment guid from the application's user info, shows a loading
 * dialog and starts a thread running ContactFetchTask. The reply passes through
 * ContactFetchCallback to ContactListHandler, which fills the list and makes this activity the
 * item-click listener. A tap returns the row's name and phone with result code 2 and closes.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.FamilyContactBean;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import java.util.List;

public class FamilyContact extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private User user;
	String equipGuid;
	private Intent intent;

	List<FamilyContactBean> list;
	ListView parent_contact; // ListView控件

	public final int contactType = 3;
	/**
	 * Sent as the "flag" request parameter by ContactFetchTask.
	 */
	String flag = "1";

	private Thread thread;

	LoadingDialog loadingManager;

	/**
	 * Built while the activity is constructed on the main thread, so messages from the fetch
	 * thread are handled there.
	 */
	Handler handler = new ContactListHandler(this);
	
	/**
	 * 加载访问到的家属联系人的网络数据.
	 */
	private void loadContacts(final String url) {
		if (thread == null) {
			thread = new Thread(new ContactFetchTask(this, url));
		}
		thread.start(); // 线程启动
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_contact);

		// 获取“设备信息”
		user = ((Apps) getApplication()).getUserInfo();
		equipGuid = user.getEquipGuid();

		loadingManager = LoadingDialog.getInstance();
		loadingManager.show(this, "加载数据");

		loadContacts(ApiUrls.FAMILY_CONTACT_URL);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The values are read from the row's own views, so the caller receives exactly the text
		// the adapter displayed.
		TextView person_name = (TextView) view.findViewById(R.id.person_name);
		TextView person_tel = (TextView) view.findViewById(R.id.person_tel);
		String person = person_name.getText().toString();
		String tel = person_tel.getText().toString();
		if (intent == null) {

			intent = new Intent();
		}
		// 保存用户输入的内容
		intent.putExtra("personname", person);
		intent.putExtra("persontel", tel);
		// 设置结果码，回传至上一个界面（SettingActivity）
		setResult(2, intent);
		finish();
	}
}
