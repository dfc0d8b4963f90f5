/*
 * Shows the people and the pending join requests tied to the current user's device, and offers
 * approve, reject, admin-transfer or leave actions. onCreate binds the views, sets the action
 * label from the user's role and opens a cancelable loading dialog. onResume then calls
 * loadEquipment, and its GET is handled asynchronously by MyHomeDataCallback. homePeople and
 * needSureUsers are rendered by showPeopleList and showNeedSureUsers and read by
 * updateChangePowerText. These methods are package-visible so that the helper listener and
 * callback classes, each built with this activity, can call them.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.conf.Urls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.RobotUtils;

import java.util.ArrayList;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class MyHomeActivity extends BaseActivity  {
	
	private TextView deviceNameView,deviceCodeView,peopleNumberView;
	private TextView changePowerView;
	private TextView needSureNumberView;
	private LinearLayout peopleLayout,needSureLayout,needSureAddLayout;
	private RelativeLayout deviceScanLayout;
	private MyHomePeopleAdapter peopleAdapter;
	/**
	 * Household entries rendered by showPeopleList; updateChangePowerText scans it for an entry of
	 * type 2.
	 */
	ArrayList<MyHomePeople> homePeople;
	/**
	 * Pending join requests; null or empty hides the whole request section.
	 */
	ArrayList<User> needSureUsers;
	User currentUser;
	Context context;
	SwipeRefreshLayout refreshView;
	/**
	 * Display width in pixels, taken in onCreate and used to size each request card.
	 */
	private int screenWidth;

	
	Handler handler = new MyHomeHandler(this);
	
	/**
	 * Sends a PUT to UPDATE_RELATION with index as the "type" field and the user's relation id as
	 * "eurId". "purview" is always "211" and "submitOS" is always "2". The response goes to
	 * MyHomeRefreshCallback.
	 */
	final void sendRelationUpdate( final int index, final User user){
		RequestParams params = AppHelper.buildRequestParams(Urls.UPDATE_RELATION);
		params.addBodyParameter("type", String.valueOf(index));
		params.addBodyParameter("purview", "211");
		params.addBodyParameter("eurId", user.getUserRelationId());
		params.addBodyParameter("submitOS", "2");
		
		x.http().request(HttpMethod.PUT, params, new MyHomeRefreshCallback(this));
	}
	
	/**
	 * Needs currentUser set, so it can only run after onCreate; onResume calls it, so every return
	 * to this screen reloads the lists.
	 */
	final void loadEquipment (){
		RequestParams params = AppHelper.buildRequestParams(Urls.EQUIP_USERS);
		params.addBodyParameter("equipGuid", currentUser.getEquipGuid());
		x.http().get(params, new MyHomeDataCallback(this));
	}
	
	/**
	 * Runs LeaveHomeRunnable on a new plain thread, not through xUtils, so any view change it
	 * makes cannot happen directly on that thread.
	 */
	final void leaveHome(){
		new Thread(new LeaveHomeRunnable(this)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_home_activity);
		context = this;
		// The user is read once here, and every later role check dereferences it.
		currentUser = ((Apps)getApplication()).getUserInfo();
		bindViews();
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// Sets a role-based label before any data arrives; updateChangePowerText can refine it
		// once the member list is known.
		updateChangePowerButton();
		refreshView.setOnRefreshListener(new MyHomeRefreshListener(this));
		deviceScanLayout.setOnClickListener(new InviteClickListener(this));
		deviceCodeView.setText(currentUser.getEquipSerial());
		// The dialog opens here while the request started in onResume is in flight.
		LoadingDialog.getInstance().showCancelable(context, "加载中...", true);
	}
	
	private void bindViews(){
		needSureLayout = (LinearLayout) findViewById(R.id.my_home_need_sure_layout);
		needSureAddLayout = (LinearLayout) findViewById(R.id.need_sure_add_layout);
		peopleLayout = (LinearLayout) findViewById(R.id.my_home_people_layout);
		deviceScanLayout = (RelativeLayout) findViewById(R.id.my_home_device_scan_layout);
		deviceNameView = (TextView) findViewById(R.id.my_home_device_name);
		deviceCodeView = (TextView) findViewById(R.id.my_home_device_code);
		changePowerView = (TextView) findViewById(R.id.my_home_change_power);
		needSureNumberView = (TextView) findViewById(R.id.need_sure_number);
		peopleNumberView = (TextView) findViewById(R.id.my_home_people_number);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.myhome_refresh_view);
		deviceNameView.setText("安迪");
		refreshView.setColorSchemeResources(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
	}
	
	/**
	 * Clears the container first, so that repeated calls replace the cards instead of stacking
	 * duplicates.
	 */
	final void showNeedSureUsers(){
		needSureAddLayout.removeAllViews();
		if(needSureUsers != null&&needSureUsers.size()>0){
			needSureLayout.setVisibility(View.VISIBLE);
			needSureNumberView.setText(String.valueOf(needSureUsers.size())+"个");
			for (User user : needSureUsers) {
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_home_need_sure_layout, null);
				ImageView avatarView = (ImageView) layout.findViewById(R.id.need_sure_people);
				TextView phoneView = (TextView) layout.findViewById(R.id.need_sure_phone);
				TextView notKnowView = (TextView) layout.findViewById(R.id.need_sure_notknow);
				TextView joinView = (TextView) layout.findViewById(R.id.need_sure_join_family);
				phoneView.setText(user.getUserPhone());
				notKnowView.setOnClickListener(new RejectClickListener(this, user));
				joinView.setOnClickListener(new ApproveClickListener(this, user));
				x.image().bind(avatarView, user.getUserAvatar(), AppHelper.buildImageOptions(60));
				// Each card is the screen width minus 40dp, with 20dp side margins, so it sits
				// centred. For example, on a 1080px screen at density 3 the card is 960px wide and
				// 480px tall.
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(
								screenWidth-RobotUtils.dpToPx(context, 40),
								RobotUtils.dpToPx(context, 160));
				params.setMargins(RobotUtils.dpToPx(context, 20),
						RobotUtils.dpToPx(context, 12), 
						RobotUtils.dpToPx(context, 20), 0);
				layout.setLayoutParams(params);
				needSureAddLayout.addView(layout);
			}
		}else{
			needSureLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With role "111" the shown count subtracts 2 from the list size, otherwise 1; for 6 entries
	 * that shows 4 or 5. The list height is fixed at 85dp per row of four, with rows rounded up: 9
	 * entries give 3 rows, which is 255dp.
	 */
	final void showPeopleList(){
		if(homePeople != null && homePeople.size()>0){
		peopleLayout.setVisibility(View.VISIBLE);
		if(currentUser.getUserRole().equals("111")){
			peopleNumberView.setText((homePeople.size()-2)+"个");
		}else{
			peopleNumberView.setText((homePeople.size()-1)+"个");
		}
		int lines;
		if(homePeople.size()%4 == 0){
			lines = homePeople.size()/4;
		}else{
			lines = homePeople.size()/4+1;
		}
		ListView peopleListView = (ListView) findViewById(R.id.people_listview);
		peopleListView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				RobotUtils.dpToPx(context,85*lines)));
		// A new adapter is built on each call, so it always reflects the current homePeople list.
		peopleAdapter = new MyHomePeopleAdapter(this,context, homePeople);
		peopleListView.setAdapter(peopleAdapter);
		peopleListView.setDividerHeight(0);
		}else{
			peopleLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * For role "111", the label is "移交管理权限" if any entry has type 2 and "退出家庭" otherwise. Role
	 * "211" always gets "退出家庭", and other roles keep the current label.
	 */
	final void updateChangePowerText(){
		if(currentUser.getUserRole().equals("111")){
			boolean hasUser = false;
			for (MyHomePeople people : homePeople) {
				if(people.getType() == 2){
					hasUser = true;
					break;
				}
			}
			if(!hasUser){
				changePowerView.setText("退出家庭");
			}else{
				changePowerView.setText("移交管理权限");
			}
		}else if(currentUser.getUserRole().equals("211")){
			changePowerView.setText("退出家庭");
		}
	}
	
	/**
	 * Sets the label from the role alone and reattaches the click listener. It runs in onCreate
	 * and again after a successful result for request 1.
	 */
	private void updateChangePowerButton(){
		if(currentUser.getUserRole().equals("111")){
			changePowerView.setText("移交管理权限");
		}else if(currentUser.getUserRole().equals("211")){
			changePowerView.setText("退出家庭");
		}
		changePowerView.setOnClickListener(new ChangePowerClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK resets the label; other results are ignored.
		if(requestCode == 1 && resultCode == RESULT_OK){
			updateChangePowerButton();
		}
	}

	@Override
	protected void onResume() {
		// The list is reloaded before super.onResume, on the first showing as well as on each
		// return.
		loadEquipment();
		super.onResume();
	}
	
}
