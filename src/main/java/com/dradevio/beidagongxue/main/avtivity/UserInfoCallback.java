/*
 * Processes the user-info response for MainActivity. Code 200 refreshes and saves activity.user,
 * code 304 logs out and shows a login-conflict dialog, and any other code, error or cancellation
 * is ignored.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<String> {
	final MainActivity activity;

	UserInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleUserResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}

	public void handleUserResponse(String response) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			// A non-numeric code throws and is only logged.
			int resultCode = Integer.parseInt(jsonObject.getString("code"));
			if (resultCode == 200) {
				JSONArray rows = jsonObject.optJSONArray("rows");
				if (rows != null) {
					JSONObject row = rows.optJSONObject(0);
					// A missing or non-object first row gives null, which keeps the current user.
					User newUser = row == null ? null : JSON.parseObject(row.toString(),
							User.class);
					if (newUser != null) {
						if (!TextUtils.isEmpty(newUser.getUserAvatar()))
							newUser.setUserAvatar(ApiUrls.IMAGE_BASE_URL
									+ newUser.getUserAvatar());
						// A non-empty admin phone from the user being replaced is carried onto the
						// new one.
						if (!TextUtils.isEmpty(activity.user.getAdminPhone()))
							newUser.setAdminPhone(activity.user
									.getAdminPhone());
						activity.user = newUser;
					}
				}
				// Saved even when no rows or an empty rows array came back, which re-stores the
				// current user.
				Apps.getInstance().saveUser(activity.user);
			} else if (resultCode == 304) {
				// optString returns an empty string for a missing key, so the dialog still appears
				// with blank fields.
				String loginTime = jsonObject.optString("loginTime");
				String phoneType = jsonObject.optString("phoneType");
				Apps.getInstance().logout();
				activity.showLoginConflictDialog(loginTime, phoneType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
