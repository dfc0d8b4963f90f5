/*
 * Handles the login response. On code 200 it turns the first row into the activity's current user,
 * fixes the avatar and admin phone, saves the user through the application and navigates on. Any
 * other code, a network error or a parse failure shows a toast and re-enables the login button.
 * Every outcome dismisses the loading dialog.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<String> {
	final LoginInActivity activity;

	LoginCallback(LoginInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		handleLoginResponse(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showToast(activity, "登录失败");
		activity.loginButton.setEnabled(true);
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		LoadingDialog.getInstance().dismiss();
	}

	@Override
	public void onFinished() {
		LoadingDialog.getInstance().dismiss();
	}

	public void handleLoginResponse(String response) {
		LoadingDialog.getInstance().dismiss();
		Log.i("Login", "login success str = " + response);

		try {
			JSONObject job = new JSONObject(response);

			// Android's getString coerces a number to text, so code may arrive as 200 or "200"; a
			// non-numeric code throws into the catch.
			int code = Integer.parseInt(job.getString("code"));

			String message = job.getString("msg");

			if (code == 200) {
				JSONArray rows = job.optJSONArray("rows");
				JSONObject object = null;
				// Without rows the previous currentUser is kept; if that is null the next line
				// throws, and the catch reports a login failure.
				if (rows != null) {
					object = rows.optJSONObject(0);
					activity.currentUser = JSON.parseObject(
							object.toString(), User.class);
				}
				if (!TextUtils.isEmpty(activity.currentUser.getUserAvatar())) {
					// A relative avatar path becomes a full URL by prefixing the image base URL.
					activity.currentUser.setUserAvatar(ApiUrls.IMAGE_BASE_URL
							+ activity.currentUser.getUserAvatar());
				}
				// A non-empty admin phone already stored in the app overrides the one in the
				// response.
				if (!TextUtils.isEmpty(Apps.getInstance().getUserInfo()
						.getAdminPhone())) {
					activity.currentUser.setAdminPhone(Apps.getInstance()
							.getUserInfo().getAdminPhone());
				}
				Apps app = (Apps) activity.getApplication();
				// /登录成功后 重新存储一下
				app.saveUser(activity.currentUser);
				activity.navigateAfterLogin();
			} else {
				ToastUtil.showToast(activity, message);
				activity.loginButton.setEnabled(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, "登录失败");
			activity.loginButton.setEnabled(true);
		}

	}
}
