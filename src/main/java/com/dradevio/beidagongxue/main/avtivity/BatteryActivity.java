/*
 * Charging screen. onCreate looks up its views, sends the robot a "start_home_charging" order,
 * sizes the number block to 180 dp square and starts the text animation. Replies arrive through a
 * BatteryMessageListener built with this activity and registered with XmppManager, and onDestroy
 * removes it again.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.main.im.XmppManager;
import com.dradevio.beidagongxue.main.listener.MessageListener;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.widget.DynamicWave;

public class BatteryActivity extends BaseActivity {

	DynamicWave waveView;
	TextView numberText;
	Button button;
	RelativeLayout chargingLayout;
	RelativeLayout findChargingLayout;
	private RelativeLayout textLayout; 
	RelativeLayout buttonLayout;
	private RelativeLayout numberLayout;
	int count = 0;
	Context context;
	Handler handler = new Handler();
	private MessageListener messageListener;
	
	final void bindListeners() {
		button.setOnClickListener(new BatteryButtonClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery);
		context = this;
		textLayout = (RelativeLayout) findViewById(R.id.batery_text);
		waveView = (DynamicWave) findViewById(R.id.battery_number_animation);
		numberText = (TextView) findViewById(R.id.battery_number);
		chargingLayout = (RelativeLayout) findViewById(R.id.battery_charging);
		findChargingLayout = (RelativeLayout) findViewById(R.id.battery_find_charging);
		numberLayout = (RelativeLayout) findViewById(R.id.battery_number_layout);
		buttonLayout = (RelativeLayout) findViewById(R.id.battery_button_layout);
		button = (Button) findViewById(R.id.battery_button);
		final Msg msg = new Msg();
		msg.setModule("query_charging");
		msg.setFeatures("charging");
		msg.setAction("start_home_charging");
		msg.setProperty("order");
		final User user = Apps.getInstance().getUserInfo();
		// The sender is the robot's Openfire JID with a "/Smack" resource appended.
		msg.setSender(user.getEquipOpenfireJid() + "/Smack");
		MessageSender.getInstance().sendViaService(msg, context);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				RobotUtils.dpToPx(context, 180.0F), RobotUtils.dpToPx(context, 180.0F));
		numberLayout.setLayoutParams(textParams);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.battery_text);
		textLayout.setAnimation(animation);
		animation.start();

		messageListener = new BatteryMessageListener(this);

		XmppManager.addListener(messageListener);

	}
	@Override
	protected void onDestroy() {
		// Unregistering here stops XmppManager from delivering messages to a destroyed activity.
		XmppManager.removeListener(messageListener);
		super.onDestroy();
	}
}
