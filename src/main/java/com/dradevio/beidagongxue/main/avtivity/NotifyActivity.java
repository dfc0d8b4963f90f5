/*
 * Lists the reminder events of the current user's device and lets the user toggle, delete or add
 * them. loadNotifies sends a GET to EVENT_LIST, and NotifyLoadCallback receives this activity so
 * it can use notifyList and emptyView. uploadNotify resends one event with its on/off flag
 * inverted, and deleteNotify works on a background thread. A long press opens a confirm dialog
 * before deleting. The list reloads only in onCreate and after a successful result for request 1.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.NotifyData;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.conf.Urls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class NotifyActivity extends BaseActivity {
	Context context;
	ListView notifyListView;
	NotifyAdapter notifyAdapter;
	/**
	 * Starts empty rather than null, so the adapter and callbacks can always iterate it.
	 */
	ArrayList<NotifyData> notifyList = new ArrayList<>();
	Handler handler = new NotifyHandler(this);
	TextView emptyView;
	
	private void loadNotifies(){
		LoadingDialog.getInstance().show(context, "加载中...");
		RequestParams params = AppHelper.buildRequestParams(Urls.EVENT_LIST);
		params.addBodyParameter("equipmentGuid", Apps.getInstance().getUserInfo().getEquipGuid());
		x.http().get(params, new NotifyLoadCallback(this));
	}
	
	/**
	 * Sends every field back unchanged except eventControl. The callback receives the same data
	 * object, so the local item can follow the server's answer.
	 */
	final void uploadNotify(NotifyData data){
		LoadingDialog.getInstance().show(context, "上传中...");
		RequestParams params = AppHelper.buildRequestParams(Urls.EVENT);
		
		params.addBodyParameter("eventGuid", data.getEventGuid());
		params.addBodyParameter("equipmentGuid", Apps.getInstance().getUserInfo().getEquipGuid());
		params.addBodyParameter("eventText", data.getEventText());
		params.addBodyParameter("eventUserText", data.getEventUserText());
		params.addBodyParameter("eventTime", data.getEventTime());
		params.addBodyParameter("eventRepeat", String.valueOf(data.getEventRepeat()));
		// Negated on purpose: an event whose flag is true is sent as "false", turning it off, and
		// the reverse.
		params.addBodyParameter("eventControl", String.valueOf(!data.isEventControl()));
		
		x.http().request(HttpMethod.PUT, params, new NotifyUpdateCallback(this,data));
	}
	
	/**
	 * The toast appears at once; the event id and list position go to a background runnable so it
	 * can delete on the server and drop the matching row.
	 */
	final void deleteNotify(final String eventGuid , final int position){
		ToastUtil.showToast(context, "删除中...");
		new Thread(new NotifyDeleteRunnable(this,eventGuid,position)).start();
	}
	
	/**
	 * The whole inflated layout is the click target, and the listener receives the dialog so it
	 * can close it after confirming.
	 */
	final void showLongClickMenu(final String eventGuid , final int position){
		final Dialog dialog = new Dialog(context, R.style.message_longclick);
		View layout = LayoutInflater.from(context).inflate(R.layout.group_long_click_layout, null);
		layout.setOnClickListener(new ConfirmDeleteListener(this, eventGuid, position,dialog));
		dialog.setContentView(layout);
		dialog.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from request 1 refetches the whole list, because this screen does
		// not reload on resume.
		if(requestCode == 1 && resultCode == RESULT_OK){
			loadNotifies();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_layout);
		context = this;
		notifyListView = (ListView) findViewById(R.id.notity_listview);
		notifyListView.setDividerHeight(0);
		findViewById(R.id.nitify_add).setOnClickListener(new NotifyAddClickListener(this));
		emptyView = (TextView) findViewById(R.id.notity_nodata_view);
		// Loading starts before the item listeners are set, but the list only fills when the
		// callback answers.
		loadNotifies();
		notifyListView.setOnItemClickListener(new NotifyItemClickListener(this));
		notifyListView.setOnItemLongClickListener(new NotifyItemLongClickListener(this));
	}


}
