/*
 * Handles the reply to each request from SettingActivity.submitSetting, using the type and value
 * captured when it was sent. Every outcome dismisses the loading dialog. On a JSON "code" of 200,
 * the case for that type runs. It caches switches and strings in AppPrefs and rewrites the
 * activity's labels; the fetch type instead copies the server's setInfo into the activity's fields
 * and views. Other codes change nothing, and any exception while parsing or applying the reply
 * shows a failure toast.
 */
package com.dradevio.beidagongxue.main.avtivity.setting;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.SettingInformationBean;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.dradevio.beidagongxue.overall.util.JsonLogger;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class SettingCallback implements CommonCallback<String> {
	final SettingActivity activity;
	private final int requestType;
	private final boolean value;

	SettingCallback(SettingActivity activity, int requestType, boolean value) {
		this.activity = activity;
		this.requestType = requestType;
		this.value = value;
	}

	@Override
	public void onSuccess(String result) {
		handleResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showToast(activity.context, "请求失败");
	}

	@Override
	public void onCancelled(CancelledException cex) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showToast(activity.context, "取消");
	}

	@Override
	public void onFinished() {
		LoadingDialog.getInstance().dismiss();
	}

	/**
	 * 处理服务器应答.
	 */
	public void handleResponse(String result) {
		LoadingDialog.getInstance().dismiss();
		try {
			JSONObject json = new JSONObject(result);
			// 打印服务器数据
			JsonLogger.log(result);
			// 请求码
			int code = Integer.parseInt(json.getString("code"));
			Log.i("tag:", "PersonNameActivity响应码" + code);
			// 返回数据
			String msg = json.getString("msg");
			if (code == 200) {
				switch (requestType) {
				case 2:
					AppPrefs.saveBoolean(activity.context, "message_to_me", this.value); // 消息通知
					break;

				// Caches the value SettingActivity put in usePeople before sending; "1" or the 儿童
				// label shows 儿童, anything else 老人.
				case 3:
					AppPrefs.saveString(activity.context, "mUsePeople",
							activity.usePeople); // 使用对象
					if (activity.usePeople.equals("1")
							|| activity.usePeople.equals("儿童")) {
						activity.usePeopleText.setText("儿童");
					} else {
						activity.usePeopleText.setText("老人");
					}
					break;

				case 4:
					activity.sosCallPhoneText.setText(activity.sosPhone);
					activity.sosCallPhoneText.setVisibility(View.VISIBLE);
					AppPrefs.saveString(activity.context, "msos_callphone",
							activity.sosPhone); // 报警电话
					break;

				case 5:
					// 保存查询到的数据
					SettingInformationBean setinfo = JSON.parseObject(
							json.getString("setInfo"),
							SettingInformationBean.class);
					// Boolean.parseBoolean treats anything other than "true" in any letter case,
					// null included, as unchecked.
					activity.sosControl = setinfo.sosControl;
					activity.sosSettingCheckBox.setChecked(Boolean
							.parseBoolean(activity.sosControl));

					activity.sosPhone = setinfo.sosPhone;
					activity.usePeople = setinfo.usePeople;

					// The literal text "null" is handled like a missing value: either one hides
					// the phone text.
					if (activity.sosPhone != null && !activity.sosPhone.equals("null")) {
						activity.sosCallPhoneText.setText(activity.sosPhone);
					} else {
						activity.sosCallPhoneText.setVisibility(View.GONE);
					}

					if (activity.usePeople != null && !activity.usePeople.equals("null")) {
						JsonLogger.log(activity.usePeople);
						if (activity.usePeople.equals("1")
								|| activity.usePeople.equals("儿童")) {
							activity.usePeopleText.setText("儿童");
						} else {
							activity.usePeopleText.setText("老人");
						}
					} else {
						// With no usage target from the server, the label falls back to 儿童,
						// matching the "1" default used when uploading.
						activity.usePeopleText.setText("儿童");
					}

					break;

				case 1:
					// The switch changes only here. For example, tapping an unchecked switch sends
					// true; a 200 reply caches true and checks the box.
					AppPrefs.saveBoolean(activity.context, "sos_setting", this.value); // 保存SOS卫士报警开关
					activity.sosSettingCheckBox.setChecked(this.value);
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity.context, "请求失败");
		}
	}
}
