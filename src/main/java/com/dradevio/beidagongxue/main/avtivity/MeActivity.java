/*
 * Shows the signed-in user's profile header and a menu of rows. The name line shows the real name
 * unless it is empty or the literal text "null", and falls back to the phone number otherwise.
 * When UserInfoActivity returns result 16, the avatar and name are redrawn. Rows open other
 * screens, some only after DialogHelper.checkAccount passes, and the exit button logs out,
 * finishes every stacked activity and opens the login screen.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.ActivityStack;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.avtivity.setting.SettingActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.network.SpHelper;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.DialogHelper;

import org.xutils.x;

public class MeActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout myHomeLayout, batteryLayout, remindLayout,
			settingLayout, questionLayout, opinionLayout, aboutLayout,userViewLayout;

	private Button exitButton;
	private Context context;

	private User user;
	private TextView nameText;
	private TextView phoneText;
	private ImageView photoImage;
	private ImageView pointImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_activity_layout);
		// user is fetched from the Apps application object once, here; onActivityResult redraws
		// from this same reference without fetching it again.
		user = ((Apps) this.getApplication()).getUserInfo();
		initViews();
		bindListeners();

		nameText.setText(!TextUtils.isEmpty(user.getUserRealName())&&!user.getUserRealName().equals("null") ? user.getUserRealName()
				: user.getUserPhone());
		phoneText.setText(user.getUserPhone());

		x.image().bind(photoImage, user.getUserAvatar(),
				AppHelper.buildImageOptions(65));
		
		// context is set inside initViews, so that call has to come first. This marker mirrors the
		// one on MainActivity.
		if (new SpHelper(context).getBoolean("main_point_tag", false))
			pointImage.setVisibility(View.VISIBLE);
		else
			pointImage.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 16 for request code 1, the UserInfoActivity launch, triggers a redraw;
		// every other result is ignored.
		if(resultCode==16)
		{
			switch (requestCode) {
			case 1:
				x.image().bind(photoImage, user.getUserAvatar(),
						AppHelper.buildImageOptions(55));
				nameText.setText(!TextUtils.isEmpty(user.getUserRealName())&&!user.getUserRealName().equals("null") ? user.getUserRealName()
						: user.getUserPhone());
				break;

			default:
				break;
			}
		}
	}
	/**
	 * 初始化组件
	 */
	public void initViews() {
		// context must be assigned before onCreate uses it for SpHelper.
		context = this;
		userViewLayout = (RelativeLayout)findViewById(R.id.userView);
		myHomeLayout = (RelativeLayout) findViewById(R.id.me_activity_myhome);
		remindLayout = (RelativeLayout) findViewById(R.id.me_activity_remind);
		batteryLayout = (RelativeLayout) findViewById(R.id.me_activity_battery);
		settingLayout = (RelativeLayout) findViewById(R.id.setting);
		questionLayout = (RelativeLayout) findViewById(R.id.me_activity_question);
		opinionLayout = (RelativeLayout) findViewById(R.id.me_activity_opinion);
		aboutLayout = (RelativeLayout) findViewById(R.id.me_activity_about);

		exitButton = (Button) findViewById(R.id.exit);

		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.me_activity_mine_phone_num);
		photoImage = (ImageView) findViewById(R.id.img_photo);

		pointImage = (ImageView)findViewById(R.id.me_point);
	}

	/**
	 * 按钮监听器
	 */
	public void bindListeners() {
		myHomeLayout.setOnClickListener(this);
		remindLayout.setOnClickListener(this);
		batteryLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		opinionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		userViewLayout.setOnClickListener(this);

		userViewLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.userView:
			// Request code 1 ties the result back to the branch in onActivityResult.
			startActivityForResult(new Intent(context, UserInfoActivity.class),1);
			break;
		case R.id.me_activity_myhome:
			// The home and battery rows require DialogHelper.checkAccount to pass; the other rows
			// open directly.
			if (DialogHelper.checkAccount(MeActivity.this))
				startActivity(new Intent(MeActivity.this, MyHomeActivity.class));
			break;
		case R.id.me_activity_remind:
			// Opening reminders clears the marker both on screen and in the stored
			// "main_point_tag" flag. MainActivity reads that flag when it builds its views.
			pointImage.setVisibility(View.GONE);
			new SpHelper(context).putBoolean("main_point_tag", false);
			startActivity(new Intent(MeActivity.this, RemindActivity.class));
			break;
		case R.id.me_activity_battery:
			if (DialogHelper.checkAccount(MeActivity.this))
				startActivity(new Intent(MeActivity.this, BatteryActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(MeActivity.this, SettingActivity.class));
			break;
		case R.id.me_activity_question:
			startActivity(new Intent(MeActivity.this,
					CommonQuestionActivity.class));
			break;
		case R.id.me_activity_opinion:
			startActivity(new Intent(MeActivity.this, OpinionActivity.class));
			break;
		case R.id.me_activity_about:
			startActivity(new Intent(MeActivity.this, AboutActivity.class));
			break;
		case R.id.exit:
			// The order here is logout first, then finishing every activity in ActivityStack, then
			// starting the login screen from this activity's context.
			Apps.getInstance().logout();
			ActivityStack.getInstance().safeFinishAll();
			startActivity(new Intent(this, LoginInActivity.class));
			break;
		default:
			break;
		}
	}
}
