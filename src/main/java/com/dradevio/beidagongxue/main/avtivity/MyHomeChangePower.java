/*
 * Lets the user pick one person from a list and hand the admin role to them. The list arrives in
 * the "data" intent extra and is shown through ChangePowerAdapter. The item-click and submit
 * listeners get this activity and can call changePower. changePower sends a PUT to TRANSFER_ADMIN,
 * and ChangePowerCallback handles the response.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.conf.Urls;
import com.dradevio.beidagongxue.overall.util.AppHelper;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class MyHomeChangePower extends BaseActivity  {
	
	private ListView powerListView;
	Context context;
	ArrayList<MyHomePeople> people;
	ChangePowerAdapter powerAdapter;
	
	/**
	 * Sends the current user's guid and device guid, both from the application's stored user,
	 * together with the chosen target guid; no local check compares the target with the current
	 * user.
	 */
	final void changePower(String targetUserGuid){
		RequestParams params = AppHelper.buildRequestParams(Urls.TRANSFER_ADMIN);
		User user = ((Apps)getApplication()).getUserInfo();
		params.addBodyParameter("userGuid", user.getUserGuid());
		params.addBodyParameter("targetUserGuid", targetUserGuid);
		params.addBodyParameter("equipGuid", user.getEquipGuid());
		
		x.http().request(HttpMethod.PUT, params, new ChangePowerCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_home_change_power);
		context = this;
		powerListView = (ListView) findViewById(R.id.change_power_listview);
		// Unchecked cast: the extra must be a serialized ArrayList of MyHomePeople, or a
		// ClassCastException follows; if the extra is absent, null reaches the adapter.
		people = (ArrayList<MyHomePeople>) getIntent().getSerializableExtra("data");
		powerAdapter = new ChangePowerAdapter(this, this, people);
		powerListView.setAdapter(powerAdapter);
		powerListView.setOnItemClickListener(new PowerItemClickListener(this));
		findViewById(R.id.my_home_change_power).setOnClickListener(new ChangePowerSubmitListener(this));
	}

}
