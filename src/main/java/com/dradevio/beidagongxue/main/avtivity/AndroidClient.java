/*
 * Loads and lists change logs. onCreate runs initView, which sets the layout, reads the "title"
 * and "flag" extras and wires the list, and then loadLogs, which requests the log URL only when
 * the network is up. The "flag" extra selects the type parameter. The GET reply goes to
 * ChangeLogCallback and item taps go to LogItemClickListener, both built with this activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.adaper.LogListAdapter;
import com.dradevio.beidagongxue.main.avtivity.base.UpdateActivity;
import com.dradevio.beidagongxue.main.bean.Logs;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AndroidClient extends UpdateActivity {
	Context context;
	LogListAdapter adapter;
	ListView listView;
	List<Logs> logs;
	private int page = 0;
	private String flag;
	RelativeLayout noInternetLayout;
	protected static final Context emptyContext = null;
	/**
	 * Only flags "2" and "3" add a type parameter of the same value; any other flag sends the
	 * request without type. A null flag throws NullPointerException, since Java cannot switch on a
	 * null String.
	 */
	private RequestParams buildParams(String flag) {
		RequestParams params = AppHelper.buildRequestParams(ApiUrls.UPDATE_LOG_URL);
		switch (flag) {
		case "2":
			params.addBodyParameter("type",
					"2");
			break;
		case "3":
			params.addBodyParameter("type",
					"3");
			break;
		default:
			break;
		}
		return params;
	}
	private void sendRequest(RequestParams params) {
		// Shows a loading dialog before the asynchronous GET; nothing in this class closes it.
		LoadingDialog.getInstance().show(context, "加载中....", true);
		x.http().request(HttpMethod.GET, params, new ChangeLogCallback(this));
	}

	private void initView() {

		// The layout is set here, so every findViewById below, and checkNetwork later, depend on
		// initView running first.
		setContentView(R.layout.activity_updatelog);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		flag = intent.getStringExtra("flag");
		context = this;
		TextView titleTxt = (TextView) findViewById(R.id.updatelogtitle);
		// A missing or empty title leaves the heading blank.
		if (title != null && !title.isEmpty()) {
			titleTxt.setText(title);
		} else {
			titleTxt.setText("");
		}
		listView = (ListView) findViewById(R.id.pull_refresh_list);
		listView.setOnItemClickListener(new LogItemClickListener(this));
		noInternetLayout = (RelativeLayout) findViewById(R.id.noInternet);
	}
	private void loadLogs() {

		if (checkNetwork()) {
			sendRequest(buildParams(flag));
		}
	}
	/**
	 * Swaps the no-internet panel and the list so that exactly one is visible, and returns whether
	 * a network was available.
	 */
	public Boolean checkNetwork() {
		Boolean isnetwork = false;
		if (NetworkUtils.isNetworkAvailable(context)) {
			noInternetLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			isnetwork = true;
		} else {
			noInternetLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			isnetwork = false;
		}
		return isnetwork;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadLogs();
	}

}
