/*
 * Runs the home screen. It lays out animated buttons and decorative stars, a scrolling notice and
 * a bound-device status row, and sends taps to other screens or to a remote-control or video call
 * with the user's device. Two listeners are registered with XmppManager while the views are built
 * and are removed in onDestroy. One of them merges pushed user updates into the shared User,
 * raises a login-conflict dialog and rebroadcasts each update inside the app. On every resume the
 * screen asks the server for the user's status, and a second back press within two seconds exits
 * the app.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.video.VideoActivity;
import com.dradevio.beidagongxue.main.avtivity.base.ActivityStack;
import com.dradevio.beidagongxue.main.avtivity.base.UpdateActivity;
import com.dradevio.beidagongxue.main.bean.BuinessMessage;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.main.im.XmppManager;
import com.dradevio.beidagongxue.main.listener.MessageListener;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.network.NetworkUtils;
import com.dradevio.beidagongxue.overall.network.SpHelper;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.dradevio.beidagongxue.overall.util.DialogHelper;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.util.ToastUtil;
import com.dradevio.beidagongxue.overall.view.AutoScrollTextView;
import com.dradevio.beidagongxue.video.CcpHelper;
import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends UpdateActivity implements View.OnClickListener {

	private ImageView interactLayout;
	private ImageView moveLayout;
	private ImageView videoLayout;
	private ImageView automoveLayout;
	private ImageView notifyLayout;
	private ImageView meLayout;

	/**
	 * Small marker shown while the "main_point_tag" preference is true. Tapping the Me button
	 * hides it here, and MeActivity's remind row clears the stored flag.
	 */
	ImageView pointView;

	AutoScrollTextView notifyView;
	/**
	 * Starts visible only when Apps reports bound equipment; UserInfoCallback.onSuccess later sets
	 * it from relationStatus instead.
	 */
	LinearLayout dabaiStatusLayout;

	Context context;
	/**
	 * The User returned by Apps at creation. updateUser and UserInfoCallback edit this same object
	 * in place and then save it back through Apps.
	 */
	User user;

	private boolean typeFlag = false;
	private MessageListener imListener;
	private MessageListener mainListener;
	/**
	 * 上次点击返回键的时间，用于再按一次退出的实现
	 */
	private long lastBackTime = 0;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MainActivity", "onCreate");

		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// The layout must be set before bindViews and the findViewById calls below, or every
		// lookup returns null.
		setContentView(R.layout.activity_main);

		context = this;
		user = Apps.getInstance().getUserInfo();

		typeFlag = this.getIntent().getBooleanExtra("type", false);

		bindViews();

		notifyView = (AutoScrollTextView) findViewById(R.id.main_notify_view);
		// Width and speed are given in dp and converted to pixels, so the marquee covers the same
		// 120 dp span on any screen density.
		notifyView.setVisibleWidth(RobotUtils.dpToPx(context, 120.0F));
		notifyView.setSpeed(RobotUtils.dpToPx(context, 1.0F));
		notifyView.startScroll();

		// This sets the initial visibility only; a later status reply can change it.
		if (Apps.getInstance().hasBoundEquipment())
			dabaiStatusLayout.setVisibility(View.VISIBLE);
		else
			dabaiStatusLayout.setVisibility(View.GONE);

		// pointView is looked up at the end of bindViews, which is why this check must follow that
		// call.
		if (new SpHelper(context).getBoolean("main_point_tag", false))
			pointView.setVisibility(View.VISIBLE);
		else
			pointView.setVisibility(View.GONE);

		// Business messages are ignored. Only messages whose features are "updateinfo" are acted
		// on.
		imListener = new MessageListener() {

			@Override
			public void onBusinessMessage(BuinessMessage message) {
			}

			@Override
			public void onMessage(Msg msg) {
				// getModule() must be non-null for an "updateinfo" message. Others, such as the
				// logout that a stream conflict injects, may have no features.
				String updateStr = msg.getUpdateResult();
				if ("updateinfo".equals(msg.getFeatures())) {
					// A "user_imformation" module merges the payload through updateUser, and
					// "logout" may show the conflict dialog. Any other module only leads to the
					// broadcast below.
					if (msg.getModule().equals("user_imformation"))
						updateUser(updateStr);
					else if (msg.getModule().equals("logout")) {
						// The message is dropped only when both phone numbers are known and
						// differ. A user phone A with property B returns here, while a null user,
						// phone or property still shows the dialog.
						if (user != null && user.getUserPhone() != null
								&& msg.getProperty() != null
								&& !user.getUserPhone().equals(msg.getProperty()))
							return;

						// result1 and result2 fill the time and device slots of the dialog text.
						showLoginConflictDialog(msg.getResult1(),
								msg.getResult2());
					}

					// The broadcast goes out for every "updateinfo" message, whatever its module.
					// It is skipped only by the early return for a logout addressed to another
					// phone. Only this app's receivers get it.
					Intent intent = new Intent();
					intent.setAction(BroadcastConfig.UPDATE_SUCCESS_TO_APP);
					intent.setPackage(getPackageName());
					intent.putExtra(BroadcastConfig.UPDATE_SUCCESS_UPDATE_DATA,
							updateStr);
					sendBroadcast(intent);
				}
			}

		};
		// Each activity instance registers both listeners once, here during onCreate; onDestroy
		// undoes both registrations.
		XmppManager.addListener(imListener);
		mainListener = new MainMessageListener(this);
		XmppManager.addListener(mainListener);
	}

	/**
	 * Merges a pushed JSON user into the user field one field at a time. Only non-empty role and
	 * equipment values overwrite, so a partial payload keeps everything else; for example
	 * {"equipGuid":"g1"} changes only equipGuid. relationStatus is copied only when the raw text
	 * contains that key, so a payload without it leaves the stored status alone. The merged user
	 * is then saved through Apps.
	 */
	void updateUser(String s) {
		User other = JSON.parseObject(s, User.class);
		if (!TextUtils.isEmpty(other.getUserRole())) {
			user.setUserRole(other.getUserRole());
		}
		if (!TextUtils.isEmpty(other.getEquipSerial())) {
			user.setEquipSerial(other.getEquipSerial());
		}
		if (!TextUtils.isEmpty(other.getEquipGuid())) {
			user.setEquipGuid(other.getEquipGuid());
		}
		if (!TextUtils.isEmpty(other.getEquipVoip())) {
			user.setEquipVoip(other.getEquipVoip());
		}
		if (!TextUtils.isEmpty(other.getEquipOpenfireJid())) {
			user.setEquipOpenfireJid(other.getEquipOpenfireJid());
		}
		if (s.contains("relationStatus")) {
			user.setRelationStatus(other.isRelationStatus());
		}
		Apps.getInstance().saveUser(user);
	}

	/** 用户在另一个地方登录了，显示下线提示对话框 */
	final void showLoginConflictDialog(String time, String imei) {
		// The dialog is built on the activity at the top of ActivityStack, not on this one, so it
		// appears over whichever screen is in front. Because it is not cancelable, back presses
		// and outside taps do not close it, leaving the 重新登录 button and its LogoutClickListener.
		Activity activity = ActivityStack.getInstance().peek();
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("温馨提示").setMessage("你的账户已于" + time + "在" + imei + "设备上登录")
				.setPositiveButton("重新登录", new LogoutClickListener(this))
				.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 绑定布局组件及添加监听器
	 */
	private void bindViews() {
		interactLayout = (ImageView) findViewById(R.id.main_interact_layout);
		moveLayout = (ImageView) findViewById(R.id.main_move_layout);
		videoLayout = (ImageView) findViewById(R.id.main_video_layout);
		automoveLayout = (ImageView) findViewById(R.id.main_automove_layout);
		notifyLayout = (ImageView) findViewById(R.id.main_notify_layout);
		meLayout = (ImageView) findViewById(R.id.main_me_layout);

		dabaiStatusLayout = (LinearLayout) findViewById(R.id.main_dabai_status_layout);

		// All these clicks arrive at onClick, which dispatches on the view id.
		interactLayout.setOnClickListener(this);
		moveLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		notifyLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);

		star0 = (ImageView) findViewById(R.id.main_star0);
		star1 = (ImageView) findViewById(R.id.main_star1);
		star2 = (ImageView) findViewById(R.id.main_star2);
		star3 = (ImageView) findViewById(R.id.main_star3);
		star4 = (ImageView) findViewById(R.id.main_star4);
		star5 = (ImageView) findViewById(R.id.main_star5);
		star6 = (ImageView) findViewById(R.id.main_star6);
		star7 = (ImageView) findViewById(R.id.main_star7);
		star8 = (ImageView) findViewById(R.id.main_star8);
		star9 = (ImageView) findViewById(R.id.main_star9);
		// This call must come after every star view is found, because it animates them directly.
		startStarAnimations();

		pointView = (ImageView) findViewById(R.id.main_point);
	}

	/**
	 * One cycle_scale Animation instance is attached to all five buttons, so they pulse together.
	 * star0 and stars 4 to 7 each get their own XML animation instance through the reused local
	 * variable. star3 and star9 instead move with endlessly repeating ObjectAnimator pairs that
	 * translate and rotate at the same time.
	 */
	private void startStarAnimations() {
		Animation amStar0 = AnimationUtils.loadAnimation(this,
				R.anim.cycle_scale);
		interactLayout.setAnimation(amStar0);
		moveLayout.setAnimation(amStar0);
		videoLayout.setAnimation(amStar0);
		notifyLayout.setAnimation(amStar0);
		meLayout.setAnimation(amStar0);

		amStar0.start();

		amStar0 = AnimationUtils.loadAnimation(this, R.anim.main_star0);
		star0.setAnimation(amStar0);
		amStar0.start();

		// star3 slides 200 px right and back while spinning a full turn and back. setDuration on
		// the set gives each child a 20 s cycle, and both children repeat forever.
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(star3, "translationX",
				new float[] { 0, 200, 0 });
		oa1.setRepeatCount(ObjectAnimator.INFINITE);
		ObjectAnimator oa2 = ObjectAnimator.ofFloat(star3, "rotation",
				new float[] { 0f, 360f, 0f });
		oa2.setRepeatCount(ObjectAnimator.INFINITE);
		AnimatorSet oas = new AnimatorSet();
		oas.play(oa2).with(oa1);
		oas.setDuration(20000);
		oas.start();

		amStar0 = AnimationUtils.loadAnimation(this, R.anim.main_star4);
		star4.setAnimation(amStar0);
		amStar0.start();

		amStar0 = AnimationUtils.loadAnimation(this, R.anim.main_star5);
		star5.setAnimation(amStar0);
		amStar0.start();

		amStar0 = AnimationUtils.loadAnimation(this, R.anim.main_star6);
		star6.setAnimation(amStar0);
		amStar0.start();

		amStar0 = AnimationUtils.loadAnimation(this, R.anim.main_star7);
		star7.setAnimation(amStar0);
		amStar0.start();

		// star9 swings between -80 and 20 px and rotates to 90 degrees and back on a 12 s cycle,
		// so it stays out of step with star3.
		oa1 = ObjectAnimator.ofFloat(star9, "translationX", new float[] { -80,
				20, -80 });
		oa1.setRepeatCount(ObjectAnimator.INFINITE);
		oa2 = ObjectAnimator.ofFloat(star9, "rotation", new float[] { 0f, 90f,
				0f });
		oa2.setRepeatCount(ObjectAnimator.INFINITE);
		oas = new AnimatorSet();
		oas.play(oa2).with(oa1);
		oas.setDuration(12000);
		oas.start();
	}

	/**
	 * Called from onResume, and does nothing while no user is known. It sends the phone number,
	 * this device's id and a key made of the first three and last three characters of the user
	 * GUID: a GUID "abcdef123456" gives "abc456". The GUID must be at least three characters long
	 * for both substrings to be valid.
	 */
	private void loadUserStatus() {
		if (user != null) {
			RequestParams params = AppHelper
					.buildRequestParams(ApiUrls.userStatusUrl);
			params.addBodyParameter("userPhone", user.getUserPhone());
			params.addBodyParameter("phoneId",
					AppHelper.getDeviceId(context));
			params.addBodyParameter("key",
					user.getUserGuid().substring(0, 3)
							+ user.getUserGuid().substring(
									user.getUserGuid().length() - 3));
			// The reply arrives asynchronously at the callback, which gets this activity as its
			// context.
			x.http().get(params, new com.dradevio.beidagongxue.main.avtivity.UserInfoCallback(this));
		}
	}

	private ImageView star0;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private ImageView star6;
	private ImageView star7;
	private ImageView star8;
	private ImageView star9;

	/**
	 * Handles a user-status reply. It merges each non-empty profile and equipment string into the
	 * activity's user, saves it, and shows the device status row exactly when relationStatus is
	 * true.
	 */
	class UserInfoCallback implements Callback.CommonCallback<String>{

		Context context;
		
		public UserInfoCallback(Context context) {
			super();
			this.context = context;
		}
		
		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// Any request failure is passed to DialogHelper.checkMyNetConnect rather than shown as
			// a toast.
			DialogHelper.checkMyNetConnect(context);
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onSuccess(String result) {
			if (TextUtils.isEmpty(result)) {
				// An empty body only shows the tip_json_null toast; the user is left unchanged.
				ToastUtil.showResourceToast(context, R.string.tip_json_null);
			} else {
				User user2 = JSON.parseObject(
						result, User.class);
				// old is the outer activity's user, so the merge edits the same object the rest of
				// the screen reads.
				User old = user;
				
				if (!TextUtils.isEmpty(user2.getUserRealName())) {
					old.setUserRealName(user2.getUserRealName());
				}
				if (!TextUtils.isEmpty(user2.getUserPhone())) {
					old.setUserPhone(user2.getUserPhone());
				}
				if (!TextUtils.isEmpty(user2.getUserNickName())) {
					old.setUserNickName(user2.getUserNickName());
				}
				if (!TextUtils.isEmpty(user2.getUserAvatar())) {
					old.setUserAvatar(user2.getUserAvatar());
				}
				if (!TextUtils.isEmpty(user2.getUserSex())) {
					old.setUserSex(user2.getUserSex());
				}
				if (!TextUtils.isEmpty(user2.getUserLong())) {
					old.setUserLong(user2.getUserLong());
				}
				if (!TextUtils.isEmpty(user2.getUserLat())) {
					old.setUserLat(user2.getUserLat());
				}
				if (!TextUtils.isEmpty(user2.getEquipSerial())) {
					old.setEquipSerial(user2.getEquipSerial());
				}
				if (!TextUtils.isEmpty(user2.getEquipGuid())) {
					old.setEquipGuid(user2.getEquipGuid());
				}
				if (!TextUtils.isEmpty(user2.getEquipVoip())) {
					old.setEquipVoip(user2.getEquipVoip());
				}
				if (!TextUtils.isEmpty(user2.getEquipOpenfireJid())) {
					old.setEquipOpenfireJid(user2.getEquipOpenfireJid());
				}
				if (!TextUtils.isEmpty(user2.getEquipName())) {
					old.setEquipName(user2.getEquipName());
				}
				// Unlike the string fields, relationStatus is copied from every reply, not only
				// when it is present.
				old.setRelationStatus(user2.isRelationStatus());
				
				Apps.getInstance().saveUser(old);
				
				if(old.isRelationStatus())
				{
					dabaiStatusLayout.setVisibility(View.VISIBLE);
				}
				else
					dabaiStatusLayout.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onBackPressed() {
		// Two-second window: a press at t=10000 ms shows the toast and stores the time. A second
		// press at 11500 (1500 ≤ 2000) exits, while one at 12500 shows the toast again. Since
		// lastBackTime starts at 0, the first press always shows the toast.
		if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
			ToastUtil.showToast(context, "再按一次退出程序");
			lastBackTime = System.currentTimeMillis();
		} else {
			Apps.getInstance().exitApp();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The interaction, notice and both call buttons first require DialogHelper.checkAccount to
		// pass; the Me button opens MeActivity without that check.
		case R.id.main_interact_layout:
			if (DialogHelper.checkAccount(context))
				startActivity(new Intent(context,
						ChildInteractionAcitivity.class));
			break;
		case R.id.main_move_layout:
			if (DialogHelper.checkAccount(context)) {
				// With "only_wifi_show_mv" on, a call is refused unless Wi-Fi is connected. With
				// it off, which is the default, any network is allowed.
				if (!NetworkUtils.isWifiConnected(context)
						&& AppPrefs.getBoolean(context, "only_wifi_show_mv",
								false)) {
					ToastUtil.showResourceToast(context, R.string.main_wifi_notice);
				} else {
					try {
						// The device sees the nickname, or the phone number when the nickname is
						// empty, followed by 正在遥控. A user with no nickname and phone P therefore
						// appears as "P正在遥控".
						VoIPCallUserInfo info = new VoIPCallUserInfo();
						info.setNickName((TextUtils.isEmpty(user
								.getUserNickName()) ? user.getUserPhone()
								: user.getUserNickName())
								+ "正在遥控");
						info.setPhoneNumber(Apps.getInstance().getUserInfo()
								.getUserPhone());
						ECDevice.getECVoIPSetupManager().setVoIPCallUserInfo(
								info);

						// A "remote" order is sent to the device's Openfire JID with the "/Smack"
						// resource before the video screen opens.
						Msg mMsg = new Msg();
						mMsg.setModule("remote");
						mMsg.setFeatures("remote");
						mMsg.setAction("remote");
						mMsg.setProperty("order");
						mMsg.setSender(user.getEquipOpenfireJid() + "/Smack");
						MessageSender.getInstance().sendViaService(mMsg,
								context);

						// VideoActivity receives the device's VoIP account as the caller, a VIDEO
						// call type, and the user's nickname, phone and avatar. The extra "type"
						// true is set only on this remote-control path.
						intent = new Intent();
						intent.setClass(context, VideoActivity.class);
						intent.putExtra("com.ccp.phone.caller",
								user.getEquipVoip());
						intent.putExtra("com.ccp.phone.call_type",
								ECVoIPCallManager.CallType.VIDEO);
						intent.putExtra("com.ccp.phone.remote",
								user.getUserNickName());
						intent.putExtra("com.ccp.phone.meeting_no",
								user.getUserPhone());
						intent.putExtra("UserPhoto",
								user.getUserAvatar());
						intent.putExtra("type", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();

						startService(new Intent(getApplicationContext(),
								ECClientService.class));
						CcpHelper.getInstance().register(this, true);
					}
				}
			}
			break;
		case R.id.main_video_layout:
			if (DialogHelper.checkAccount(this)) {
				if (!NetworkUtils.isWifiConnected(context)
						&& AppPrefs.getBoolean(context, "only_wifi_show_mv",
								false)) {
					ToastUtil.showResourceToast(context, R.string.main_wifi_notice);
				} else
					try {
						VoIPCallUserInfo info = new VoIPCallUserInfo();
						// This follows the same flow as remote control, except that the nickname
						// has no suffix and the order sent is "video_call".
						info.setNickName((TextUtils.isEmpty(user
								.getUserNickName()) ? user.getUserPhone()
								: user.getUserNickName()));
						info.setPhoneNumber(Apps.getInstance().getUserInfo()
								.getUserPhone());
						ECDevice.getECVoIPSetupManager().setVoIPCallUserInfo(
								info);

						Msg mMsg = new Msg();
						mMsg.setModule("video_call");
						mMsg.setFeatures("video_call");
						mMsg.setAction("video_call");
						mMsg.setProperty("order");
						mMsg.setSender(user.getEquipOpenfireJid() + "/Smack");
						MessageSender.getInstance().sendViaService(mMsg,
								context);

						intent = new Intent();
						intent.setClass(context, VideoActivity.class);
						intent.putExtra("com.ccp.phone.caller",
								user.getEquipVoip());
						intent.putExtra("com.ccp.phone.call_type",
								ECVoIPCallManager.CallType.VIDEO);
						intent.putExtra("com.ccp.phone.remote",
								user.getUserNickName());
						intent.putExtra("com.ccp.phone.meeting_no",
								user.getUserPhone());
						intent.putExtra("UserPhoto",
								user.getUserAvatar());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();

						startService(new Intent(getApplicationContext(),
								ECClientService.class));
						CcpHelper.getInstance().register(this, true);
					}
			}
			break;
		case R.id.main_notify_layout:
			if (DialogHelper.checkAccount(this))
				startActivity(new Intent(context, NotifyActivity.class));
			break;
		case R.id.main_me_layout:
			// Hiding the marker here changes only the screen; the stored flag is cleared only by
			// MeActivity's remind row.
			pointView.setVisibility(View.GONE);
			startActivity(new Intent(context, MeActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the two registrations made in initViews.
		XmppManager.removeListener(imListener);
		XmppManager.removeListener(mainListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Refreshes the user status each time the screen comes to the front, including the first
		// time after onCreate.
		loadUserStatus();
		super.onResume();
	}
}
