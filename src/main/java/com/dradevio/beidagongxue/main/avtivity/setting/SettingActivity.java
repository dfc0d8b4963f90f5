/*
 * Settings screen for the SOS switch, the SOS phone number, the usage target labelled 儿童 or 老人,
 * and a local wifi-only preference. It first shows the values cached in AppPrefs, then requests
 * the server's copy. Each change goes through submitSetting, which fills the shared params field
 * through a prepare method. SettingCallback gets the request type and value and updates the views
 * and cache on reply. The phone number and usage target come back from FamilyContact and
 * CompanionWho in onActivityResult.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.dradevio.beidagongxue.overall.util.DialogHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.UuidUtil;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	TextView sosCallPhoneText;
	private RelativeLayout checkUpdateLayout;
	private LinearLayout titleLayout;
	private RelativeLayout wifiShowLayout;

	private Intent intent;

	Context context;
	CheckBox sosSettingCheckBox;
	private CheckBox wifiOnlyCheckBox;

	String usePeople;
	String sosPhone;
	/**
	 * Sent as sosControl in string form, such as "true". It is set from the switch value or from
	 * the server's setInfo.
	 */
	String sosControl = "false";

	private String sosEquipGuid;
	private String userGuid;
	private String equipGuid;
	TextView usePeopleText;
	/**
	 * Shared by every prepare method and read by submitSetting; each request rebuilds it, so the
	 * prepare call must come just before the request it configures.
	 */
	private RequestParams params;
	private RelativeLayout sosSettingLayout;

	private final String logTag = "tag:";
	/**
	 * Request types for submitSetting; SettingCallback switches on the same literal numbers 1 to
	 * 5, so the two must stay in step.
	 */
	private final int REQ_SOS_SWITCH = 1;
	private final int REQ_MESSAGE_TO_ME = 2;
	private final int REQ_USE_PEOPLE = 3;
	private final int REQ_SOS_PHONE = 4;
	private final int REQ_FETCH_SETTINGS = 5;

	private ImageView contactPersonIcon;
	private RelativeLayout companionLayout;
	private ImageView companionIcon;

	private TextView familyLineText;
	private TextView sosLineText;

	/**
	 * Becomes true only when the user's relation status is set and the role string is "111"; the
	 * SOS, contact and companion rows are shown only then.
	 */
	private Boolean isGuardian = false;
	private User user;

	// 提交设置项至服务器.
	private void submitSetting(int type, boolean value) {
		HttpMethod method = null; // 请求方法
		boolean showLoadingDialog = true; // 请求耗时的时候显示等待动画
		// Each case picks the HTTP verb and rebuilds params through a prepare method. Only the
		// fetch case runs without the upload dialog.
		switch (type) {
		case REQ_SOS_SWITCH:
			method = HttpMethod.POST;
			// Set before prepareSosRequest because that method reads sosControl, so turning the
			// switch on sends "true".
			sosControl = String.valueOf(value);
			prepareSosRequest(value);
			break;

		case REQ_MESSAGE_TO_ME:
			method = HttpMethod.PUT;
			prepareUsePeopleRequest(value);
			break;

		case REQ_USE_PEOPLE:
			method = HttpMethod.PUT;
			prepareUsePeopleRequest(value);
			break;

		case REQ_SOS_PHONE:
			method = HttpMethod.POST;
			// A phone-only update resends the current sosControl along with the new sosPhone.
			prepareSosRequest(value);
			break;

		case REQ_FETCH_SETTINGS:
			method = HttpMethod.GET;
			prepareFetchRequest(userGuid, equipGuid);
			showLoadingDialog = false;
			break;
		}

		if (showLoadingDialog) {
			LoadingDialog.getInstance().show(context, "上传中...");
		}
		// The callback carries type and value so the reply can update the right fields. The SOS
		// checkbox changes only there, after a 200 reply.
		x.http().request(method, params, new SettingCallback(this, type, value));
	}

	// 从服务器端获取设置信息.
	private void fetchServerSettings() {
		// The fetch runs only when an equipment guid exists; if it is null or empty, the cached
		// values stay on screen.
		if (TextUtils.isEmpty(equipGuid)) {
		} else {
			submitSetting(REQ_FETCH_SETTINGS, false);
		}
	}

	// 从本地持久化的配置中读取设置.
	private void loadLocalSettings() {
		sosSettingCheckBox.setChecked(AppPrefs.getBoolean(this, "sos_setting",
				false));
		wifiOnlyCheckBox.setChecked(AppPrefs.getBoolean(this,
				"only_wifi_show_mv", false));

		sosPhone = AppPrefs.getString(this, "msos_callphone", null);
		if (sosPhone != null) {
			sosCallPhoneText.setText(sosPhone);
		}

		usePeople = AppPrefs.getString(this, "mUsePeople", null);
		if (usePeople != null) {
			// The cached value may be the code "1" or the label text itself; either one shows 儿童,
			// and anything else shows 老人.
			if (usePeople.equals("1") || usePeople.equals("儿童")) {
				usePeopleText.setText("儿童");
			} else {
				usePeopleText.setText("老人");
			}
		}
	}

	public void initViews() {
		setContentView(R.layout.activity_setting);
		context = this;
		user = ((Apps) getApplication()).getUserInfo();
		userGuid = user.getUserGuid();
		equipGuid = user.getEquipGuid();

		if (user.isRelationStatus() && user.getUserRole().equals("111")) {
			isGuardian = true;
		}

		sosCallPhoneText = (TextView) findViewById(R.id.sos_callphone);
		sosSettingCheckBox = (CheckBox) findViewById(R.id.sos_setting);
		wifiOnlyCheckBox = (CheckBox) findViewById(R.id.only_wifi_show_mv);
		titleLayout = (LinearLayout) findViewById(R.id.include1);
		sosSettingLayout = (RelativeLayout) findViewById(R.id.sos_setting_layout);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.checkUpdate);
		wifiShowLayout = (RelativeLayout) findViewById(R.id.wifishow);
		familyLineText = (TextView) findViewById(R.id.line_sos_fimaly);
		usePeopleText = (TextView) findViewById(R.id.usePeople);
		contactPersonIcon = (ImageView) findViewById(R.id.contact_person_number);
		companionIcon = (ImageView) findViewById(R.id.companion_who);

		// Seeded from the layout's label, but loadLocalSettings then replaces it with the cached
		// value, or with null when none is stored.
		usePeople = usePeopleText.getText().toString();

		sosLineText = (TextView) findViewById(R.id.line_sos_sos);

		companionLayout = (RelativeLayout) findViewById(R.id.who);
		companionLayout.setOnClickListener(this);

		sosSettingLayout.setOnClickListener(this);
		wifiShowLayout.setOnClickListener(this);
		refreshSettingsView();
	}

	public void prepareFetchRequest(String userId, String equipId) {
		params = AppHelper.buildRequestParams(ApiUrls.SETTING_URL);
		params.addBodyParameter("userGuid", userId);
		params.addBodyParameter("equipGuid", equipId);
	}

	public void prepareSosRequest(boolean value) {
		// Every SOS request sends the full state: user guid, current phone, SOS equipment guid,
		// control flag and a newly generated UUID as sosGuid.
		params = AppHelper.buildRequestParams(ApiUrls.SOS_SETTING_URL);
		params.addBodyParameter("sosUserGuid", userGuid);
		params.addBodyParameter("sosUserPhone", sosPhone);
		params.addBodyParameter("sosEqGuid", sosEquipGuid);
		params.addBodyParameter("sosControl", sosControl);
		params.addBodyParameter("sosGuid", UuidUtil.generateUuid());
	}

	// 为用户角色的设备，显示设置相关的UI元素。否则，隐藏这些UI元素.
	public void refreshSettingsView() {
		loadLocalSettings();
		// sosEquipGuid is filled only in the guardian branch below; the SOS rows that send it are
		// hidden for every other user.
		fetchServerSettings();
		if (isGuardian) { // 只为基主显示
			equipGuid = user.getEquipGuid();
			sosEquipGuid = user.getEquipGuid();
		} else {
			sosSettingLayout.setVisibility(View.GONE);
			checkUpdateLayout.setVisibility(View.GONE);
			companionLayout.setVisibility(View.GONE);
			familyLineText.setVisibility(View.GONE);
			sosLineText.setVisibility(View.GONE);
		}
		titleLayout.setOnClickListener(this);
	}

	/**
	 * 使用对象的请求参数
	 */
	public void prepareUsePeopleRequest(boolean value) {
		params = AppHelper.buildRequestParams(ApiUrls.SETTING_URL);
		params.addBodyParameter("userGuid", userGuid);
		params.addBodyParameter("equipGuid", equipGuid);
		params.addBodyParameter("notifyCall", "false");
		params.addBodyParameter("notifyMonitor", "false");
		params.addBodyParameter("notifyControl", "false");
		// A missing usage target falls back to "1", which the views show as 儿童.
		if (usePeople == null) {
			usePeople = "1";
		}
		params.addBodyParameter("usePeople", usePeople);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断结果码是否为2
		switch (resultCode) {
		case 2:
			// Result 2 with request 1 is the contact chosen in FamilyContact. Its phone becomes
			// sosPhone and is uploaded; a missing phone hides the number text instead.
			if (requestCode == 1) {
				if (data != null) {
					sosPhone = data.getStringExtra("persontel");
					if (sosPhone != null) {
						submitSetting(REQ_SOS_PHONE, false);
					} else {
						sosCallPhoneText.setVisibility(View.GONE);
					}
				} else {
					sosCallPhoneText.setVisibility(View.GONE);
				}
			}

			break;

		case 34:
			// Result 34 with request 17 is CompanionWho's choice. The returned text is stored in
			// usePeople and uploaded as the usage target.
			if (requestCode == 17) {
				if (data != null) {
					usePeople = data.getStringExtra("name");
					if (usePeople != null) {
						submitSetting(REQ_USE_PEOPLE, false);
					} else {
						usePeopleText.setVisibility(View.GONE);
					}
				} else {
					usePeopleText.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include1:
			finish();
			break;

		case R.id.sos_setting_layout:
			if (DialogHelper.checkAccount(this)) {
				// The box is not flipped here; SettingCallback checks or unchecks it only after
				// the server accepts the new value.
				boolean value = !sosSettingCheckBox.isChecked(); // 切换开关状态
				submitSetting(REQ_SOS_SWITCH, value);
			}
			break;

		case R.id.checkUpdate:
			// This row opens the family contact picker, whose result comes back with request code
			// 1.
			if (DialogHelper.checkAccount(this)) {
				intent = new Intent(this, FamilyContact.class);
				startActivityForResult(intent, 1);
			}
			break;

		case R.id.wifishow:
			// The wifi preference stays local: it is saved to AppPrefs and shown at once, with no
			// server call.
			boolean value = !wifiOnlyCheckBox.isChecked(); // 切换开关状态
			AppPrefs.saveBoolean(context, "only_wifi_show_mv", value);
			wifiOnlyCheckBox.setChecked(value);
			break;

		case R.id.who:
			if (DialogHelper.checkAccount(this)) {
				intent = new Intent(this, CompanionWho.class);
				startActivityForResult(intent, 17);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
